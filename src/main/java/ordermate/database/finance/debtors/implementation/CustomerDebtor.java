package ordermate.database.finance.debtors.implementation;

import au.com.ordermate.persistence.Column;
import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.sales.Customer;

/** A debtor account held by a customer. */
public class CustomerDebtor extends AbstractDebtor {

    public static class Props extends AbstractDebtor.Props {
        @Column("fk_sales_customer")
        public Property<Customer> CUSTOMER;
    }

    public static final Props Properties = new Props();

    private Customer customer;

    public Customer getCustomer() { return customer; }
    public void setCustomer(Customer customer) { this.customer = customer; }

    @Override
    public String getType() { return "CUSTOMER"; }

    @Override
    public boolean canAddCustomer() { return true; }

    @Override
    /** Changes the customer; with none, the debtor becomes a simple debtor again. */
    public AbstractDebtor addCustomer(Customer customer) {
        if (customer == null) return copyTo(new SimpleDebtor());
        this.customer = customer;
        return this;
    }
}
