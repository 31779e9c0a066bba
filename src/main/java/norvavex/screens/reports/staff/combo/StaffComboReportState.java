/*
 * Builds a two-tab screen for combos sold by staff: a table tab and a Jasper report tab. The
 * report provider is made from the table tab's searcher, so both tabs share one set of filters.
 * Each time the screen starts, the current user is passed to the provider.
 */
package norvavex.screens.reports.staff.combo;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.staff.combo.StaffComboSoldReportProvider;
import ordermate.database.searchers.reports.sales.staff.StaffComboReportSearcher;
import ordermate.database.users.Permission;

public class StaffComboReportState extends CompositeGuiState{
    private StaffComboSoldReportProvider provider;

    public StaffComboReportState(Permission permission) {
        super("Combo Sold",permission,"View Combos sold by Users.");
        StaffComboTableState tableState = new StaffComboTableState(permission);
        addTabbedSubState(tableState);
        // The searcher is cast through Object to the StaffComboReportSearcher type the provider
        // takes.
        provider = new StaffComboSoldReportProvider((StaffComboReportSearcher) (Object) tableState.getSearcher());
        addTabbedSubState(new JasperReportState(provider,"Report",permission, "View the Jasper Report of combos sold by staff"));

    }

    @Override
    public void onStart() {
        // The user is set only when both user and provider exist. The base start-up runs either
        // way.
        if(getUser() != null && provider != null) {
            provider.setUser(getUser());
        }
        super.onStart();
    }

}
