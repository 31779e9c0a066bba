package ordermate.database.finance.debtors;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import au.com.ordermate.util.Price;
import ordermate.database.Payable;
import ordermate.database.finance.debtors.transactions.DebtorPayment;
import ordermate.database.finance.debtors.transactions.DebtorSale;
import ordermate.database.finance.transactions.DebtorAdjustmentTransaction;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.sales.Account;
import ordermate.database.sales.AccountState;

/**
 * Pays a debtor's balance with finance transactions. Surcharges are added to what is owed as a
 * sale of their own; payments and discounts then settle the unpaid sales oldest first, and what
 * is left over stays on the debtor as an unassigned payment (a credit).
 */
public class DebtorPaymentAgent implements Payable {

    private final AbstractDebtor debtor;
    private final List<FinanceTransaction> transactions = new ArrayList<FinanceTransaction>();

    public DebtorPaymentAgent(AbstractDebtor debtor) {
        this.debtor = debtor;
    }

    public AbstractDebtor getDebtor() {
        return debtor;
    }

    /** The debtor's balance before the transactions added here. */
    public Price getTotal() {
        return debtor.getAmountOutstanding() == null ? Price.ZERO_DOLLAR : debtor.getAmountOutstanding();
    }

    public void addFinanceTransaction(FinanceTransaction t) {
        transactions.add(t);
    }

    public List<FinanceTransaction> getFinanceTransactions() {
        return transactions;
    }

    /** What is still owed after the transactions added so far. */
    public Price getDue() {
        double due = DebtorSale.value(getTotal());
        for (FinanceTransaction t : transactions) due -= DebtorSale.value(t.getSettledAmount());
        return new Price(Math.round(due * 100.0) / 100.0);
    }

    /** Saves the transactions and applies them to the debtor's sales and balance. */
    public void pay() {
        if (transactions.isEmpty()) return;
        Date now = new Date();
        List<DebtorSale> unpaid = debtor.getUnpaidSales();
        for (FinanceTransaction t : transactions) {
            t.saveChild();
            if (t instanceof DebtorAdjustmentTransaction && ((DebtorAdjustmentTransaction) t).isSurchargeAdjustment()) {
                // the surcharge is an invoice of its own: an account in the debtor's name that is no
                // sale (void: no list of open or closed accounts and no sales report counts it)
                Account account = new Account();
                account.setLabel(debtor.getLabel());
                account.setAccountState(AccountState.VOID);
                account.save();
                DebtorSale surcharge = new DebtorSale(debtor, account, t.getPaid());
                surcharge.setInvoiceNote("Surcharge");
                surcharge.saveChild();
                unpaid.add(surcharge);
            }
        }
        for (FinanceTransaction t : transactions) {
            if (t instanceof DebtorAdjustmentTransaction && ((DebtorAdjustmentTransaction) t).isSurchargeAdjustment()) continue;
            double left = settle(t, DebtorSale.value(t.getSettledAmount()), unpaid, now);
            if (left >= 0.005) new DebtorPayment(debtor, t, null, new Price(left)).saveChild();
        }
        transactions.clear();
        debtor.setLastActivityDate(now);
        debtor.recalculate();
        debtor.save();
    }

    /**
     * Applies the debtor's unassigned payments (its credit) to its unpaid sales, oldest first; what
     * no sale needs stays unassigned. The balance is unchanged, only where the payments sit.
     */
    public void applyUnassignedPayments() {
        List<DebtorSale> unpaid = debtor.getUnpaidSales();
        if (unpaid.isEmpty()) return;
        Date now = new Date();
        boolean applied = false;
        for (DebtorPayment p : debtor.getAllPayments()) {
            double credit = DebtorSale.value(p.getAmount());
            if (p.hasDebtorSale() || credit < 0.005) continue;
            double left = settle(p.getFinanceTransaction(), credit, unpaid, now);
            if (left > credit - 0.005) continue;
            applied = true;
            if (left >= 0.005) {
                p.setAmount(new Price(left));
                p.saveChild();
            }
            else {
                p.deleteChild();
            }
        }
        if (!applied) return;
        debtor.recalculate();
        debtor.save();
    }

    /** Pays the unpaid sales oldest first from the amount of transaction t; answers what is left. */
    private double settle(FinanceTransaction t, double left, List<DebtorSale> unpaid, Date now) {
        for (DebtorSale sale : unpaid) {
            if (left < 0.005) break;
            double owing = DebtorSale.value(sale.getAmountOutstanding());
            if (sale.isPaid() || owing < 0.005) continue;
            double applied = Math.min(owing, left);
            left = Math.round((left - applied) * 100.0) / 100.0;
            sale.applyPayment(new Price(applied), now);
            sale.saveChild();
            new DebtorPayment(debtor, t, sale, new Price(applied)).saveChild();
        }
        return left;
    }
}
