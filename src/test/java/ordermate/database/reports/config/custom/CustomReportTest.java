package ordermate.database.reports.config.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import au.com.ordermate.oquery.search.QueryPart;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.control.DateRangePanel;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import norvavex.screens.reports.custom.FormalCustomReportState;
import norvavex.screens.setup.configuration.report.custom.CustomReportColumnTable;
import norvavex.screens.TestComplex;

import ordermate.database.io.PersistentObjectIO;
import ordermate.database.reports.ReportFixture;
import ordermate.database.reports.config.BaseReportCompiler;
import ordermate.database.reports.config.BaseReportGrouping;
import ordermate.database.reports.config.custom.column.CustomReportColumn;
import ordermate.database.reports.config.custom.column.derived.DerivedReportColumn;
import ordermate.database.reports.config.custom.column.direct.BaseReport;
import ordermate.database.reports.config.custom.column.direct.DirectReportColumn;
import ordermate.database.reports.config.custom.compiler.CustomReportCompiler;
import ordermate.database.reports.config.custom.compiler.DefaultBaseReportCompilerFactory;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A custom report over the seeded sales (see ReportFixture): sales and quantity per trading day read
 * from the Sales base report, the average price worked out from them, a totals series; saved,
 * loaded back and written to / read from its file form.
 */
public class CustomReportTest {

    @BeforeClass
    public static void seed() throws Exception {
        ReportFixture.load();
    }

    private static CustomReport report() {
        CustomReport report = new CustomReport("Daily sales", null);
        report.setGrouping(BaseReportGrouping.Day);
        report.addColumn(direct(report, 1, "Sales", "sales"));
        report.addColumn(direct(report, 2, "Quantity", "qty"));
        DerivedReportColumn avg = new DerivedReportColumn(report);
        avg.setLabel("Average");
        avg.setSequence(3);
        avg.setOperation("DIV(#1, #2)");
        avg.setFormat("0.00");
        report.addColumn(avg);
        CustomReportSeries totals = new CustomReportSeries(report);
        totals.setLabel("Totals");
        totals.setGrouping(BaseReportGrouping.Day);
        totals.setShowTotal(true);
        report.addSeries(totals);
        return report;
    }

    private static DirectReportColumn direct(CustomReport report, int seq, String property, String key) {
        DirectReportColumn c = new DirectReportColumn(report);
        c.setLabel(property);
        c.setSequence(seq);
        c.setUniqueKey(key);
        c.setBaseReport(BaseReport.Sales);
        c.setBaseReportProperty(property);
        c.setInTotal(true);
        return c;
    }

    private static List<CustomReportCompiler.Section> compile(CustomReport report, String date) {
        CustomReportCompiler compiler = new CustomReportCompiler(report);
        compiler.setPeriodReportAdapter(PeriodReportAdapter.MONTHLY);
        compiler.setReportDate(ReportFixture.date(date));
        compiler.compileReport();
        return compiler.getSections();
    }

    private static double num(Object o) {
        return ((Number) o).doubleValue();
    }

    @Test
    public void columnsPerDayDerivedColumnAndTotals() {
        List<CustomReportCompiler.Section> sections = compile(report(), "2024-03-31");
        assertEquals(2, sections.size());
        List<Object[]> rows = sections.get(0).getRows();
        assertEquals(3, rows.size());
        assertEquals("2024-03-04", rows.get(0)[0]);
        assertEquals(24.0, num(rows.get(0)[1]), 0.0001);
        assertEquals(3.0, num(rows.get(0)[2]), 0.0001);
        assertEquals("8.00", rows.get(0)[3]);
        assertEquals("5.33", rows.get(1)[3]);
        assertEquals("2024-03-12", rows.get(2)[0]);
        Object[] total = sections.get(1).getRows().get(3);
        assertEquals("Total", total[0]);
        assertEquals(44.0, num(total[1]), 0.0001);
        assertEquals(7.0, num(total[2]), 0.0001);

        assertTrue(compile(report(), "2024-02-29").get(0).getRows().isEmpty());
    }

    /** Two columns made on the Columns tab with no key and the same sequence each keep their own values. */
    @Test
    public void columnsLeftWithoutKeyAndSequenceKeepTheirValues() throws Exception {
        CustomReport report = new CustomReport("Two Cols", null);
        // on the event thread, as the program does: the table's list updates its Swing proxy there
        SwingUtilities.invokeAndWait(() -> {
            CustomReportColumnTable table = new CustomReportColumnTable();
            table.setObject(report);
            for (String property : new String[] {"Sales", "Quantity"}) {
                DirectReportColumn c = direct(report, 0, property, null);
                report.setKey("", c);
                table.getGuiList().add(c);
            }
            table.saveObject();
        });
        Object[] day = compile(report, "2024-03-31").get(0).getRows().get(0);
        assertEquals(24.0, num(day[1]), 0.0001);
        assertEquals(3.0, num(day[2]), 0.0001);
    }

    /** Reports > Custom: Period Monthly covers the whole month; an edited range runs to its last day. */
    @Test
    public void customScreenReportsThePeriodChosen() throws Exception {
        TestComplex.start(null);
        final FormalCustomReportState state = new FormalCustomReportState(report());
        SwingUtilities.invokeAndWait(() -> {
            state.startState();
            JComboBox<?> period = find(state.getScreenPanel(), JComboBox.class, c -> "Daily".equals(c.getItemAt(0)));
            find(period.getParent(), JXDatePicker.class, c -> true).setDate(ReportFixture.date("2024-03-15"));
            period.setSelectedItem("Monthly");
            state.refresh();
        });
        assertEquals("Daily sales|01/03/2024 to 31/03/2024|Day|Sales|Quantity|Average|2024-03-04|24.00|3.00|8.00|2024-03-05|16.00|3.00|5.33"
                + "|2024-03-12|4.00|1.00|4.00", text(state.getJasperPrint()));
        SwingUtilities.invokeAndWait(() -> {
            find(state.getScreenPanel(), DateRangePanel.class, c -> true).setDates(ReportFixture.day2, ReportFixture.date("2024-03-11"));
            state.refresh();
        });
        assertEquals("Daily sales|05/03/2024 to 11/03/2024|Day|Sales|Quantity|Average|2024-03-05|16.00|3.00|5.33", text(state.getJasperPrint()));
    }

    /** The printed texts up to the first series. */
    private static String text(JasperPrint print) {
        StringBuilder text = new StringBuilder();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText) {
                    text.append(text.length() == 0 ? "" : "|").append(((JRPrintText) element).getFullText());
                }
            }
        }
        return text.toString().split("\\|Totals")[0];
    }

    private static <C> C find(Container parent, Class<C> type, Predicate<C> test) {
        for (Component c : parent.getComponents()) {
            C found = type.isInstance(c) && test.test(type.cast(c)) ? type.cast(c) : c instanceof Container ? find((Container) c, type, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void savedAndFileFormKeepTheLayout() throws Exception {
        CustomReport report = report();
        report.save();
        PersistenceManager.getInstance().clearLocalCaches();
        CustomReport loaded = PersistenceManager.getByID(report.getID().longValue(), CustomReport.class);
        assertEquals("Daily sales", loaded.getTitle());
        assertEquals(BaseReportGrouping.Day, loaded.getGrouping());
        List<CustomReportColumn> columns = loaded.getSequencedColumns();
        assertEquals(3, columns.size());
        assertEquals("Sales", ((DirectReportColumn) columns.get(0)).getBaseReportProperty());
        assertEquals("DIV(#1, #2)", ((DerivedReportColumn) columns.get(2)).getOperation());
        assertEquals(1, loaded.getSeries().size());
        assertEquals(Boolean.TRUE, loaded.getSeries().get(0).getShowTotal());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new CustomReportIO().writeCustomReport(loaded, out);
        CustomReport read = new CustomReportIO().readIn(new ByteArrayInputStream(out.toByteArray()));
        assertNull(read.getID());
        assertEquals(3, read.getColumns().size());
        assertArrayEquals(compile(loaded, "2024-03-31").get(0).getRows().get(1), compile(read, "2024-03-31").get(0).getRows().get(1));
    }

    /** Setup Custom Reports after a restart: Ok on a stored column keeps its key; another column's key is still renamed. */
    @Test
    public void storedColumnKeepsItsKeyOnOk() {
        CustomReport report = report();
        report.save();
        PersistenceManager.getInstance().clearLocalCaches();
        // read as the screen's list reads it; the column's report is then another instance of the row
        CustomReportColumn sales = PersistenceManager.getObject(CustomReport.class, "SELECT * FROM report_custom_report WHERE id = ?", report.getID())
                .getSequencedColumns().get(0);
        sales.getReport().setKey("sales", sales); // as the column editor's Ok does
        assertEquals("sales", sales.getUniqueKey());
        sales.getReport().setKey("qty", sales);
        assertEquals("qty_1", sales.getUniqueKey());
    }

    /** Setup Custom Reports: a column's title changed in its double-click dialog, then Cancel, keeps the old title. */
    @Test
    public void cancelledColumnDialogKeepsTheColumn() throws Exception {
        TestComplex.start(null);
        CustomReportColumn sales = report().getSequencedColumns().get(0);
        SwingUtilities.invokeLater(() -> new CustomReportColumnTable().gotDoubleClick(sales));
        JDialog dialog = TestComplex.waitForDialog("Edit ");
        SwingUtilities.invokeAndWait(() -> {
            find(dialog.getContentPane(), JTextField.class, c -> "Sales".equals(c.getText())).setText("Takings");
            find(dialog.getContentPane(), JButton.class, c -> "Cancel".equals(c.getText())).doClick();
        });
        assertEquals("Sales", sales.getLabel());
    }

    /** A select query part left without a column name, then a named one: each value is read under its own name. */
    @Test
    public void unnamedSelectPartKeepsTheNamedPartsValue() throws Exception {
        CustomReport report = new CustomReport("Parts", null);
        CustomReportQueryPart unnamed = new CustomReportQueryPart(report, QueryPart.SELECT);
        unnamed.setPartText("7");
        unnamed.setSequence(1);
        CustomReportQueryPart named = new CustomReportQueryPart(report, QueryPart.SELECT);
        named.setPartText("9");
        named.setColName("Nine");
        named.setSequence(2);
        BaseReportCompiler compiler = new DefaultBaseReportCompilerFactory().createCompiler(BaseReport.Sales, null);
        compiler.applyQueryPart(Arrays.asList(unnamed, named));
        Map<String, Object> total = compiler.compile(ReportFixture.date("2024-03-01"), ReportFixture.date("2024-03-31"), BaseReportGrouping.None)
                .get("Total");
        assertEquals(9.0, num(total.get("Nine")), 0.0001);
        assertEquals(7.0, num(total.get("col1")), 0.0001);
    }

    /** Setup Custom Reports, Export as XML then Import: the same columns (with their keys), series, query part and sub report. */
    @Test
    public void xmlExportImportsTheSameReport() throws Exception {
        CustomReport report = report();
        CustomReport sub = new CustomReport("Chips", null);
        sub.addColumn(direct(sub, 1, "Quantity", "qty"));
        report.addSubReport(sub);
        CustomReportQueryPart where = new CustomReportQueryPart(report, QueryPart.WHERE);
        where.setPartText("1 = 1");
        report.addQueryPart(where);
        report.save();
        PersistenceManager.getInstance().clearLocalCaches();
        CustomReport exported = PersistenceManager.getByID(report.getID().longValue(), CustomReport.class);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new PersistentObjectIO<CustomReport>().writeOut(exported, out);
        CustomReport imported = new PersistentObjectIO<CustomReport>().readIn(new ByteArrayInputStream(out.toByteArray()));
        imported.save();
        PersistenceManager.getInstance().clearLocalCaches();
        CustomReport read = PersistenceManager.getByID(imported.getID().longValue(), CustomReport.class);

        assertTrue(read.getID() > report.getID());
        assertEquals(keys(exported), keys(read));
        assertEquals("Totals", read.getSeries().get(0).getLabel());
        assertEquals("1 = 1", read.getQueryParts().get(0).getPartText());
        assertEquals(keys(exported.getSubReports().get(0)), keys(read.getSubReports().get(0)));
        assertEquals(figures(exported), figures(read));
    }

    private static List<String> keys(CustomReport report) {
        List<String> keys = new ArrayList<String>();
        for (CustomReportColumn c : report.getSequencedColumns()) {
            keys.add(c.getLabel() + "=" + c.getUniqueKey());
        }
        return keys;
    }

    private static List<String> figures(CustomReport report) {
        List<String> figures = new ArrayList<String>();
        for (CustomReportCompiler.Section section : compile(report, "2024-03-31")) {
            for (Object[] row : section.getRows()) {
                figures.add(section.getTitle() + Arrays.toString(row));
            }
        }
        return figures;
    }
}
