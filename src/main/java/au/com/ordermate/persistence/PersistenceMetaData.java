package au.com.ordermate.persistence;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.PropertiedObject.PropsHelper;
import au.com.ordermate.persistence.cache.CachedFKReference;

import ordermate.database.dbconstants.SystemState;

/**
 * The class-to-table mapping, built from {@link Table}, {@link Column}, {@link Children} and {@link NotPersisted}
 * and checked against the columns the table really has.
 */
public class PersistenceMetaData
{
    public static final String ID_COLUMN = "ID";
    public static final String MOD_COUNT_COLUMN = "mod_count";
    public static final String DISCRIMINATOR_COLUMN = "class_type";

    /** How one property is stored. */
    static final class ColumnInfo
    {
        final Property<?> property;
        final String column;
        final Class<?> fkTarget;

        ColumnInfo(Property<?> property, String column, Class<?> fkTarget)
        {
            this.property = property;
            this.column = column;
            this.fkTarget = fkTarget;
        }
    }

    /** A one-to-many list property. */
    static final class ChildInfo
    {
        final Property<?> property;
        final Class<?> type;
        final String parent;

        ChildInfo(Property<?> property, Class<?> type, String parent)
        {
            this.property = property;
            this.type = type;
            this.parent = parent;
        }
    }

    /** Everything known about one class. */
    static final class ClassInfo
    {
        final Class<?> type;
        final String table;
        final List<ColumnInfo> columns = new ArrayList<>();
        final Map<String, ColumnInfo> byLabel = new LinkedHashMap<>();
        final List<ChildInfo> children = new ArrayList<>();
        String idColumn = ID_COLUMN;
        String modCountColumn;
        String discriminatorColumn;

        ClassInfo(Class<?> type, String table)
        {
            this.type = type;
            this.table = table;
        }
    }

    private final Map<Class<?>, ClassInfo> classes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> tableColumns = new ConcurrentHashMap<>();
    private final Map<String, Class<?>> subclasses = new ConcurrentHashMap<>();

    PersistenceMetaData()
    {
    }

    // ---------------------------------------------------------------- public mapping view

    public String getTable(Class<?> c)
    {
        if (c == null)
        {
            return null;
        }
        Table table = c.getAnnotation(Table.class);
        return table == null ? null : table.value();
    }

    public boolean isMapped(Class<?> c)
    {
        return getTable(c) != null;
    }

    public String getPropertyColumn(Property<?> p)
    {
        ColumnInfo info = info(p.getOwner()).byLabel.get(p.getName().toLowerCase());
        if (info != null && info.property.equals(p))
        {
            return info.column;
        }
        for (ColumnInfo column : info(p.getOwner()).columns)
        {
            if (column.property.equals(p))
            {
                return column.column;
            }
        }
        return defaultColumns(p, getTable(p.getType()), false).get(0);
    }

    public String getQualifiedColumn(Property<?> p)
    {
        return getTable(p.getOwner()) + "." + getPropertyColumn(p);
    }

    public List<Property<?>> getColumnProperties(Class<?> c)
    {
        List<Property<?>> result = new ArrayList<>();
        for (ColumnInfo column : info(c).columns)
        {
            result.add(column.property);
        }
        return result;
    }

    /** The class_type value of c, or null when its table has no such column. */
    public String getDiscriminator(Class<?> c)
    {
        return info(c).discriminatorColumn == null ? null : c.getSimpleName();
    }

    /** The ID column as spelt in c's table. */
    public String getIdColumn(Class<?> c)
    {
        return isMapped(c) ? info(c).idColumn : ID_COLUMN;
    }

    /**
     * The condition restricting a shared table to rows of c, or null when c is the root of its table or the table
     * has no class_type column.
     */
    public String getSubclassFilter(Class<?> c)
    {
        if (!isMapped(c) || getTableRoot(c) == c || getDiscriminator(c) == null)
        {
            return null;
        }
        ClassInfo info = info(c);
        return info.table + "." + info.discriminatorColumn + " = " + toSqlLiteral(c.getSimpleName());
    }

    /** The topmost superclass stored in the same table as c. */
    public Class<?> getTableRoot(Class<?> c)
    {
        String table = getTable(c);
        Class<?> root = c;
        for (Class<?> s = c.getSuperclass(); s != null && table != null && table.equals(getTable(s)); s = s.getSuperclass())
        {
            root = s;
        }
        return root;
    }

    // ---------------------------------------------------------------- mapping construction

    ClassInfo info(Class<?> c)
    {
        ClassInfo info = classes.get(c);
        if (info == null)
        {
            info = build(c);
            if (info.table == null || tableColumns.containsKey(info.table))
            {
                classes.put(c, info);
            }
        }
        return info;
    }

    private ClassInfo build(Class<?> c)
    {
        String table = getTable(c);
        ClassInfo info = new ClassInfo(c, table);
        Map<String, String> actual = table == null ? null : columnsOf(table);
        if (actual != null)
        {
            info.idColumn = actual.getOrDefault(ID_COLUMN.toLowerCase(), ID_COLUMN);
            info.modCountColumn = actual.get(MOD_COUNT_COLUMN);
            info.discriminatorColumn = actual.get(DISCRIMINATOR_COLUMN);
        }
        else if (table != null)
        {
            info.modCountColumn = MOD_COUNT_COLUMN;
        }
        PropertiedObject.Props props = PropsHelper.getProperties(c);
        if (props == null)
        {
            return info;
        }
        for (Property<?> p : props)
        {
            Field field = props.getField(p);
            if (p instanceof PersistentObject.DerivedProperty || (field != null && field.isAnnotationPresent(NotPersisted.class)))
            {
                continue;
            }
            Children children = field == null ? null : field.getAnnotation(Children.class);
            Column annotated = field == null ? null : field.getAnnotation(Column.class);
            Class<?> type = p.getType();
            if (children != null || (annotated == null && type != null && Collection.class.isAssignableFrom(type)))
            {
                info.children.add(new ChildInfo(p, children == null ? null : children.type(), children == null ? null : children.parent()));
                continue;
            }
            String name = p.getName();
            if (name.equals("ID") || name.equals("modCount"))
            {
                continue;
            }
            Class<?> target = type != null && PersistentObject.class.isAssignableFrom(type) && isMapped(type) ? type : null;
            List<String> candidates = annotated != null ? Collections.singletonList(annotated.value()) : defaultColumns(p, target == null ? null : getTable(target), actual != null);
            String column = null;
            if (actual == null)
            {
                column = candidates.get(0);
            }
            else
            {
                for (String candidate : candidates)
                {
                    column = actual.get(candidate.toLowerCase());
                    if (column != null)
                    {
                        break;
                    }
                }
            }
            if (column != null)
            {
                ColumnInfo ci = new ColumnInfo(p, column, target);
                info.columns.add(ci);
                info.byLabel.putIfAbsent(column.toLowerCase(), ci);
            }
        }
        for (ColumnInfo ci : info.columns)
        {
            info.byLabel.putIfAbsent(ci.property.getName().toLowerCase(), ci);
        }
        return info;
    }

    /**
     * Column names tried in order: for a foreign key fk_<property> then FK_<target table> (the latter first when the
     * table cannot be checked), for the label name, else <property> in snake case.
     */
    private static List<String> defaultColumns(Property<?> p, String targetTable, boolean checked)
    {
        String name = p.getName();
        List<String> result = new ArrayList<>();
        if (name.equals("ID"))
        {
            result.add(ID_COLUMN);
            return result;
        }
        if (name.equals("modCount"))
        {
            result.add(MOD_COUNT_COLUMN);
            return result;
        }
        if (name.equals("masterId"))
        {
            result.add("masterId");
            return result;
        }
        String snake = snake(name);
        if (targetTable != null)
        {
            if (!checked)
            {
                result.add("FK_" + targetTable);
            }
            result.add("fk_" + snake);
            result.add("FK_" + targetTable);
        }
        if (name.equals("label"))
        {
            result.add("name");
        }
        result.add(snake);
        return result;
    }

    static String snake(String name)
    {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < name.length(); i++)
        {
            char c = name.charAt(i);
            if (Character.isUpperCase(c) && i > 0 && !Character.isUpperCase(name.charAt(i - 1)))
            {
                b.append('_');
            }
            b.append(Character.toLowerCase(c));
        }
        return b.toString();
    }

    /** The columns of a table, lower-case name to real spelling; null when the database cannot be asked. */
    Map<String, String> columnsOf(String table)
    {
        Map<String, String> columns = tableColumns.get(table);
        if (columns != null)
        {
            return columns;
        }
        try
        {
            columns = new LinkedHashMap<>();
            for (String name : PersistenceManager.query("SELECT * FROM " + table + " LIMIT 0", null).labels)
            {
                columns.put(name.toLowerCase(), name);
            }
            tableColumns.put(table, columns);
            return columns;
        }
        catch (RuntimeException ex)
        {
            return null;
        }
    }

    /** Forgets what was learnt about the tables (after the schema changed). */
    void clear()
    {
        classes.clear();
        tableColumns.clear();
    }

    // ---------------------------------------------------------------- concrete classes of shared tables

    /** The class named by a class_type value: c itself or a subclass of c with that simple name. */
    Class<?> resolveSubclass(Class<?> c, String simpleName)
    {
        if (simpleName == null || simpleName.isEmpty() || c.getSimpleName().equals(simpleName))
        {
            return c;
        }
        String key = c.getName() + "#" + simpleName;
        Class<?> found = subclasses.get(key);
        if (found != null)
        {
            return found;
        }
        List<String> packages = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass())
        {
            packages.add(k.getEnclosingClass() != null ? k.getEnclosingClass().getName() + "$" : k.getPackage().getName() + ".");
        }
        for (String pkg : packages)
        {
            found = load(pkg + simpleName, c);
            if (found != null)
            {
                break;
            }
        }
        String pkg = c.getPackage().getName();
        while (found == null && pkg.indexOf('.') > 0)
        {
            pkg = pkg.substring(0, pkg.lastIndexOf('.'));
            found = scan(pkg, simpleName, c);
            if (pkg.split("\\.").length <= 2)
            {
                break;
            }
        }
        if (found == null)
        {
            throw new IllegalStateException("No subclass " + simpleName + " of " + c.getName());
        }
        subclasses.put(key, found);
        return found;
    }

    private static Class<?> load(String name, Class<?> base)
    {
        try
        {
            Class<?> k = Class.forName(name, false, base.getClassLoader());
            return base.isAssignableFrom(k) ? k : null;
        }
        catch (ClassNotFoundException | LinkageError ex)
        {
            return null;
        }
    }

    private static Class<?> scan(String pkg, String simpleName, Class<?> base)
    {
        String path = pkg.replace('.', '/');
        String suffix = "/" + simpleName + ".class";
        try
        {
            Enumeration<URL> urls = base.getClassLoader().getResources(path);
            while (urls.hasMoreElements())
            {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol()))
                {
                    File dir = new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8.name()));
                    Class<?> k = scanDir(dir, pkg, simpleName, base);
                    if (k != null)
                    {
                        return k;
                    }
                }
                else if ("jar".equals(url.getProtocol()))
                {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();)
                    {
                        String entry = e.nextElement().getName();
                        if (entry.startsWith(path + "/") && entry.endsWith(suffix))
                        {
                            Class<?> k = load(entry.substring(0, entry.length() - 6).replace('/', '.'), base);
                            if (k != null)
                            {
                                return k;
                            }
                        }
                    }
                }
            }
        }
        catch (IOException ex)
        {
            return null;
        }
        return null;
    }

    private static Class<?> scanDir(File dir, String pkg, String simpleName, Class<?> base)
    {
        File[] files = dir.listFiles();
        if (files == null)
        {
            return null;
        }
        for (File f : files)
        {
            if (f.isFile() && f.getName().equals(simpleName + ".class"))
            {
                Class<?> k = load(pkg + "." + simpleName, base);
                if (k != null)
                {
                    return k;
                }
            }
        }
        for (File f : files)
        {
            if (f.isDirectory())
            {
                Class<?> k = scanDir(f, pkg + "." + f.getName(), simpleName, base);
                if (k != null)
                {
                    return k;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- value conversion

    /** The JDBC value stored for a property value. */
    static Object toJdbc(Object v)
    {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Integer || v instanceof Long
                || v instanceof Double || v instanceof BigDecimal || v instanceof Float || v instanceof Short || v instanceof byte[])
        {
            return v;
        }
        if (v instanceof PersistentObject)
        {
            return ((PersistentObject) v).getID();
        }
        if (v instanceof CachedFKReference)
        {
            return ((CachedFKReference<?>) v).getObjectID();
        }
        if (v instanceof SystemState)
        {
            return ((SystemState) v).getName();
        }
        if (v instanceof Enum)
        {
            return ((Enum<?>) v).name();
        }
        if (v instanceof Date)
        {
            return new Timestamp(((Date) v).getTime());
        }
        if (v instanceof Color)
        {
            return ((Color) v).getRGB();
        }
        if (v instanceof Number)
        {
            return decimal((Number) v);
        }
        if (v instanceof Character)
        {
            return v.toString();
        }
        return v.toString();
    }

    private static BigDecimal decimal(Number n)
    {
        try
        {
            Method m = n.getClass().getMethod("toBigDecimal");
            if (BigDecimal.class.isAssignableFrom(m.getReturnType()))
            {
                return (BigDecimal) m.invoke(n);
            }
        }
        catch (ReflectiveOperationException ex)
        {
            // fall back to the double value
        }
        return BigDecimal.valueOf(n.doubleValue());
    }

    /** The SQL literal of a value, as written into query text. */
    public static String toSqlLiteral(Object v)
    {
        if (v instanceof Date)
        {
            return "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) v) + "'";
        }
        Object jdbc = toJdbc(v);
        if (jdbc == null)
        {
            return "NULL";
        }
        if (jdbc instanceof Boolean)
        {
            return ((Boolean) jdbc) ? "1" : "0";
        }
        if (jdbc instanceof BigDecimal)
        {
            return ((BigDecimal) jdbc).toPlainString();
        }
        if (jdbc instanceof Number)
        {
            return jdbc.toString();
        }
        return "'" + jdbc.toString().replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /** A JDBC value converted to a property type. */
    static Object fromJdbc(Object v, Class<?> type)
    {
        Class<?> boxed = PropsHelper.boxed(type);
        if (v == null)
        {
            return PropsHelper.convert(null, type);
        }
        if (boxed == Date.class && v instanceof Date)
        {
            return new Date(((Date) v).getTime());
        }
        if (boxed.isInstance(v))
        {
            return v;
        }
        if (boxed == Color.class && v instanceof Number)
        {
            return new Color(((Number) v).intValue(), true);
        }
        if (boxed == Character.class)
        {
            return v.toString().isEmpty() ? null : v.toString().charAt(0);
        }
        if (Number.class.isAssignableFrom(boxed) && !boxed.getName().startsWith("java.") && v instanceof Number)
        {
            for (Class<?> arg : new Class<?>[] { BigDecimal.class, Number.class, double.class })
            {
                try
                {
                    Constructor<?> ctor = boxed.getConstructor(arg);
                    return ctor.newInstance(arg == BigDecimal.class ? decimal((Number) v) : arg == double.class ? ((Number) v).doubleValue() : v);
                }
                catch (ReflectiveOperationException ex)
                {
                    // try the next constructor
                }
            }
        }
        if (v instanceof java.sql.Blob && boxed == byte[].class)
        {
            try
            {
                java.sql.Blob blob = (java.sql.Blob) v;
                return blob.getBytes(1, (int) blob.length());
            }
            catch (java.sql.SQLException ex)
            {
                throw new PersistenceException("Cannot read a blob", ex);
            }
        }
        if (v instanceof java.time.LocalDateTime && boxed == Date.class)
        {
            return Timestamp.valueOf((java.time.LocalDateTime) v);
        }
        return PropsHelper.convert(v, type);
    }
}
