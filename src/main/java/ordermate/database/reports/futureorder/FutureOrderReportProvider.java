package ordermate.database.reports.futureorder;

import java.util.Collection;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.sales.Account;

/** Printable list of the open orders placed ahead of time, by due date. */
public class FutureOrderReportProvider extends SearcherReportProvider<Account> {
    private final FutureOrderReportCompiler compiler;

    public FutureOrderReportProvider(FutureOrderReportCompiler compiler) {
        super(compiler.getSearcher(), "Future Orders");
        this.compiler = compiler;
        column(Account.Properties.ORDER_NUMBER, "Order #", false);
        column(Account.Properties.ACCOUNT_TYPE, "Type", false);
        column(Account.Properties.DATE_DUE, "Due Date", false);
        column(Account.Properties.TIME_DUE, "Due Time", false);
        column(Account.Properties.CUSTOMER, "Customer", false);
        column(Account.Properties.SOURCE, "Source", false);
        column(Account.Properties.SAVED_TOTAL, "Total", true);
    }

    @Override
    protected Collection<?> getRows() {
        return compiler.compile();
    }
}
