package ordermate.database.reports.closedacounts;

import java.util.List;

import ordermate.database.sales.Account;
import ordermate.database.searchers.sales.AccountSearcher;

/** The closed accounts found by the closed accounts search, as the account search currently finds them. */
public class ClosedAccountsReportCompiler {
    private final AccountSearcher searcher;

    public ClosedAccountsReportCompiler(AccountSearcher searcher) {
        this.searcher = searcher;
    }

    public AccountSearcher getSearcher() {
        return searcher;
    }

    public List<Account> compile() {
        return searcher.search();
    }
}
