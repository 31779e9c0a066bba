package ordermate.services.finance.transactions;

import au.com.ordermate.util.Price;

import ordermate.database.finance.transactions.EftposTransaction;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.finance.transactions.FinanceTransactionContext;
import ordermate.database.finance.transactions.FinanceUnit;

/** Makes the payment transactions of card and web payments (cash payments are made directly). */
public class FinanceTransactionFactory {

    public FinanceTransaction createCreditTransaction(FinanceTransactionContext context, Price paid, Price tip, FinanceUnit subType) {
        EftposTransaction t = new EftposTransaction(context, paid, subType);
        t.setTip(tip);
        return t;
    }

    public FinanceTransaction createDebitTransaction(FinanceTransactionContext context, Price paid, Price tip, Price cashOut,
            FinanceUnit subType) {
        EftposTransaction t = new EftposTransaction(context, paid, subType);
        t.setTip(tip);
        t.setCashOut(cashOut);
        return t;
    }

    public FinanceTransaction createWebTransaction(FinanceTransactionContext context, Price paid, Price tip, FinanceUnit subType) {
        FinanceTransaction t = new FinanceTransaction(context, paid, subType);
        t.setTip(tip);
        return t;
    }
}
