package ordermate.database.reports.stock;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.dbconnection.AbstractDatabaseConnection;
import ordermate.database.reports.TableReportProvider;
import ordermate.database.searchers.stock.StockUsageSearcher;

/** Prints a stock usage list (wastage, adjustments, transfers) with the list's own columns. */
public class StockUsageListPrinter extends TableReportProvider {
    private final StockUsageSearcher searcher;
    private final String title;
    private final String[] dbColumns;
    private final String[] displayColumns;

    public StockUsageListPrinter(StockUsageSearcher searcher, String title, String[] dbColumns, String[] displayColumns) {
        this.searcher = searcher;
        this.title = title;
        this.dbColumns = dbColumns;
        this.displayColumns = displayColumns;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        List<Object[]> rows = new ArrayList<Object[]>();
        try {
            java.sql.Connection con = AbstractDatabaseConnection.getDBConnectionInterface().getConnection();
            synchronized (con) {
                try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(searcher.getQuery().toString())) {
                    int[] index = new int[dbColumns.length];
                    for (int c = 0; c < dbColumns.length; c++) {
                        index[c] = find(rs.getMetaData(), dbColumns[c]);
                    }
                    while (rs.next()) {
                        Object[] row = new Object[dbColumns.length];
                        for (int c = 0; c < row.length; c++) {
                            row[c] = index[c] > 0 ? rs.getObject(index[c]) : null;
                        }
                        rows.add(row);
                    }
                }
            }
        } catch (SQLException e) {
            throw new JRException(title + " query failed", e);
        }
        Date start = searcher.getDateRangeFilter().getStart();
        Date end = searcher.getDateRangeFilter().getEnd();
        return print(title, (start == null ? "" : format(start)) + (end == null ? "" : " to " + format(end)),
                Arrays.asList(displayColumns), rows);
    }

    /** Result column of a list column: by its label, or by its name without the table. */
    private static int find(ResultSetMetaData md, String column) throws SQLException {
        String bare = column.substring(column.lastIndexOf('.') + 1);
        for (int i = 1; i <= md.getColumnCount(); i++) {
            if (md.getColumnLabel(i).equals(column)) {
                return i;
            }
        }
        for (int i = 1; i <= md.getColumnCount(); i++) {
            if (!column.startsWith("-") && md.getColumnLabel(i).equals(bare)) {
                return i;
            }
        }
        return 0;
    }
}
