/*
 * Builds a two-tab screen for items sold by staff: a search table and a Jasper report that share
 * one searcher.
 */
package norvavex.screens.reports.staff.item;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.staff.item.StaffItemSoldReportProvider;
import ordermate.database.searchers.reports.sales.staff.StaffItemReportSearcher;
import ordermate.database.users.Permission;

public class StaffItemReportState extends CompositeGuiState {

    private StaffItemSoldReportProvider provider;
    public StaffItemReportState(Permission permission) {
        super("Items Sold", permission, "View item sold by staff");

        StaffItemReportTableState table = new StaffItemReportTableState(permission);
        addTabbedSubState(table);

        // The cast assumes the table's searcher is a StaffItemReportSearcher, as
        // StaffItemSoldReportSearch creates. The provider reuses that instance rather than making
        // its own.
        provider = new StaffItemSoldReportProvider((StaffItemReportSearcher) table.getSearcher());
        addTabbedSubState(new JasperReportState(provider, "Report", permission, "View the Jasper Report for Staff Items sold"));
    }

    @Override
    public void onStart() {
        // The current user is passed on ahead of super.onStart(). With no user, the provider keeps
        // whatever it had.
        if (getUser() != null && provider != null) {
            provider.setUser(getUser());
        }
        super.onStart();
    }
}
