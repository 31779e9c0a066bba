/*
 * Builds a two-tab screen for menu category sales by staff: a table tab and a Jasper report tab.
 * The report provider is made from the table tab's own searcher, so both tabs share one set of
 * search filters. Each time the screen starts, the logged-in user is handed to the provider.
 */
package norvavex.screens.reports.staff.category;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.staff.category.StaffCategorySoldReportProvider;
import ordermate.database.searchers.reports.sales.staff.StaffCategoryReportSearcher;
import ordermate.database.users.Permission;

public class StaffCategoryReportState extends CompositeGuiState {

    private StaffCategorySoldReportProvider provider;

    public StaffCategoryReportState(Permission permission) {
        super("Category Sales",permission, "View menu categories sales by staff");
        StaffCategoryReportTableState table = new StaffCategoryReportTableState(permission);
        addTabbedSubState(table);
        // The searcher is cast through Object to reach the StaffCategoryReportSearcher type that
        // the provider needs.
        provider = new StaffCategorySoldReportProvider((StaffCategoryReportSearcher) (Object) table.getSearcher());
        addTabbedSubState(new JasperReportState(provider,"Report",permission, "View the Jasper Report for Staff Menu Categories sold"));
    }

    @Override
    public void onStart() {
        // With no user or no provider the hand-over is skipped, but super.onStart still runs so
        // start-up goes on.
        if(getUser() != null && provider != null) {
            provider.setUser(getUser());
        }
        super.onStart();
    }

}
