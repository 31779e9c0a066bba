package norvavex.screens.reports.itemssold.substates.summary;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.OrderMate;
import ordermate.database.reports.sales.general.itemsold.ItemSoldReport;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;
import ordermate.database.users.Permission;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

import org.jdesktop.swingx.JXTable;

/**
 * The summary tab of the item sold reports: the rows of the shared compiler (under the filters
 * set on the report tab) totalled per menu section, with a grand total. The cost columns show
 * only when the report asks for COGS.
 */
public class SummaryReportViewSubState extends BasicNorvaVexState {

    private final ItemSoldReportCompiler compiler;
    private final SummaryModel summary = new SummaryModel();

    public SummaryReportViewSubState(ItemSoldReportCompiler compiler, Permission permission, PeriodReportAdapter period) {
        super("Summary Report", permission, "Items sold totalled by menu section");
        this.compiler = compiler;
        JXTable table = new JXTable(summary);
        table.setName("summaryTable");
        table.setEditable(false);
        JPanel panel = new JPanel(new BorderLayout());
        JLabel title = new JLabel("Items sold by menu section" + (period == null ? "" : " (" + period.getLabel() + ")"));
        title.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        panel.add(title, BorderLayout.NORTH);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        setScreenPanel(panel);
    }

    /**
     * @return the summary, whose cost columns follow setShowCOGS
     */
    public SummaryModel getReportProvider() {
        return summary;
    }

    @Override
    protected void onStart() {
        super.onStart();
        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        try {
            summary.setRows(compiler.compile());
        } catch (RuntimeException e) {
            OrderMate.LOG.error("Could not compile the item sold summary", e);
            Dialogs.showErrorDialog("Summary Report", "Could not compile the summary: " + e.getMessage());
        }
    }

    @Override
    public boolean supportsRefresh() {
        return true;
    }

    /**
     * One row per menu section (in the order the report lists them) and a total row.
     */
    public static class SummaryModel extends AbstractTableModel {
        private static final String[] COLUMNS = { "Menu Section", "Quantity Sold", "Sales Value", "COGS", "COGS %" };
        private final List<Object[]> rows = new ArrayList<Object[]>();
        private boolean showCOGS = false;

        public void setShowCOGS(boolean show) {
            if (show != showCOGS) {
                showCOGS = show;
                fireTableStructureChanged();
            }
        }

        void setRows(List<ItemSoldReport> reports) {
            Map<String, double[]> bySection = new LinkedHashMap<String, double[]>();
            double[] total = new double[3];
            for (ItemSoldReport report : reports) {
                String section = report.getMenuSection() == null ? "" : report.getMenuSection();
                double[] sums = bySection.get(section);
                if (sums == null) {
                    sums = new double[3];
                    bySection.put(section, sums);
                }
                double[] values = {
                        report.getQuantitySold() == null ? 0 : report.getQuantitySold(),
                        report.getSalesValueRaw() == null ? 0 : report.getSalesValueRaw().doubleValue(),
                        report.getTotalCogs() == null ? 0 : report.getTotalCogs().doubleValue() };
                for (int i = 0; i < 3; i++) {
                    sums[i] += values[i];
                    total[i] += values[i];
                }
            }
            rows.clear();
            for (Map.Entry<String, double[]> entry : bySection.entrySet()) {
                rows.add(toRow(entry.getKey(), entry.getValue()));
            }
            rows.add(toRow("Total", total));
            fireTableDataChanged();
        }

        private static Object[] toRow(String label, double[] sums) {
            Double cogsPercentage = sums[1] == 0 ? null : Math.round(sums[2] / sums[1] * 10000) / 100.0;
            return new Object[] { label, sums[0], Math.round(sums[1] * 100) / 100.0, Math.round(sums[2] * 100) / 100.0, cogsPercentage };
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return showCOGS ? COLUMNS.length : 3;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return column == 0 ? String.class : Double.class;
        }

        @Override
        public Object getValueAt(int row, int column) {
            return rows.get(row)[column];
        }
    }
}
