package ordermate.reports.dynamicjasper;

import static org.junit.Assert.assertTrue;

import ar.com.fdvs.dj.domain.DJCalculation;

import au.com.ordermate.util.Price;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventTableModel;

import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.reports.jasper.reportprovider.impl.TableModelReportProvider;

import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.reports.table.PropertyColumnFormatTest.Row;

import org.jdesktop.swingx.table.TableColumnExt;
import org.junit.Test;

public class TableModelReportTest {

    @Test
    public void reportFillsWithTheTableRows() throws Exception {
        EventList<Row> rows = new BasicEventList<Row>();
        rows.add(new Row("Coffee", 1));
        rows.add(new Row("Tea", 2));
        ColumnTableFormat<Row> format = new ColumnTableFormat<Row>(new PropertyColumnFormat<Row>(Row.Properties.NAME),
                        new PropertyColumnFormat<Row>(Row.Properties.SEQUENCE), new AbstractColumnFormat<Row>("Price", Price.class) {
                            public Object resolveColumnValue(Object row) {
                                return new Price(((Row) row).getSequence() * 2.5);
                            }
                        });
        List<TableColumnExt> columns = new ArrayList<TableColumnExt>();
        for (int i = 0; i < format.getColumnCount(); i++) {
            columns.add(new TableColumnExt(i));
        }

        JasperPrint print = new TableModelReportProvider(new EventTableModel<Row>(rows, format), columns, format).getReportPrint();

        StringBuilder text = new StringBuilder();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText) {
                    text.append(((JRPrintText) element).getFullText()).append('|');
                }
            }
        }
        assertTrue(text.toString(), text.toString().matches("Name\\|Sequence\\|Price\\|Coffee\\|1\\|\\D*2\\.50\\|Tea\\|2\\|\\D*5\\.00\\|"));
    }

    /** A footer total added while grand totals are off is not built into the report. */
    @Test
    public void footerCalculationsWaitForGrandTotals() throws Exception {
        ReportBuilder builder = new ReportBuilder();
        builder.addReportColumn(Row.Properties.SEQUENCE, "Sequence", null);
        builder.addFooterCalculation(builder.getPropertyColumn(Row.Properties.SEQUENCE), Number.class, DJCalculation.SUM);
        assertTrue(builder.buildJasperReport().getColumnsGroups().isEmpty());
    }
}
