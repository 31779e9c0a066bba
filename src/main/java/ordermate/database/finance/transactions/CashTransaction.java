package ordermate.database.finance.transactions;

import au.com.ordermate.util.Price;

/** A cash payment. */
public class CashTransaction extends FinanceTransaction {

    public static class Props extends FinanceTransaction.Props {
    }

    public static final Props Properties = new Props();

    public CashTransaction() {
    }

    public CashTransaction(FinanceTransactionContext context, Price paid) {
        super(context, paid, FinanceUnit.getDefaultUnitFor(FinanceUnit.CASH_TYPE));
    }
}
