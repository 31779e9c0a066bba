package ordermate.database.reports.futureorder;

import java.util.List;

import ordermate.database.sales.Account;
import ordermate.database.searchers.sales.AccountSearcher;

/** The open orders placed ahead of time, by due date, as the account search currently finds them. */
public class FutureOrderReportCompiler {
    private final AccountSearcher searcher;

    public FutureOrderReportCompiler(AccountSearcher searcher) {
        this.searcher = searcher;
    }

    public AccountSearcher getSearcher() {
        return searcher;
    }

    public List<Account> compile() {
        return searcher.search();
    }
}
