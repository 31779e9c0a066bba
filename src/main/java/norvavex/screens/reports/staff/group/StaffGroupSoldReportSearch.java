/*
 * Search control for staff section sales that adds a multi-select menu section field to the base
 * staff search fields. The field's choices are loaded from the database when the custom fields are
 * added, and selections are bound to the searcher's group filter.
 */
package norvavex.screens.reports.staff.group;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import norvavex.screens.reports.staff.AbstractStaffSoldReportSearch;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.reports.sales.staff.StaffGroupSoldReport;
import ordermate.database.searchers.reports.sales.staff.StaffGroupReportSearcher;

public class StaffGroupSoldReportSearch extends AbstractStaffSoldReportSearch<StaffGroupSoldReport>{

    /**
     * Holds the sections offered by the combo; it stays null until addCustomSearchFields fills it.
     */
    private EventList<InventoryGroup> groups;
    public StaffGroupSoldReportSearch(EventList<StaffGroupSoldReport> eventObjectList) {
        // Each control gets its own StaffGroupReportSearcher, and addCustomSearchFields depends on
        // that type when it casts getSearcher().
        super(StaffGroupSoldReport.class, new StaffGroupReportSearcher(), eventObjectList);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void addCustomSearchFields(RefreshAction refresh) {
        groups = new BasicEventList<InventoryGroup>();
        // Only groups active at this moment are listed. Groups added or reactivated later do not
        // appear until a new control is built.
        groups.addAll(PersistenceManager.getObjectList(InventoryGroup.class, Query.select(InventoryGroup.class).active(InventoryGroup.class).toString()));

        MultiSelectComboSearchField groupCombo = new MultiSelectComboSearchField("Menu Section", refresh, groups, null, ((StaffGroupReportSearcher) getSearcher()).getGroupFilter(), new JCheckBoxCellRenderer());
        addSearchField(groupCombo);
    }

}
