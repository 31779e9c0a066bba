package ordermate.database.reports.closedacounts;

import java.util.Collection;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.sales.Account;

/** Printable list of the closed accounts found by the closed accounts search. */
public class ClosedAccountsReportProvider extends SearcherReportProvider<Account> {
    private final ClosedAccountsReportCompiler compiler;

    public ClosedAccountsReportProvider(ClosedAccountsReportCompiler compiler) {
        super(compiler.getSearcher(), "Closed Accounts");
        this.compiler = compiler;
        column(Account.Properties.ID, "Receipt #", false);
        column(Account.Properties.ACCOUNT_TYPE, "Type", false);
        column(Account.Properties.CREATION_TIME, "Opened", false);
        column(Account.Properties.OPENING_USER, "Opened By", false);
        column(Account.Properties.CLOSING_USER, "Closed By", false);
        column(Account.Properties.CUSTOMER, "Customer", false);
        column(Account.Properties.SAVED_TOTAL, "Total", true);
    }

    @Override
    protected Collection<?> getRows() {
        return compiler.compile();
    }
}
