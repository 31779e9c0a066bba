package ordermate.database.finance.reports;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;

/** Number of transactions and sales totals with and without tax. */
public class TotalsReport extends PersistentObject {

    public static class Props extends PersistentObject.Props {
        public Property<Integer> COUNT;
        public Property<Price> TOTAL;
        public Property<Price> TOTAL_EX;
    }

    public static final Props Properties = new Props();

    private Integer count = 0;
    private Price total = Price.ZERO_DOLLAR;
    private Price totalEx = Price.ZERO_DOLLAR;

    public Integer getCount() { return count; }
    public void setCount(Integer count) { this.count = count; }
    public Price getTotal() { return total; }
    public void setTotal(Price total) { this.total = total; }
    public Price getTotalEx() { return totalEx; }
    public void setTotalEx(Price totalEx) { this.totalEx = totalEx; }
}
