package norvavex.screens.reports.itemsunsold;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.util.DateTimeUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.itemssold.SalesReportState;

import ordermate.OrderMate;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.reports.sales.general.itemsold.ItemSoldReport;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;

import org.jdesktop.swingx.JXTable;

/**
 * The unsold items report: the active menu items with no sales in the chosen trading days.
 */
public class ItemUnsoldReportCompositeState extends CompositeGuiState {

    public ItemUnsoldReportCompositeState() {
        super("Unsold Items", SalesReportState.getItemSoldPermission(), "Menu items that did not sell in a date range");
        addTabbedSubState(new UnsoldItemsState(new ItemSoldReportCompiler()));
    }

    /**
     * The report tab: the date range above the list of unsold items.
     */
    private static class UnsoldItemsState extends BasicNorvaVexState {
        private final ItemSoldReportCompiler compiler;
        private final UnsoldModel model = new UnsoldModel();
        private final DateRangeSearchField dates;

        UnsoldItemsState(ItemSoldReportCompiler compiler) {
            super("Unsold Items", SalesReportState.getItemSoldPermission(), "Menu items with no sales in the date range");
            this.compiler = compiler;
            dates = new DateRangeSearchField("Date", compiler.getSearcher().getTradingDayDateRangeFilter(),
                    DateTimeUtils.getOneMonthAgoCal().getTime(), getRefreshAction());
            JPanel search = new JPanel(new FlowLayout(FlowLayout.LEFT));
            search.add(new JLabel("Trading days:"));
            search.add(dates.getGuiComponent());
            JXTable table = new JXTable(model);
            table.setName("unsoldTable");
            table.setEditable(false);
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(search, BorderLayout.NORTH);
            panel.add(new JScrollPane(table), BorderLayout.CENTER);
            setScreenPanel(panel);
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
                dates.getSearchProperty(); // the chosen trading days into the searcher's range
                Set<String> sold = new HashSet<String>();
                for (ItemSoldReport report : compiler.compile()) {
                    sold.add(report.getInventoryItemName());
                }
                List<InventoryItem> unsold = new ArrayList<InventoryItem>();
                List<InventoryItem> items = PersistenceManager.getObjectList(InventoryItem.class,
                        Query.select(InventoryItem.class).active(InventoryItem.class).toString());
                for (InventoryItem item : items) {
                    if (!sold.contains(item.getLabel())) {
                        unsold.add(item);
                    }
                }
                model.setItems(unsold);
            } catch (RuntimeException e) {
                OrderMate.LOG.error("Could not compile the unsold items report", e);
                Dialogs.showErrorDialog("Unsold Items", "Could not compile the report: " + e.getMessage());
            }
        }

        @Override
        public boolean supportsRefresh() {
            return true;
        }
    }

    private static class UnsoldModel extends AbstractTableModel {
        private static final String[] COLUMNS = { "Menu Section", "Item" };
        private List<InventoryItem> items = new ArrayList<InventoryItem>();

        void setItems(List<InventoryItem> unsold) {
            items = unsold;
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            return items.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            InventoryItem item = items.get(row);
            if (column == 0) {
                return item.getMenuGroup() == null ? "" : item.getMenuGroup().toString();
            }
            return item.getLabel();
        }
    }
}
