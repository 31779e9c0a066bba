package ordermate.database.finance;

import java.util.ArrayList;
import java.util.List;

import au.com.ordermate.util.Price;
import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.DebtorPaymentAgent;
import ordermate.database.finance.transactions.FinanceTransaction;

/** A debtor with a chosen group of its payments, as printed on a payment report. */
public class DebtorTransactionGroupAdapter {

    private final DebtorPaymentAgent agent;
    private final List<FinanceTransaction> transactions = new ArrayList<FinanceTransaction>();

    public DebtorTransactionGroupAdapter(DebtorPaymentAgent agent) {
        this.agent = agent;
    }

    public void addFinanceTransaction(FinanceTransaction t) {
        transactions.add(t);
    }

    public AbstractDebtor getDebtor() { return agent.getDebtor(); }

    public List<FinanceTransaction> getTransactions() { return transactions; }

    public Price getTotalPaid() {
        double total = 0;
        for (FinanceTransaction t : transactions) total += t.getPaid() == null ? 0 : t.getPaid().doubleValue();
        return new Price(total);
    }
}
