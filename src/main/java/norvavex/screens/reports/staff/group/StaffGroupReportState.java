/*
 * Builds a two-tab screen for staff sales by menu section: a search table and a Jasper report,
 * both built around one searcher object.
 */
package norvavex.screens.reports.staff.group;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.staff.group.StaffGroupSoldReportProvider;
import ordermate.database.searchers.reports.sales.staff.StaffGroupReportSearcher;
import ordermate.database.users.Permission;

public class StaffGroupReportState extends CompositeGuiState {

    private StaffGroupSoldReportProvider provider;

    public StaffGroupReportState(Permission permission) {
        super("Menu Section Sales", permission, "View menu Section sales by staff");

        final StaffGroupReportTableState table = new StaffGroupReportTableState(permission);
        addTabbedSubState(table);

        // The cast relies on the table's searcher being a StaffGroupReportSearcher. The provider
        // keeps that same instance, so the report works from the searcher the table tab uses.
        provider = new StaffGroupSoldReportProvider((StaffGroupReportSearcher) table.getSearcher());

        addTabbedSubState(new JasperReportState(provider, "Report", permission, "View the Jasper Report for Staff Menu Seciton sales"));
    }

    @Override
    public void onStart() {
        // The user is handed over before the base start logic runs. With no user logged in, the
        // provider is left unchanged.
        if (getUser() != null && provider != null) {
            provider.setUser(getUser());
        }
        super.onStart();
    }
}
