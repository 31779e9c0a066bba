package ordermate.database.searchers.reports.weekdaysales;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;

/** Sales in one hour of one weekday over the searched weeks. */
public class DayOfWeekSummary extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<Price> TOTAL_SALES;
        public Property<Integer> DAY_COUNT;
        public Property<Double> AVERAGE_SALES;
    }

    public static final Props Properties = new Props();

    private Price totalSales;
    private Integer dayCount;
    private Double averageSales;

    public Price getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(Price totalSales) {
        this.totalSales = totalSales;
    }

    public Integer getDayCount() {
        return dayCount;
    }

    public void setDayCount(Integer dayCount) {
        this.dayCount = dayCount;
    }

    public Double getAverageSales() {
        return averageSales;
    }

    public void setAverageSales(Double averageSales) {
        this.averageSales = averageSales;
    }
}
