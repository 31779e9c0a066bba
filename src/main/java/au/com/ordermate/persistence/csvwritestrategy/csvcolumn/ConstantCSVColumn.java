package au.com.ordermate.persistence.csvwritestrategy.csvcolumn;

/**
 * A column holding the same value on every row.
 */
public class ConstantCSVColumn implements CSVColumn
{
    private final String header;
    private final String value;

    public ConstantCSVColumn(String header, String value)
    {
        this.header = header;
        this.value = value;
    }

    public String getColumnHeader()
    {
        return header;
    }

    public String getColumnDataForObject(Object row)
    {
        return value;
    }
}
