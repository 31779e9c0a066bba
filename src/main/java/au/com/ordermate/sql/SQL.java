package au.com.ordermate.sql;

import au.com.ordermate.sql.queries.SelectQuery;

/**
 * Helpers for hand-built SQL over the tables.
 */
public final class SQL
{
    private SQL()
    {
    }

    public static String isActive(String table)
    {
        return table + ".system_state = 'ACTIVE'";
    }

    /** The join condition of a table to the table its FK_&lt;to&gt; column refers to. */
    public static String join(String from, String to)
    {
        return from + ".FK_" + to + " = " + to + ".ID";
    }

    public static String join(String a, String b, String... more)
    {
        StringBuilder sql = new StringBuilder(join(a, b));
        String previous = b;
        for (String next : more)
        {
            sql.append(" AND ").append(join(previous, next));
            previous = next;
        }
        return sql.toString();
    }

    public static SelectQuery createQuery(String table)
    {
        return new SelectQuery(table);
    }

    public static SelectQuery createQuery(String[] tables)
    {
        return new SelectQuery(tables);
    }
}
