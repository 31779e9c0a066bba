/*
 * Search panel for combos sold by staff that adds one combo picker to the base staff search
 * fields. The picker finds combos with an InventoryComboSearch, shows each one by its label, and
 * is bound to the combo filter of the report searcher that the base class received in the
 * constructor.
 */
package norvavex.screens.reports.staff.combo;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.implementation.SingleValueQuerySearchFilter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.control.RefreshAction;

import ca.odell.glazedlists.EventList;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.searchfield.ObjectSearchField;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.reports.staff.AbstractStaffSoldReportSearch;
import norvavex.screens.setup.menu.combosetup.InventoryComboSearch;

import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.reports.sales.staff.StaffComboSoldReport;
import ordermate.database.searchers.reports.sales.staff.StaffComboReportSearcher;

public class StaffComboSoldReportSearch extends AbstractStaffSoldReportSearch<StaffComboSoldReport>{

    public StaffComboSoldReportSearch(EventList<StaffComboSoldReport> eventObjectList) {
        super(StaffComboSoldReport.class, (ObjectQuerySearcher) new StaffComboReportSearcher(), eventObjectList);
    }

    @Override
    protected void addCustomSearchFields(RefreshAction refresh) {
        NorvaVexObjectSearch<InventoryCombo> comboSearcher = new InventoryComboSearch();
        // The searcher is cast through Object to StaffComboReportSearcher so that its combo filter
        // can be reached. The picker below is bound to this filter.
        SingleValueQuerySearchFilter multiOptionSearchFilter = ((StaffComboReportSearcher) (Object) getSearcher()).getComboTypeFilter();
        // LABEL is the only property shown in the picker's table. The refresh action and the
        // "Combo" caption are passed in with it.
        addSearchField(new ObjectSearchField(multiOptionSearchFilter, comboSearcher, new ColumnTableFormat(new PropertiedObject.Property[]{InventoryCombo.Properties.LABEL}), "Combo", refresh, true));
    }
}
