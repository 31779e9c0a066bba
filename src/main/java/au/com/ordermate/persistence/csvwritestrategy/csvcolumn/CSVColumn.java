package au.com.ordermate.persistence.csvwritestrategy.csvcolumn;

/**
 * One column of a CSV export.
 */
public interface CSVColumn
{
    String getColumnHeader();

    String getColumnDataForObject(Object row);
}
