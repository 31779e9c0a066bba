package ordermate.database.reports.stock.onhand;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.Quantity;
import ordermate.database.queries.stock.StockOnHandQueries;
import ordermate.database.reports.TableReportProvider;
import ordermate.dbconnection.AbstractDatabaseConnection;

/** Printable stock on hand, with the columns the stock on hand table shows. */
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
                    int[] show = StockOnHandQueries.Reports.COLUMNS_TO_SHOW;
                    columns.addAll(Arrays.asList(StockOnHandQueries.Reports.DISPLAY_COLUMNS));
                    while (rs.next()) {
                        // as the table shows them: quantity in display units, the Avg Cost columns (values) per display unit
                        MeasureUnitContainer unit = PersistenceManager.getByID(rs.getLong(4), MeasureUnitContainer.class);
                        double qty = new Quantity(unit, rs.getDouble(5), true).doubleValue();
                        Object[] row = new Object[show.length];
                        for (int i = 0; i < row.length; i++) {
                            row[i] = show[i] == 5 ? qty : show[i] == 6 || show[i] == 8 ? (qty == 0 ? 0d : rs.getDouble(show[i] + 1) / qty)
                                    : rs.getObject(show[i] + 1);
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
