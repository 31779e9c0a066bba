/*
 * Search panel for deleted items by staff. It adds a menu item picker bound to the report
 * searcher's item filter, and a "Group on Users" checkbox. The checkbox does not touch the query.
 * Its state goes out through groupUserSignal to any connected listener, and
 * StaffDeletionReportTableState uses it to group its table rows.
 */
package norvavex.screens.reports.staff.deletion;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.implementation.SingleValueQuerySearchFilter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.control.RefreshAction;

import ca.odell.glazedlists.EventList;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.searchfield.ObjectSearchField;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.reports.staff.AbstractStaffSoldReportSearch;
import norvavex.screens.setup.menu.menuitemsetup.MenuItemSetupSearcher;

import ordermate.database.inventory.ItemSummary;
import ordermate.database.reports.sales.staff.StaffDeletedItemsReport;
import ordermate.database.searchers.reports.sales.staff.StaffDeletionReportSearcher;
import ordermate.gui.FieldPanelBuilder;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class StaffDeletionReportSearch extends AbstractStaffSoldReportSearch<StaffDeletedItemsReport> {

    /**
     * Signal with one Boolean argument named newValue. Listeners connect with a method name and
     * receive the checkbox state.
     */
    public final Signal groupUserSignal = Signals.createSignal(Boolean.class, "newValue");

    private JCheckBox groupUserCheckBox;

    public StaffDeletionReportSearch(EventList<StaffDeletedItemsReport> eventObjectList) {
        super(StaffDeletedItemsReport.class, (ObjectQuerySearcher) new StaffDeletionReportSearcher(), eventObjectList);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void addCustomSearchFields(RefreshAction refresh) {
        NorvaVexObjectSearch<ItemSummary> menuSearcher = new MenuItemSetupSearcher();
        // The searcher is cast through Object to StaffDeletionReportSearcher to reach its item
        // filter, which the picker below is bound to. The picker shows each menu item's name, size
        // and portion.
        SingleValueQuerySearchFilter multiOptionSearchFilter = ((StaffDeletionReportSearcher) (Object) getSearcher()).getItemSearchFilter();
        addSearchField(new ObjectSearchField(multiOptionSearchFilter, menuSearcher, new ColumnTableFormat(new PropertiedObject.Property[]{ItemSummary.Properties.NAME, ItemSummary.Properties.SIZE, ItemSummary.Properties.PORTION}), "Menu Item", refresh, true));
        groupUserCheckBox = new JCheckBox();
        groupUserCheckBox.setName("groupUserCheckBox");
        // A Swing ChangeListener on a checkbox fires on any button model change, such as rollover
        // or press, and not only on selection. The signal can therefore emit the same value many
        // times, so listeners must handle repeats.
        groupUserCheckBox.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                groupUserSignal.emit(groupUserCheckBox.isSelected());
            }
        });
        // The checkbox is placed in its own panel added through addToSearchPanel, not as a search
        // field. It is not given the refresh action and does not start a search.
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Group on Users", groupUserCheckBox);

        JPanel panel = builder.getPanel();

        addToSearchPanel(panel);
    }

}
