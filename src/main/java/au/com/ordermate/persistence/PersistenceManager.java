package au.com.ordermate.persistence;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import au.com.ordermate.persistence.PersistenceMetaData.ChildInfo;
import au.com.ordermate.persistence.PersistenceMetaData.ClassInfo;
import au.com.ordermate.persistence.PersistenceMetaData.ColumnInfo;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.PropertiedObject.PropsHelper;
import au.com.ordermate.persistence.cache.CachedFKReference;

import ordermate.database.ConcurrentDatabaseModificationException;
import ordermate.database.dbconstants.SystemState;
import ordermate.dbconnection.AbstractDatabaseConnection;

/**
 * Static facade over the JDBC layer: turns SQL into objects (matching result column labels to mapped columns),
 * keeps an identity cache by table and ID, and writes objects back with INSERT/UPDATE and (soft) deletes.
 * Updates are optimistic: a row changed since it was read raises {@link ConcurrentDatabaseModificationException}.
 */
public class PersistenceManager
{
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

    private static final Logger LOG = Logger.getLogger(PersistenceManager.class.getName());
    private static final Object LOCK = new Object();
    private static final PersistenceManager INSTANCE = new PersistenceManager();
    private static final PersistenceMetaData META = new PersistenceMetaData();
    private static volatile ConnectionProvider provider;
    private static volatile ServerConnection serverConnection;

    private final Map<String, Map<Long, PersistentObject>> cache = new ConcurrentHashMap<>();
    private final List<Runnable> cacheClearers = new CopyOnWriteArrayList<>();

    private static final PersistenceDelegate DELEGATE = new PersistenceDelegate()
    {
        public Object[][] executeQuery(String sql, Object[] params)
        {
            Rows rows = query(sql, params);
            return rows.values.toArray(new Object[rows.values.size()][]);
        }

        public int executeUpdate(String sql, Object[] params)
        {
            return update(sql, params);
        }
    };

    /** The labels and values of a fully read result. */
    static final class Rows
    {
        final List<String> labels = new ArrayList<>();
        final List<Object[]> values = new ArrayList<>();
    }

    private PersistenceManager()
    {
    }

    public static PersistenceManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * Sets where connections come from; without it the process-wide database connection is used.
     */
    public static void initialise(ConnectionProvider cp)
    {
        provider = cp;
        META.clear();
        INSTANCE.clearLocalCaches();
    }

    static void setServerConnection(ServerConnection connection)
    {
        serverConnection = connection;
    }

    public static ServerConnection getServerConnection()
    {
        if (serverConnection == null)
        {
            serverConnection = new LocalServerConnection();
        }
        return serverConnection;
    }

    public static PersistenceDelegate getPersistenceDelegate()
    {
        return DELEGATE;
    }

    public static PersistenceMetaData getPersistenceMetaData()
    {
        return META;
    }

    static Connection connection() throws SQLException
    {
        ConnectionProvider cp = provider;
        return cp != null ? cp.getConnection() : AbstractDatabaseConnection.getDBConnectionInterface().getConnection();
    }

    // ---------------------------------------------------------------- raw SQL

    static Rows query(String sql, Object[] params)
    {
        synchronized (LOCK)
        {
            try
            {
                Connection con = connection();
                boolean prepared = params != null && params.length > 0;
                try (Statement st = prepared ? con.prepareStatement(sql) : con.createStatement())
                {
                    ResultSet rs;
                    if (prepared)
                    {
                        bind((PreparedStatement) st, params);
                        rs = ((PreparedStatement) st).executeQuery();
                    }
                    else
                    {
                        rs = st.executeQuery(sql);
                    }
                    try
                    {
                        Rows rows = new Rows();
                        ResultSetMetaData md = rs.getMetaData();
                        int n = md.getColumnCount();
                        for (int i = 1; i <= n; i++)
                        {
                            rows.labels.add(md.getColumnLabel(i));
                        }
                        while (rs.next())
                        {
                            Object[] row = new Object[n];
                            for (int i = 0; i < n; i++)
                            {
                                row[i] = rs.getObject(i + 1);
                            }
                            rows.values.add(row);
                        }
                        return rows;
                    }
                    finally
                    {
                        rs.close();
                    }
                }
            }
            catch (SQLException ex)
            {
                throw new PersistenceException("Query failed: " + sql, ex);
            }
        }
    }

    static int update(String sql, Object[] params)
    {
        synchronized (LOCK)
        {
            try (PreparedStatement st = connection().prepareStatement(sql))
            {
                bind(st, params);
                return st.executeUpdate();
            }
            catch (SQLException ex)
            {
                throw new PersistenceException("Update failed: " + sql, ex);
            }
        }
    }

    private static void bind(PreparedStatement st, Object[] params) throws SQLException
    {
        if (params == null)
        {
            return;
        }
        for (int i = 0; i < params.length; i++)
        {
            st.setObject(i + 1, PersistenceMetaData.toJdbc(params[i]));
        }
    }

    // ---------------------------------------------------------------- reading objects

    public static <T> List<T> getObjectList(Class<T> c, String sql)
    {
        return getObjectList(c, sql, (Object[]) null);
    }

    public static <T> List<T> getObjectList(Class<T> c, String sql, Object... params)
    {
        Rows rows = query(sql, params);
        List<T> result = new ArrayList<>(rows.values.size());
        for (Object[] row : rows.values)
        {
            result.add(c.cast(toObject(c, rows.labels, row)));
        }
        return result;
    }

    public static <T> T getObject(Class<T> c, String sql)
    {
        return getObject(c, sql, (Object[]) null);
    }

    public static <T> T getObject(Class<T> c, String sql, Object... params)
    {
        List<T> list = getObjectList(c, sql, params);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T getByID(long id, Class<T> c)
    {
        String table = META.getTable(c);
        if (table == null)
        {
            throw new IllegalArgumentException(c.getName() + " is not mapped to a table");
        }
        PersistentObject cached = INSTANCE.tableCache(table).get(id);
        if (c.isInstance(cached))
        {
            return c.cast(cached);
        }
        T loaded = load(c, id);
        if (loaded != null)
        {
            INSTANCE.tableCache(table).put(id, (PersistentObject) loaded);
        }
        return loaded;
    }

    private static <T> T load(Class<T> c, long id)
    {
        Class<?> root = META.getTableRoot(c);
        String table = META.getTable(c);
        Object obj = getObject(root, "SELECT * FROM " + table + " WHERE " + META.getIdColumn(c) + " = ?", id);
        return c.isInstance(obj) ? c.cast(obj) : null;
    }

    /**
     * A fresh copy of obj read from its row (null when the row is gone); obj itself when it was never saved.
     */
    @SuppressWarnings("unchecked")
    public static <T> T reacquire(T obj)
    {
        if (!(obj instanceof PersistentObject))
        {
            throw new IllegalArgumentException("Not a persistent object: " + obj);
        }
        PersistentObject po = (PersistentObject) obj;
        if (!po.isPersistent())
        {
            return obj;
        }
        String table = META.getTable(po.getClass());
        T fresh = (T) load(META.getTableRoot(po.getClass()), po.getID());
        if (fresh == null)
        {
            INSTANCE.tableCache(table).remove(po.getID());
        }
        else
        {
            INSTANCE.tableCache(table).put(po.getID(), (PersistentObject) fresh);
        }
        return fresh;
    }

    /**
     * obj with its foreign keys and child lists resolved, so binding does not reach the database lazily.
     */
    public static <T> T preload(T obj)
    {
        if (obj instanceof PersistentObject)
        {
            ClassInfo info = META.info(obj.getClass());
            for (ColumnInfo ci : info.columns)
            {
                if (ci.fkTarget != null)
                {
                    readBean(obj, ci.property.getName());
                }
            }
            for (ChildInfo child : info.children)
            {
                readBean(obj, child.property.getName());
            }
        }
        return obj;
    }

    /**
     * obj with every value along each property path loaded.
     */
    public static <T> T preload(T obj, List<PropertiedObject.Property<?>[]> paths)
    {
        for (PropertiedObject.Property<?>[] path : paths)
        {
            List<Object> level = Collections.<Object>singletonList(obj);
            for (PropertiedObject.Property<?> p : path)
            {
                List<Object> next = new ArrayList<>();
                for (Object o : level)
                {
                    Object v = o == null ? null : p.resolveValue(o);
                    if (v instanceof Collection)
                    {
                        next.addAll((Collection<?>) v);
                    }
                    else if (v != null)
                    {
                        next.add(v);
                    }
                }
                level = next;
            }
        }
        return obj;
    }

    private static Object toObject(Class<?> c, List<String> labels, Object[] row)
    {
        Class<?> type = c;
        int discriminator = labels.indexOf(PersistenceMetaData.DISCRIMINATOR_COLUMN);
        if (discriminator >= 0 && row[discriminator] != null && META.isMapped(c))
        {
            type = META.resolveSubclass(c, row[discriminator].toString());
        }
        Object obj = instantiate(type);
        ClassInfo info = META.info(type);
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < labels.size(); i++)
        {
            String label = labels.get(i);
            if (!seen.add(label.toLowerCase()))
            {
                // a joined table's column of the same name: the first one belongs to the object
                continue;
            }
            if (obj instanceof PersistentObject && label.equalsIgnoreCase(PersistenceMetaData.ID_COLUMN))
            {
                ((PersistentObject) obj).setIDInternal(row[i] == null ? null : ((Number) row[i]).longValue());
            }
            else if (obj instanceof PersistentObject && label.equalsIgnoreCase(PersistenceMetaData.MOD_COUNT_COLUMN))
            {
                ((PersistentObject) obj).setModCount(row[i] == null ? 0 : ((Number) row[i]).intValue());
            }
            else
            {
                ColumnInfo ci = info.byLabel.get(label.toLowerCase());
                if (ci != null)
                {
                    assign(obj, ci, row[i]);
                }
            }
        }
        if (obj instanceof PersistentObject)
        {
            ((PersistentObject) obj).clearChanged();
        }
        return obj;
    }

    private static Object instantiate(Class<?> type)
    {
        try
        {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        }
        catch (ReflectiveOperationException ex)
        {
            throw new PersistenceException("Cannot create " + type.getName(), ex);
        }
    }

    // ---------------------------------------------------------------- bean access

    private static void assign(Object obj, ColumnInfo ci, Object value)
    {
        String name = ci.property.getName();
        try
        {
            if (ci.fkTarget != null)
            {
                Long id = value instanceof Number ? Long.valueOf(((Number) value).longValue()) : value == null ? null : Long.valueOf(value.toString());
                Field ref = findField(obj.getClass(), name, CachedFKReference.class);
                if (ref != null)
                {
                    CachedFKReference<?> reference = (CachedFKReference<?>) ref.get(obj);
                    if (reference == null)
                    {
                        reference = new CachedFKReference<>(ci.fkTarget);
                        ref.set(obj, reference);
                    }
                    reference.setObjectID(id);
                    return;
                }
                value = id == null ? null : getByID(id, ci.fkTarget);
            }
            Method setter = findSetter(obj.getClass(), name, ci.property.getType());
            if (setter != null)
            {
                Object converted = PersistenceMetaData.fromJdbc(value, setter.getParameterTypes()[0]);
                if (converted == null || PropsHelper.boxed(setter.getParameterTypes()[0]).isInstance(converted))
                {
                    setter.setAccessible(true);
                    setter.invoke(obj, converted);
                    return;
                }
            }
            Field field = findField(obj.getClass(), name, null);
            Object converted = field == null ? null : PersistenceMetaData.fromJdbc(value, field.getType());
            if (field != null && (converted == null ? !field.getType().isPrimitive() : PropsHelper.boxed(field.getType()).isInstance(converted)))
            {
                field.set(obj, converted);
            }
            else
            {
                LOG.warning("Column " + ci.column + " of " + obj.getClass().getSimpleName() + " is not read: no setter or field takes " + value);
            }
        }
        catch (ReflectiveOperationException | NumberFormatException ex)
        {
            throw new PersistenceException("Cannot set " + name + " of " + obj.getClass().getName(), ex);
        }
    }

    /** The value written to the column of ci. */
    private static Object columnValue(Object obj, ColumnInfo ci)
    {
        String name = ci.property.getName();
        if (ci.fkTarget != null)
        {
            Field ref = findField(obj.getClass(), name, CachedFKReference.class);
            if (ref != null)
            {
                try
                {
                    CachedFKReference<?> reference = (CachedFKReference<?>) ref.get(obj);
                    return reference == null ? null : reference.getObjectID();
                }
                catch (IllegalAccessException ex)
                {
                    throw new PersistenceException("Cannot read " + name, ex);
                }
            }
        }
        Object value = readBean(obj, name);
        if (value instanceof PersistentObject && !((PersistentObject) value).isPersistent())
        {
            throw new IllegalStateException(name + " of " + obj.getClass().getSimpleName() + " refers to an unsaved object");
        }
        return PersistenceMetaData.toJdbc(value);
    }

    private static Object readBean(Object obj, String name)
    {
        if (PropsHelper.findGetter(obj.getClass(), name) != null)
        {
            return PropsHelper.readProperty(obj, name);
        }
        Field field = findField(obj.getClass(), name, null);
        try
        {
            return field == null ? null : field.get(obj);
        }
        catch (IllegalAccessException ex)
        {
            throw new PersistenceException("Cannot read " + name, ex);
        }
    }

    private static final Map<Class<?>, Map<String, Optional<Method>>> SETTERS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Map<String, Optional<Field>>> FIELDS = new ConcurrentHashMap<>();

    private static Method findSetter(Class<?> c, String name, Class<?> propertyType)
    {
        return SETTERS.computeIfAbsent(c, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(name + "#" + propertyType, n -> Optional.ofNullable(lookUpSetter(c, name, propertyType))).orElse(null);
    }

    private static Method lookUpSetter(Class<?> c, String name, Class<?> propertyType)
    {
        Method found = null;
        for (Method m : c.getMethods())
        {
            if (m.getParameterCount() == 1 && m.getName().equalsIgnoreCase("set" + name))
            {
                if (propertyType != null && PropsHelper.boxed(m.getParameterTypes()[0]) == PropsHelper.boxed(propertyType))
                {
                    return m;
                }
                if (found == null || m.getParameterTypes()[0] == String.class)
                {
                    found = m;
                }
            }
        }
        return found;
    }

    /** A field of the class hierarchy named like the property (optionally ending in Ref/Reference). */
    private static Field findField(Class<?> c, String name, Class<?> type)
    {
        return FIELDS.computeIfAbsent(c, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(name + "#" + type, n -> Optional.ofNullable(lookUpField(c, name, type))).orElse(null);
    }

    private static Field lookUpField(Class<?> c, String name, Class<?> type)
    {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass())
        {
            for (Field f : k.getDeclaredFields())
            {
                String n = f.getName();
                boolean named = n.equalsIgnoreCase(name) || n.equalsIgnoreCase(name + "Ref") || n.equalsIgnoreCase(name + "Reference");
                if (named && !java.lang.reflect.Modifier.isStatic(f.getModifiers()) && (type == null ? n.equalsIgnoreCase(name) : type.isAssignableFrom(f.getType())))
                {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- writing objects

    /**
     * Inserts or updates obj's row; with cascade also the objects of its loaded child lists.
     */
    void saveObject(PersistentObject obj, boolean cascade)
    {
        ClassInfo info = META.info(obj.getClass());
        if (info.table == null)
        {
            throw new IllegalArgumentException(obj.getClass().getName() + " is not mapped to a table");
        }
        saveReferences(obj, info);
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        List<Object> written = new ArrayList<>();
        for (ColumnInfo ci : info.columns)
        {
            Object value = columnValue(obj, ci);
            written.add(value);
            if (value != null || obj.isPersistent())
            {
                columns.add(ci.column);
                values.add(value);
            }
        }
        if (info.discriminatorColumn != null)
        {
            columns.add(info.discriminatorColumn);
            values.add(obj.getClass().getSimpleName());
        }
        synchronized (LOCK)
        {
            if (obj.isPersistent() && info.modCountColumn != null
                    && (written.equals(obj.getWritten()) || rowHolds(obj, info, columns, values)))
            {
                // nothing to write (a child saved with its parent, or an object saved again as it last was, though a
                // setter was given the same value): its version stays, so other copies stay valid
            }
            else if (obj.isPersistent())
            {
                StringBuilder sql = new StringBuilder("UPDATE ").append(info.table).append(" SET ");
                for (String column : columns)
                {
                    sql.append(quote(column)).append(" = ?, ");
                }
                if (info.modCountColumn != null)
                {
                    sql.append(info.modCountColumn).append(" = ").append(info.modCountColumn).append(" + 1");
                }
                else
                {
                    sql.setLength(sql.length() - 2);
                }
                sql.append(" WHERE ").append(info.idColumn).append(" = ?");
                values.add(obj.getID());
                if (info.modCountColumn != null)
                {
                    sql.append(" AND ").append(info.modCountColumn).append(" = ?");
                    values.add(obj.getModCount());
                }
                if (update(sql.toString(), values.toArray()) == 0)
                {
                    throw new ConcurrentDatabaseModificationException(obj.getClass().getSimpleName() + " " + obj.getID()
                            + " was changed or removed by someone else; reload it and try again.");
                }
                if (info.modCountColumn != null)
                {
                    obj.setModCount(obj.getModCount() + 1);
                }
            }
            else
            {
                insert(obj, info, columns, values);
            }
        }
        tableCache(info.table).put(obj.getID(), obj);
        obj.clearChanged();
        obj.setWritten(written);
        if (cascade)
        {
            for (ChildInfo child : info.children)
            {
                for (Object o : child.type == null ? Collections.emptyList() : loadedChildren(obj, child))
                {
                    saveChild(o);
                }
            }
        }
    }

    private static void insert(PersistentObject obj, ClassInfo info, List<String> columns, List<Object> values)
    {
        if (info.modCountColumn != null)
        {
            columns.add(info.modCountColumn);
            values.add(0);
        }
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(info.table).append(" (");
        for (int i = 0; i < columns.size(); i++)
        {
            sql.append(i == 0 ? "" : ", ").append(quote(columns.get(i)));
        }
        sql.append(") VALUES (");
        for (int i = 0; i < columns.size(); i++)
        {
            sql.append(i == 0 ? "?" : ", ?");
        }
        sql.append(")");
        try (PreparedStatement st = connection().prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS))
        {
            bind(st, values.toArray());
            st.executeUpdate();
            try (ResultSet keys = st.getGeneratedKeys())
            {
                if (!keys.next())
                {
                    throw new PersistenceException("No key returned for " + sql, null);
                }
                obj.setIDInternal(keys.getLong(1));
            }
            obj.setModCount(0);
        }
        catch (SQLException ex)
        {
            throw new PersistenceException("Insert failed: " + sql, ex);
        }
    }

    /** Whether obj's row, at obj's version, already holds these values (strings compared exactly). */
    private static boolean rowHolds(PersistentObject obj, ClassInfo info, List<String> columns, List<Object> values)
    {
        StringBuilder sql = new StringBuilder("SELECT 1 FROM ").append(info.table).append(" WHERE ").append(info.idColumn)
                .append(" = ? AND ").append(info.modCountColumn).append(" = ?");
        List<Object> params = new ArrayList<>(Arrays.asList(obj.getID(), obj.getModCount()));
        for (int i = 0; i < columns.size(); i++)
        {
            sql.append(values.get(i) instanceof String ? " AND BINARY " : " AND ").append(quote(columns.get(i))).append(" <=> ?");
            params.add(values.get(i));
        }
        return !query(sql.toString(), params.toArray()).values.isEmpty();
    }

    /** A column name quoted, so that reserved words (such as key) can be column names. */
    private static String quote(String column)
    {
        return "`" + column + "`";
    }

    /** The objects of this thread whose references are being saved first. */
    private static final ThreadLocal<Map<Object, Object>> WAITING = ThreadLocal.withInitial(IdentityHashMap::new);

    /**
     * Saves first the objects obj refers to (such as its web service settings) that are new or changed since
     * they were read or saved, so that saving the owner saves them.
     */
    private static void saveReferences(PersistentObject obj, ClassInfo info)
    {
        for (ColumnInfo ci : info.columns)
        {
            if (ci.fkTarget == null)
            {
                continue;
            }
            Field ref = findField(obj.getClass(), ci.property.getName(), CachedFKReference.class);
            Object value;
            try
            {
                value = ref == null ? readBean(obj, ci.property.getName()) : ref.get(obj) == null ? null : ((CachedFKReference<?>) ref.get(obj)).getLoaded();
            }
            catch (IllegalAccessException ex)
            {
                throw new PersistenceException("Cannot read " + ci.property.getName(), ex);
            }
            if (value instanceof PersistentObject && value != obj && !WAITING.get().containsKey(value)
                    && (!((PersistentObject) value).isPersistent() || ((PersistentObject) value).hasChanged()))
            {
                // an object waiting for obj (a new combo and its new free item group) is saved after it
                WAITING.get().put(obj, obj);
                try
                {
                    saveChild(value);
                }
                finally
                {
                    WAITING.get().remove(obj);
                }
            }
        }
    }

    private static Collection<?> loadedChildren(Object obj, ChildInfo child)
    {
        Field field = findField(obj.getClass(), child.property.getName(), Collection.class);
        try
        {
            Object value = field == null ? null : field.get(obj);
            return value == null ? Collections.emptyList() : new ArrayList<>((Collection<?>) value);
        }
        catch (IllegalAccessException ex)
        {
            throw new PersistenceException("Cannot read " + child.property.getName(), ex);
        }
    }

    /**
     * Marks obj DELETED when it has a system state, else removes its row and its owned children.
     */
    void deleteObject(PersistentObject obj)
    {
        if (!obj.isPersistent())
        {
            return;
        }
        ClassInfo info = META.info(obj.getClass());
        ColumnInfo state = null;
        for (ColumnInfo ci : info.columns)
        {
            if (ci.property.getName().equals("systemState"))
            {
                state = ci;
            }
        }
        if (state != null)
        {
            String sql = "UPDATE " + info.table + " SET " + quote(state.column) + " = ?"
                    + (info.modCountColumn == null ? "" : ", " + info.modCountColumn + " = " + info.modCountColumn + " + 1")
                    + " WHERE " + info.idColumn + " = ?" + (info.modCountColumn == null ? "" : " AND " + info.modCountColumn + " = ?");
            Object[] params = info.modCountColumn == null ? new Object[] { SystemState.DELETED_STATE, obj.getID() }
                    : new Object[] { SystemState.DELETED_STATE, obj.getID(), obj.getModCount() };
            if (update(sql, params) == 0)
            {
                throw new ConcurrentDatabaseModificationException(obj.getClass().getSimpleName() + " " + obj.getID()
                        + " was changed or removed by someone else; reload it and try again.");
            }
            PropsHelper.setPropertyValue(obj, state.property, SystemState.DELETED_STATE);
            obj.setModCount(obj.getModCount() + (info.modCountColumn == null ? 0 : 1));
            obj.clearChanged();
            return;
        }
        for (ChildInfo child : info.children)
        {
            PropertiedObject.Props childProps = child.type == null ? null : PropsHelper.getProperties(child.type);
            Property<?> parent = childProps == null ? null : childProps.getProperty(child.parent);
            if (parent == null)
            {
                continue;
            }
            String sql = "SELECT * FROM " + META.getTable(child.type) + " WHERE " + META.getPropertyColumn(parent) + " = ?";
            for (Object o : getObjectList(child.type, sql, obj.getID()))
            {
                if (o instanceof PersistentObject)
                {
                    INSTANCE.deleteObject((PersistentObject) o);
                }
            }
        }
        update("DELETE FROM " + info.table + " WHERE " + info.idColumn + " = ?", new Object[] { obj.getID() });
        tableCache(info.table).remove(obj.getID());
    }

    /**
     * Forces obj's primary key (a new instance taking over an existing row); the next save updates that row.
     */
    public static void setID(PersistentObject obj, long id)
    {
        obj.setIDInternal(id);
        ClassInfo info = META.info(obj.getClass());
        if (info.modCountColumn != null)
        {
            Rows rows = query("SELECT " + info.modCountColumn + " FROM " + info.table + " WHERE " + info.idColumn + " = ?", new Object[] { id });
            obj.setModCount(rows.values.isEmpty() ? 0 : ((Number) rows.values.get(0)[0]).intValue());
        }
    }

    public static void saveChild(Object child)
    {
        if (child instanceof SaveableChild)
        {
            ((SaveableChild) child).saveChild();
        }
        else if (child instanceof Saveable)
        {
            ((Saveable) child).save();
        }
        else if (child instanceof PersistentObject)
        {
            INSTANCE.saveUnmanaged((PersistentObject) child);
        }
        else
        {
            throw new IllegalArgumentException("Cannot save " + child);
        }
    }

    /**
     * Inserts or updates the single row of obj, without cascading.
     */
    public void saveUnmanaged(PersistentObject obj)
    {
        saveObject(obj, false);
    }

    // ---------------------------------------------------------------- caches

    private Map<Long, PersistentObject> tableCache(String table)
    {
        return cache.computeIfAbsent(table, t -> new ConcurrentHashMap<>());
    }

    public void clearLocalCaches()
    {
        cache.clear();
        for (Runnable clearer : cacheClearers)
        {
            clearer.run();
        }
    }

    public void registerCache(Runnable clearer)
    {
        cacheClearers.add(clearer);
    }
}
