package ordermate.database.reports.stock.onhand;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.reports.TableReportProvider;
import ordermate.dbconnection.AbstractDatabaseConnection;

/** Printable stock on hand, with the columns of the stock on hand query. */
public class StockOnHandReportProvider extends TableReportProvider {
    private final StockOnHandSearcher searcher;

    public StockOnHandReportProvider(StockOnHandSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        List<String> columns = new ArrayList<String>();
        List<Object[]> rows = new ArrayList<Object[]>();
        try {
            java.sql.Connection con = AbstractDatabaseConnection.getDBConnectionInterface().getConnection();
            synchronized (con) {
                try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(searcher.getQuery().toString())) {
                    ResultSetMetaData md = rs.getMetaData();
                    for (int i = 2; i <= md.getColumnCount(); i++) {
                        columns.add(md.getColumnLabel(i));
                    }
                    while (rs.next()) {
                        Object[] row = new Object[columns.size()];
                        for (int i = 0; i < row.length; i++) {
                            row[i] = rs.getObject(i + 2);
                        }
                        rows.add(row);
                    }
                }
            }
        } catch (java.sql.SQLException e) {
            throw new JRException("Stock on hand query failed", e);
        }
        return print("Stock on Hand", "", columns, rows);
    }
}
