package au.com.ordermate.sql.queries;

/**
 * A literal value in SQL text.
 */
public class Literal
{
    private final String sql;

    private Literal(String sql)
    {
        this.sql = sql;
    }

    /** The text as a quoted SQL string, with quotes and backslashes escaped. */
    public static Literal getAddQuotes(String s)
    {
        return new Literal("'" + s.replace("\\", "\\\\").replace("'", "''") + "'");
    }

    @Override
    public String toString()
    {
        return sql;
    }
}
