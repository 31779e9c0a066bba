package ordermate.database.finance.debtors.transactions;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.transactions.FinanceTransaction;

/** The part of a finance transaction paid to a debtor, assigned to one of its sales or not. */
@Table("finance_debtor_payment")
public class DebtorPayment extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_finance_debtor")
        public Property<AbstractDebtor> DEBTOR;
        @Column("fk_finance_transaction")
        public Property<FinanceTransaction> FINANCE_TRANSACTION;
        @Column("fk_finance_debtor_sale")
        public Property<DebtorSale> SALE;
        public Property<Price> AMOUNT;
    }

    public static final Props Properties = new Props();

    private AbstractDebtor debtor;
    private FinanceTransaction financeTransaction;
    private DebtorSale sale;
    private Price amount = Price.ZERO_DOLLAR;

    public DebtorPayment() {
    }

    public DebtorPayment(AbstractDebtor debtor, FinanceTransaction transaction, DebtorSale sale, Price amount) {
        this.debtor = debtor;
        this.financeTransaction = transaction;
        this.sale = sale;
        this.amount = amount;
    }

    public AbstractDebtor getDebtor() { return debtor; }
    public void setDebtor(AbstractDebtor debtor) { this.debtor = debtor; }
    public FinanceTransaction getFinanceTransaction() { return financeTransaction; }
    public void setFinanceTransaction(FinanceTransaction t) { this.financeTransaction = t; }
    public DebtorSale getSale() { return sale; }
    public void setSale(DebtorSale sale) { this.sale = sale; }
    public Price getAmount() { return amount; }
    public void setAmount(Price amount) { this.amount = amount; }

    public boolean hasDebtorSale() { return sale != null; }

    /** The distinct transactions that paid any of the sales. */
    public static List<FinanceTransaction> getFinanceTransactionsForDebtorSales(List<DebtorSale> sales) {
        Set<FinanceTransaction> result = new LinkedHashSet<FinanceTransaction>();
        List<DebtorSale> saved = new ArrayList<DebtorSale>();
        for (DebtorSale s : sales) if (s.isPersistent()) saved.add(s);
        if (!saved.isEmpty()) {
            for (DebtorPayment p : PersistenceManager.getObjectList(DebtorPayment.class, Query.select(DebtorPayment.class)
                    .wherePropertyIn(Properties.SALE, saved).toString())) {
                if (p.getFinanceTransaction() != null) result.add(p.getFinanceTransaction());
            }
        }
        return new ArrayList<FinanceTransaction>(result);
    }
}
