package ordermate.database.reports;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistenceMetaData;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.Price;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ordermate.dbconnection.AbstractDatabaseConnection;

/**
 * SQL for the report rows: a select built from parts whose values travel as statement parameters,
 * run on the program's connection, each row mapped onto a report object by column label.
 */
public class ReportQuery {
    private final List<String> selects = new ArrayList<>();
    private final List<String> froms = new ArrayList<>();
    private final List<String> wheres = new ArrayList<>();
    private final List<Object> selectParams = new ArrayList<>();
    private final List<Object> fromParams = new ArrayList<>();
    private final List<Object> params = new ArrayList<>();
    private final List<String> groups = new ArrayList<>();
    private final List<String> orders = new ArrayList<>();
    private final List<Object> havingParams = new ArrayList<>();
    private String having;

    /** Physical table of a mapped class. */
    public static String t(Class<?> c) {
        return PersistenceManager.getPersistenceMetaData().getTable(c);
    }

    /** Table-qualified column of a mapped property. */
    public static String c(PropertiedObject.Property<?> p) {
        return PersistenceManager.getPersistenceMetaData().getQualifiedColumn(p);
    }

    /** The class_type value of a class stored with others in one table. */
    public static String discriminator(Class<?> c) {
        return PersistenceManager.getPersistenceMetaData().getDiscriminator(c);
    }

    /** Unqualified column of a mapped property. */
    public static String col(PropertiedObject.Property<?> p) {
        return PersistenceManager.getPersistenceMetaData().getPropertyColumn(p);
    }

    /** Column of a mapped property qualified with the given alias. */
    public static String c(String alias, PropertiedObject.Property<?> p) {
        return alias + "." + PersistenceManager.getPersistenceMetaData().getPropertyColumn(p);
    }

    public ReportQuery select(String... exprs) {
        for (String e : exprs) {
            selects.add(e);
        }
        return this;
    }

    /** Values of {@code ?}s in the select expressions, in order. */
    public ReportQuery selectParam(Object... values) {
        for (Object v : values) {
            selectParams.add(v);
        }
        return this;
    }

    /** A table or a join clause, in order, with the values of its {@code ?}s. */
    public ReportQuery from(String clause, Object... values) {
        froms.add(clause);
        for (Object v : values) {
            fromParams.add(v);
        }
        return this;
    }

    /** A derived table joined on a condition: {@code LEFT JOIN (sub) alias ON on}. */
    public ReportQuery leftJoin(ReportQuery sub, String alias, String on) {
        return from("LEFT JOIN (" + sub.toSql() + ") " + alias + " ON " + on, sub.getParams().toArray());
    }

    public ReportQuery where(String cond, Object... values) {
        wheres.add(cond);
        for (Object v : values) {
            params.add(v);
        }
        return this;
    }

    /** {@code col IN (...)}; nothing when the values are null or empty. */
    public ReportQuery in(String column, Collection<?> values) {
        if (values == null || values.isEmpty()) {
            return this;
        }
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        boolean first = true;
        for (Object v : values) {
            sb.append(first ? "?" : ", ?");
            params.add(v);
            first = false;
        }
        wheres.add(sb.append(')').toString());
        return this;
    }

    /** {@code col = value}; nothing when the value is null. */
    public ReportQuery eq(String column, Object value) {
        return value == null ? this : where(column + " = ?", value);
    }

    /** Whole days from {@code start} to {@code end} inclusive; either bound may be null. */
    public ReportQuery days(String column, Date start, Date end) {
        if (start != null) {
            where(column + " >= ?", dayStart(start, 0));
        }
        if (end != null) {
            where(column + " < ?", dayStart(end, 1));
        }
        return this;
    }

    /** Time of day between the two calendars (wrapping past midnight when start is after end). */
    public ReportQuery timeOfDay(String column, Calendar start, Calendar end) {
        if (start == null || end == null) {
            return this;
        }
        String s = String.format("%02d:%02d:00", start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE));
        String e = String.format("%02d:%02d:59", end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
        if (s.compareTo(e) <= 0) {
            return where("TIME(" + column + ") BETWEEN ? AND ?", s, e);
        }
        return where("(TIME(" + column + ") >= ? OR TIME(" + column + ") <= ?)", s, e);
    }

    public ReportQuery groupBy(String... exprs) {
        for (String e : exprs) {
            groups.add(e);
        }
        return this;
    }

    public ReportQuery having(String cond, Object... values) {
        having = cond;
        for (Object v : values) {
            havingParams.add(v);
        }
        return this;
    }

    public ReportQuery orderBy(String... exprs) {
        for (String e : exprs) {
            orders.add(e);
        }
        return this;
    }

    public String toSql() {
        StringBuilder sb = new StringBuilder("SELECT ").append(String.join(", ", selects));
        sb.append(" FROM ");
        for (int i = 0; i < froms.size(); i++) {
            String f = froms.get(i);
            boolean join = f.toUpperCase().contains("JOIN ");
            sb.append(i == 0 ? "" : join ? " " : ", ").append(f);
        }
        if (!wheres.isEmpty()) {
            sb.append(" WHERE ").append(String.join(" AND ", wheres));
        }
        if (!groups.isEmpty()) {
            sb.append(" GROUP BY ").append(String.join(", ", groups));
        }
        if (having != null) {
            sb.append(" HAVING ").append(having);
        }
        if (!orders.isEmpty()) {
            sb.append(" ORDER BY ").append(String.join(", ", orders));
        }
        return sb.toString();
    }

    public List<Object> getParams() {
        List<Object> all = new ArrayList<>(selectParams);
        all.addAll(fromParams);
        all.addAll(params);
        all.addAll(havingParams);
        return all;
    }

    /** Runs the query; each row becomes one {@code rowClass} object. */
    public <T> List<T> list(Class<T> rowClass) {
        return list(rowClass, toSql(), getParams());
    }

    /** Runs the query; rows of raw column values. */
    public List<Object[]> rows() {
        return rows(toSql(), getParams());
    }

    /**
     * The SQL with each parameter written in as a literal, for callers that can only run SQL text
     * (search screens page through a report with an object query).
     */
    public String toInlineSql() {
        String sql = toSql();
        List<Object> params = getParams();
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        int p = 0;
        for (int i = 0; i < sql.length(); i++) {
            char ch = sql.charAt(i);
            if (ch == '\'') {
                quoted = !quoted;
            }
            if (ch == '?' && !quoted && p < params.size()) {
                sb.append(PersistenceMetaData.toSqlLiteral(toSqlValue(params.get(p++))));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public static List<Object[]> rows(String sql, List<Object> params) {
        List<Object[]> out = new ArrayList<>();
        try {
            Connection con = AbstractDatabaseConnection.getDBConnectionInterface().getConnection();
            synchronized (con) {
                try (PreparedStatement ps = prepare(con, sql, params); ResultSet rs = ps.executeQuery()) {
                    int n = rs.getMetaData().getColumnCount();
                    while (rs.next()) {
                        Object[] row = new Object[n];
                        for (int i = 0; i < n; i++) {
                            row[i] = rs.getObject(i + 1);
                        }
                        out.add(row);
                    }
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Report query failed: " + sql, e);
        }
        return out;
    }

    public static <T> List<T> list(Class<T> rowClass, String sql, List<Object> params) {
        List<T> out = new ArrayList<>();
        try {
            Connection con = AbstractDatabaseConnection.getDBConnectionInterface().getConnection();
            synchronized (con) {
                try (PreparedStatement ps = prepare(con, sql, params); ResultSet rs = ps.executeQuery()) {
                    ResultSetMetaData md = rs.getMetaData();
                    Method[] setters = new Method[md.getColumnCount()];
                    Map<String, Method> byName = setters(rowClass);
                    for (int i = 0; i < setters.length; i++) {
                        setters[i] = byName.get(norm(md.getColumnLabel(i + 1)));
                    }
                    while (rs.next()) {
                        T row = rowClass.getDeclaredConstructor().newInstance();
                        for (int i = 0; i < setters.length; i++) {
                            if (setters[i] != null) {
                                Object v = convert(rs.getObject(i + 1), setters[i].getParameterTypes()[0]);
                                if (v != null || !setters[i].getParameterTypes()[0].isPrimitive()) {
                                    setters[i].invoke(row, v);
                                }
                            }
                        }
                        out.add(row);
                    }
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Report query failed: " + sql, e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot fill " + rowClass.getSimpleName(), e);
        }
        return out;
    }

    private static PreparedStatement prepare(Connection con, String sql, List<Object> params) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; i < params.size(); i++) {
            ps.setObject(i + 1, toSqlValue(params.get(i)));
        }
        return ps;
    }

    static Object toSqlValue(Object v) {
        if (v instanceof PersistentObject) {
            return ((PersistentObject) v).getID();
        }
        if (v instanceof Calendar) {
            v = ((Calendar) v).getTime();
        }
        if (v instanceof java.sql.Date || v instanceof java.sql.Timestamp) {
            return v;
        }
        if (v instanceof Date) {
            return new java.sql.Timestamp(((Date) v).getTime());
        }
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        if (v != null && !(v instanceof Number) && !(v instanceof String) && !(v instanceof Boolean)) {
            return v.toString();
        }
        return v;
    }

    private static Map<String, Method> setters(Class<?> c) {
        Map<String, Method> m = new HashMap<>();
        for (Method method : c.getMethods()) {
            if (method.getName().startsWith("set") && method.getParameterCount() == 1) {
                m.putIfAbsent(norm(method.getName().substring(3)), method);
            }
        }
        return m;
    }

    private static String norm(String s) {
        return s.replace("_", "").toLowerCase();
    }

    /** A raw column value as the given type (numbers, dates and text are converted). */
    public static Object value(Object v, Class<?> type) {
        return convert(v, type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object v, Class<?> type) {
        if (v == null || type.isInstance(v)) {
            if (v instanceof java.sql.Timestamp || v instanceof java.sql.Date) {
                return new Date(((Date) v).getTime());
            }
            return v;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == Double.class || type == double.class) return n.doubleValue();
            if (type == Integer.class || type == int.class) return n.intValue();
            if (type == Long.class || type == long.class) return n.longValue();
            if (type == BigDecimal.class) return new BigDecimal(n.toString());
            if (type == Price.class) return new Price(n.doubleValue(), Price.DEFAULT_ROUND_AMOUNT);
            if (type == Boolean.class || type == boolean.class) return n.intValue() != 0;
            if (type == String.class) return n.toString();
            if (PersistentObject.class.isAssignableFrom(type)) return PersistenceManager.getByID(n.longValue(), type);
        }
        if (v instanceof Date) {
            if (type == Date.class) return new Date(((Date) v).getTime());
            if (type == String.class) return v.toString();
        }
        if (v instanceof java.time.LocalDateTime && type == Date.class) {
            return java.sql.Timestamp.valueOf((java.time.LocalDateTime) v);
        }
        if (v instanceof java.time.LocalDate && type == Date.class) {
            return java.sql.Date.valueOf((java.time.LocalDate) v);
        }
        if (v instanceof java.time.LocalTime && type == Date.class) {
            return java.sql.Time.valueOf((java.time.LocalTime) v);
        }
        if (type.isEnum()) return Enum.valueOf((Class<Enum>) type, v.toString());
        if (type == String.class) return v.toString();
        if (type == Double.class || type == double.class) return Double.valueOf(v.toString());
        if (type == Integer.class || type == int.class) return Integer.valueOf(v.toString());
        return null;
    }

    private static Date dayStart(Date d, int addDays) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, addDays);
        return new java.sql.Timestamp(cal.getTimeInMillis());
    }
}
