package au.com.ordermate.oquery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistenceMetaData;
import au.com.ordermate.persistence.PropertiedObject.Property;

/**
 * Fluent builder of MariaDB SELECT statements over mapped classes and properties. Every column is qualified with
 * its table; conditions are joined with AND unless {@link #or()} precedes them; {@link #not()} negates the next
 * condition or group.
 */
public class ObjectQuery
{
    private List<QueryComponent> selects = new ArrayList<>();
    private List<String> fromTables = new ArrayList<>();
    private String mainTable;
    private List<String> joins = new ArrayList<>();
    private StringBuilder where = new StringBuilder();
    private boolean needConnector;
    private boolean pendingOr;
    private boolean pendingNot;
    private int openGroups;
    private List<QueryComponent> groupBys = new ArrayList<>();
    private List<QueryComponent> havings = new ArrayList<>();
    private List<String> orderBys = new ArrayList<>();
    private String limit;
    private List<String> unions = new ArrayList<>();
    /** The whole statement when given as finished SQL (a report's); only a limit is added to it. */
    private String sql;

    /** A fixed piece of SQL text. */
    private static final class Fragment implements QueryComponent
    {
        private final String sql;

        Fragment(String sql)
        {
            this.sql = sql;
        }

        @Override
        public String toString()
        {
            return sql;
        }
    }

    public ObjectQuery()
    {
    }

    private static PersistenceMetaData meta()
    {
        return PersistenceManager.getPersistenceMetaData();
    }

    private void addFrom(String table)
    {
        if (table == null)
        {
            return;
        }
        if (mainTable == null)
        {
            mainTable = table;
        }
        if (!fromTables.contains(table))
        {
            fromTables.add(table);
        }
    }

    private String tableOf(Class<?> c)
    {
        String table = meta().getTable(c);
        return table == null ? mainTable : table;
    }

    private String column(Property<?> p)
    {
        return tableOf(p.getOwner()) + "." + meta().getPropertyColumn(p);
    }

    // ---------------------------------------------------------------- selection

    public ObjectQuery select(Class<?> c)
    {
        String table = meta().getTable(c);
        addFrom(table);
        selects.add(new Fragment(table + ".*"));
        String discriminator = meta().getSubclassFilter(c);
        if (discriminator != null)
        {
            condition(discriminator);
        }
        return this;
    }

    public ObjectQuery select(Property<?> p)
    {
        addFrom(meta().getTable(p.getOwner()));
        selects.add(new Fragment(column(p)));
        return this;
    }

    public ObjectQuery select(Property<?> p, String alias)
    {
        addFrom(meta().getTable(p.getOwner()));
        selects.add(new Fragment(column(p) + " AS " + alias));
        return this;
    }

    ObjectQuery count(Class<?> c, String alias)
    {
        addFrom(meta().getTable(c));
        selects.add(new Fragment("COUNT(*) AS " + alias));
        return this;
    }

    public ObjectQuery selectFunc(String expr)
    {
        selects.add(new Fragment(expr));
        return this;
    }

    public ObjectQuery sumMultiplication(Property<?> a, Property<?> b, String alias, boolean nullAsZero)
    {
        String product = "SUM(" + column(a) + " * " + column(b) + ")";
        selects.add(new Fragment((nullAsZero ? "IFNULL(" + product + ", 0)" : product) + " AS " + alias));
        return this;
    }

    public List<QueryComponent> getSelects()
    {
        return selects;
    }

    public List<QueryComponent> getHavings()
    {
        return havings;
    }

    // ---------------------------------------------------------------- tables and joins

    public ObjectQuery from(String table, String alias)
    {
        String entry = alias == null ? table : table + " " + alias;
        fromTables.remove(entry);
        fromTables.add(0, entry);
        mainTable = alias == null ? table : alias;
        return this;
    }

    public ObjectQuery lastFrom(String table)
    {
        fromTables.remove(table);
        fromTables.add(table);
        return this;
    }

    public ObjectQuery linkUsing(Property<?> fk)
    {
        String target = meta().getTable(fk.getType());
        addFrom(target);
        return condition(column(fk) + " = " + target + "." + meta().getIdColumn(fk.getType()));
    }

    public ObjectQuery linkUsing(Property<?> a, Property<?> b)
    {
        addFrom(meta().getTable(a.getOwner()));
        addFrom(meta().getTable(b.getOwner()));
        return condition(column(a) + " = " + column(b));
    }

    /**
     * LEFT JOIN of c's table on the foreign key fk, which either c owns (pointing at an earlier table) or an earlier
     * table owns (pointing at c).
     */
    public ObjectQuery joinLeft(Class<?> c, Property<?> fk)
    {
        String table = meta().getTable(c);
        String fkTable = tableOf(fk.getOwner());
        String on;
        if (table.equals(fkTable))
        {
            on = table + "." + meta().getPropertyColumn(fk) + " = " + meta().getTable(fk.getType()) + "." + meta().getIdColumn(fk.getType());
        }
        else
        {
            on = fkTable + "." + meta().getPropertyColumn(fk) + " = " + table + "." + meta().getIdColumn(c);
        }
        joins.add("LEFT JOIN " + table + " ON " + on);
        return this;
    }

    public ObjectQuery joinFunction(String joinClause)
    {
        joins.add(joinClause);
        return this;
    }

    // ---------------------------------------------------------------- conditions

    private ObjectQuery condition(String sql)
    {
        connect();
        where.append(pendingNot ? "NOT (" + sql + ")" : sql);
        pendingNot = false;
        needConnector = true;
        return this;
    }

    private void connect()
    {
        if (needConnector)
        {
            where.append(pendingOr ? " OR " : " AND ");
        }
        pendingOr = false;
    }

    public ObjectQuery active(Class<?> c)
    {
        return condition(tableOf(c) + ".system_state = 'ACTIVE'");
    }

    public ObjectQuery deleted(Class<?> c)
    {
        return condition(tableOf(c) + ".system_state = 'DELETED'");
    }

    public ObjectQuery equals(Property<?> p, Object v)
    {
        return v == null ? isNull(p) : condition(column(p) + " = " + render(v));
    }

    public ObjectQuery notEquals(Property<?> p, Object v)
    {
        return v == null ? condition(column(p) + " IS NOT NULL") : condition(column(p) + " <> " + render(v));
    }

    public ObjectQuery greaterThan(Property<?> p, Object v)
    {
        return condition(column(p) + " > " + render(v));
    }

    public ObjectQuery greaterThanOrEqual(Property<?> p, Object v)
    {
        return condition(column(p) + " >= " + render(v));
    }

    public ObjectQuery lessThan(Property<?> p, Object v)
    {
        return condition(column(p) + " < " + render(v));
    }

    public ObjectQuery lessThanOrEqual(Property<?> p, Object v)
    {
        return condition(column(p) + " <= " + render(v));
    }

    public ObjectQuery isNull(Property<?> p)
    {
        return condition(column(p) + " IS NULL");
    }

    public ObjectQuery startsWith(Property<?> p, String prefix)
    {
        String escaped = prefix.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        return condition(column(p) + " LIKE " + render(escaped + "%"));
    }

    public ObjectQuery like(Property<?> p, String pattern)
    {
        return wherePropertyLike(p, pattern);
    }

    public ObjectQuery wherePropertyLike(Property<?> p, String pattern)
    {
        return condition(column(p) + " LIKE " + render(pattern));
    }

    public ObjectQuery wherePropertyIn(Property<?> p, Collection<?> values)
    {
        if (values == null || values.isEmpty())
        {
            return condition("1 = 0");
        }
        StringBuilder in = new StringBuilder();
        for (Iterator<?> it = values.iterator(); it.hasNext();)
        {
            in.append(render(it.next()));
            if (it.hasNext())
            {
                in.append(", ");
            }
        }
        return condition(column(p) + " IN (" + in + ")");
    }

    public ObjectQuery wherePropertyIn(Property<?> p, Object[] values)
    {
        return wherePropertyIn(p, values == null ? null : Arrays.asList(values));
    }

    public ObjectQuery wherePropertyBetween(Property<?> p, Date from, Date to, SQLDateType type)
    {
        if (type == SQLDateType.DATE)
        {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            return condition("DATE(" + column(p) + ") BETWEEN '" + day.format(from) + "' AND '" + day.format(to) + "'");
        }
        return condition(column(p) + " BETWEEN " + render(from) + " AND " + render(to));
    }

    public ObjectQuery whereFunction(String sql)
    {
        return condition(sql);
    }

    public ObjectQuery not()
    {
        pendingNot = !pendingNot;
        return this;
    }

    public ObjectQuery or()
    {
        pendingOr = true;
        return this;
    }

    public ObjectQuery group()
    {
        connect();
        where.append(pendingNot ? "NOT (" : "(");
        pendingNot = false;
        needConnector = false;
        openGroups++;
        return this;
    }

    public ObjectQuery endGroup()
    {
        if (openGroups > 0)
        {
            where.append(")");
            openGroups--;
            needConnector = true;
        }
        return this;
    }

    // ---------------------------------------------------------------- grouping, order, paging

    public ObjectQuery groupBy(Property<?> p)
    {
        groupBys.add(new GroupBy(p));
        return this;
    }

    public ObjectQuery having(String condition)
    {
        havings.add(new Fragment(condition));
        return this;
    }

    public ObjectQuery orderBy(Property<?> p)
    {
        return orderBy(p, true);
    }

    public ObjectQuery orderBy(Property<?> p, boolean ascending)
    {
        orderBys.add(column(p) + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public ObjectQuery orderByDesc(Property<?> p)
    {
        return orderBy(p, false);
    }

    public static ObjectQuery ofSql(String sql)
    {
        ObjectQuery q = new ObjectQuery();
        q.sql = sql;
        return q;
    }

    public ObjectQuery union(String sql)
    {
        unions.add(sql);
        return this;
    }

    public ObjectQuery limit(int n)
    {
        limit = "LIMIT " + n;
        return this;
    }

    public ObjectQuery limit(int n, int offset)
    {
        limit = "LIMIT " + n + " OFFSET " + offset;
        return this;
    }

    public ObjectQuery copy()
    {
        ObjectQuery copy = new ObjectQuery();
        copy.selects = new ArrayList<>(selects);
        copy.fromTables = new ArrayList<>(fromTables);
        copy.mainTable = mainTable;
        copy.joins = new ArrayList<>(joins);
        copy.where = new StringBuilder(where);
        copy.needConnector = needConnector;
        copy.pendingOr = pendingOr;
        copy.pendingNot = pendingNot;
        copy.openGroups = openGroups;
        copy.groupBys = new ArrayList<>(groupBys);
        copy.havings = new ArrayList<>(havings);
        copy.orderBys = new ArrayList<>(orderBys);
        copy.limit = limit;
        copy.unions = new ArrayList<>(unions);
        copy.sql = sql;
        return copy;
    }

    /**
     * SQL literal of a value: persistent objects by ID, booleans as 1/0, enums and states by name, dates quoted.
     */
    public static String render(Object v)
    {
        return PersistenceMetaData.toSqlLiteral(v);
    }

    @Override
    public String toString()
    {
        if (this.sql != null)
        {
            return limit == null ? this.sql : this.sql + " " + limit;
        }
        StringBuilder sql = new StringBuilder(unions.isEmpty() ? "SELECT " : "(SELECT ");
        sql.append(selects.isEmpty() ? "*" : join(selects));
        sql.append(" FROM ").append(String.join(", ", fromTables));
        for (String join : joins)
        {
            sql.append(' ').append(join.trim());
        }
        if (where.length() > 0)
        {
            sql.append(" WHERE ").append(where);
            for (int i = 0; i < openGroups; i++)
            {
                sql.append(')');
            }
        }
        if (!groupBys.isEmpty())
        {
            sql.append(" GROUP BY ").append(join(groupBys));
        }
        if (!havings.isEmpty())
        {
            sql.append(" HAVING ");
            for (int i = 0; i < havings.size(); i++)
            {
                sql.append(i == 0 ? "" : " AND ").append(havings.get(i));
            }
        }
        if (!orderBys.isEmpty())
        {
            sql.append(" ORDER BY ").append(String.join(", ", orderBys));
        }
        if (!unions.isEmpty())
        {
            sql.append(')');
        }
        for (String union : unions)
        {
            sql.append(" UNION ").append(union.trim());
        }
        if (limit != null)
        {
            sql.append(' ').append(limit);
        }
        return sql.toString();
    }

    private static String join(List<QueryComponent> parts)
    {
        StringBuilder b = new StringBuilder();
        for (QueryComponent part : parts)
        {
            b.append(b.length() == 0 ? "" : ", ").append(part);
        }
        return b.toString();
    }
}
