/*
 * Groups the account sales screens as two tabs: a table view and a Jasper report. The report
 * provider is given the table tab's own searcher, so both tabs read the same filter settings and
 * grouping.
 */
package norvavex.screens.reports.accountType;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.accounttotals.AccountTotalsReportProvider;
import ordermate.database.users.Permission;

public class AccountTypeCompositeState extends CompositeGuiState {

    public AccountTypeCompositeState(Permission permission) {
        super("Account Sales", permission, "View sales and tax reports.");
        AccountTypeReportState state = new AccountTypeReportState();
        addTabbedSubState(state);
        addTabbedSubState(new JasperReportState(new AccountTotalsReportProvider(state.getSearcher()), "Report", permission, this.getDescription()));   
    }

}
