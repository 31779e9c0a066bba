/*
 * Builds a two-tab screen for deleted items by user: a table tab and a Jasper report tab. The
 * provider is made from the table's searcher so both tabs use the same filters. The table's period
 * signal is connected to the provider, so the provider receives the period chosen on the table
 * tab.
 */
package norvavex.screens.reports.staff.deletion;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.staff.deletion.StaffDeletionReportProvider;
import ordermate.database.searchers.reports.sales.staff.StaffDeletionReportSearcher;
import ordermate.database.users.Permission;

public class StaffDeletionReportState extends CompositeGuiState {

    private StaffDeletionReportProvider provider;

    public StaffDeletionReportState(Permission permission) {
        super("Items Deleted", permission, "Report for viewing the deleted items for each user and the monetary value of the deleted qunatities of items");
        StaffDeletionReportTableState table = new StaffDeletionReportTableState(permission);
        addTabbedSubState(table);
        // The searcher is cast through Object to the StaffDeletionReportSearcher type the provider
        // takes.
        provider = new StaffDeletionReportProvider((StaffDeletionReportSearcher) (Object) table.getSearcher());
        // The link uses the method name "gotPeriod" as a string. The compiler will not catch a
        // rename of that provider method.
        table.getPeriodSignal().connect(provider, "gotPeriod");
        addTabbedSubState(new JasperReportState(provider, "Report", permission, "View the Jasper Report for Deleted Items by User"));
    }

    @Override
    public void onStart() {
        if (getUser() != null && provider != null) {
        }
        super.onStart();
    }
}
