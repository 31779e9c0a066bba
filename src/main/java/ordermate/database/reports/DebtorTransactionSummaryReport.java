package ordermate.database.reports;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;

/** Sales and payments of one debtor over a period. */
public class DebtorTransactionSummaryReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> DEBTOR_GROUP;
        public Property<String> DEBTOR_NAME;
        public Property<Price> SALES_EX_TAX;
        public Property<Price> TAX;
        public Property<Price> SALES_INC_TAX;
        public Property<Price> COST_TOTAL;
        public Property<Price> PAYMENTS;
        public Property<Price> BALANCE;
    }

    public static final Props Properties = new Props();

    private String debtorGroup;
    private String debtorName;
    private Price salesExTax;
    private Price tax;
    private Price salesIncTax;
    private Price costTotal;
    private Price payments;
    private Price balance;

    public String getDebtorGroup() {
        return debtorGroup;
    }

    public void setDebtorGroup(String debtorGroup) {
        this.debtorGroup = debtorGroup;
    }

    public String getDebtorName() {
        return debtorName;
    }

    public void setDebtorName(String debtorName) {
        this.debtorName = debtorName;
    }

    public Price getSalesExTax() {
        return salesExTax;
    }

    public void setSalesExTax(Price salesExTax) {
        this.salesExTax = salesExTax;
    }

    public Price getTax() {
        return tax;
    }

    public void setTax(Price tax) {
        this.tax = tax;
    }

    public Price getSalesIncTax() {
        return salesIncTax;
    }

    public void setSalesIncTax(Price salesIncTax) {
        this.salesIncTax = salesIncTax;
    }

    public Price getCostTotal() {
        return costTotal;
    }

    public void setCostTotal(Price costTotal) {
        this.costTotal = costTotal;
    }

    public Price getPayments() {
        return payments;
    }

    public void setPayments(Price payments) {
        this.payments = payments;
    }

    public Price getBalance() {
        return balance;
    }

    public void setBalance(Price balance) {
        this.balance = balance;
    }
}
