package ordermate.database.reports.hourlysales;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;

import java.math.BigDecimal;

/** Sales and quantity of one category, item, section or user in each hour of the day. */
public class HourlySalesCollation extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> LABEL;
        public Property<Price[]> SALES_DATA;
        public Property<BigDecimal[]> QTY_DATA;
        public Property<Price> SALES_TOTAL;
        public Property<BigDecimal> QTY_TOTAL;
    }

    public static final Props Properties = new Props();

    private String label;
    private final Price[] salesData = new Price[24];
    private final BigDecimal[] qtyData = new BigDecimal[24];

    public HourlySalesCollation() {
        for (int i = 0; i < 24; i++) {
            salesData[i] = new Price(0, Price.DEFAULT_ROUND_AMOUNT);
            qtyData[i] = BigDecimal.ZERO;
        }
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Price[] getSalesData() {
        return salesData;
    }

    public BigDecimal[] getQtyData() {
        return qtyData;
    }

    /** Adds the quantity and sales of an hour (0-23). */
    public void add(int hour, double qty, double sales) {
        qtyData[hour] = qtyData[hour].add(BigDecimal.valueOf(qty));
        salesData[hour] = new Price(salesData[hour].doubleValue() + sales, Price.DEFAULT_ROUND_AMOUNT);
    }

    public Price getSalesTotal() {
        double total = 0;
        for (Price p : salesData) {
            total += p.doubleValue();
        }
        return new Price(total, Price.DEFAULT_ROUND_AMOUNT);
    }

    public BigDecimal getQtyTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (BigDecimal q : qtyData) {
            total = total.add(q);
        }
        return total;
    }
}
