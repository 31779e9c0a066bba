/*
 * Adapts a ColumnFormat into a CSV column. The header is either supplied or taken from the
 * format's name, and each cell's text comes from the format's getStringValue for the row object.
 */
package norvavex.adminkit.columnformats.csv;

import au.com.ordermate.persistence.csvwritestrategy.csvcolumn.CSVColumn;

import ordermate.reports.table.ColumnFormat;

public class GenericCSVColumn implements CSVColumn {

    private final String header;
    private final ColumnFormat format;

    public GenericCSVColumn(ColumnFormat format) {
        this(format.getName(), format);
    }

    public GenericCSVColumn(String header, ColumnFormat format) {
        this.header = header;
        this.format = format;
    }

    public String getColumnHeader() {
        return header;
    }

    public String getColumnDataForObject(Object containsData) {
        return format.getStringValue(containsData);
    }
}
