package ordermate.database.finance.reports;

/**
 * SQL (with ? for the period's ID) finding accounts whose sales and payments fall in different
 * periods.
 */
public final class RestaurantTakingsSummaryQueryHelper {

    /** Which period the ? parameters name. */
    public enum PeriodFilterBy {
        TRADING_DAY("fk_trading_day"), SHIFT("fk_finance_shift");

        private final String accountColumn;

        PeriodFilterBy(String accountColumn) {
            this.accountColumn = accountColumn;
        }

        String periodOf(String shiftAlias) {
            return this == SHIFT ? shiftAlias + ".ID" : shiftAlias + ".fk_trading_day";
        }
    }

    private RestaurantTakingsSummaryQueryHelper() {
    }

    /** Accounts paid in the period (1st ?) whose items were sold in a later period than it (2nd ?). */
    public static String getAccountsWithFinanceTransactionsForFutureItemsQry(PeriodFilterBy by) {
        return "SELECT DISTINCT sales_account.* FROM sales_account"
                + " JOIN finance_transaction ft ON ft.fk_sales_account = sales_account.ID"
                + " JOIN finance_shift fts ON ft.fk_finance_shift = fts.ID"
                + " JOIN sales_line_item li ON li.fk_sales_account = sales_account.ID"
                + " JOIN sales_item_quantity q ON q.fk_sales_line_item = li.ID"
                + " JOIN finance_shift qs ON q.fk_finance_shift = qs.ID"
                + " WHERE " + by.periodOf("fts") + " = ? AND " + by.periodOf("qs") + " > ?";
    }

    /** Accounts of the period (1st ?) holding items sold in an earlier period (2nd ?). */
    public static String getAccountsPreviousSales(PeriodFilterBy by) {
        return "SELECT DISTINCT sales_account.* FROM sales_account"
                + " JOIN sales_line_item li ON li.fk_sales_account = sales_account.ID"
                + " JOIN sales_item_quantity q ON q.fk_sales_line_item = li.ID"
                + " JOIN finance_shift qs ON q.fk_finance_shift = qs.ID"
                + " WHERE sales_account." + by.accountColumn + " = ? AND " + by.periodOf("qs") + " < ?";
    }

    /** Accounts of the trading day (?) whose shift belongs to another trading day. */
    public static String getAccountsWithIncorrectFinanceShift(PeriodFilterBy by) {
        return "SELECT sales_account.* FROM sales_account JOIN finance_shift s ON sales_account.fk_finance_shift = s.ID"
                + " WHERE sales_account." + by.accountColumn + " = ? AND s.fk_trading_day <> sales_account.fk_trading_day";
    }
}
