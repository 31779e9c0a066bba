package ordermate.database.reports;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;
import ordermate.database.sales.Customer;

/** Total sales of one customer. */
public class CustomerSalesSummary extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<Customer> CUSTOMER;
        public Property<Price> TOTAL_SALES;
    }

    public static final Props Properties = new Props();

    private Customer customer;
    private Price totalSales;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Price getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(Price totalSales) {
        this.totalSales = totalSales;
    }
}
