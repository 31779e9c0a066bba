package au.com.ordermate.sql.queries;

/**
 * A table-qualified column.
 */
public class SQLColumn
{
    private final String table;
    private final String column;

    public SQLColumn(String table, String column)
    {
        this.table = table;
        this.column = column;
    }

    @Override
    public String toString()
    {
        return table + "." + column;
    }
}
