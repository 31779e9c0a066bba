package ordermate.database.reports.sales.time;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;
import java.util.Date;

/** Sales of one period. */
public class SalesHistoryReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<Date> PERIOD_START_DATE;
        public Property<Price> SALES_VALUE;
    }

    public static final Props Properties = new Props();

    private Date periodStartDate;
    private Price salesValue;

    public Date getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(Date periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    public Price getSalesValue() {
        return salesValue;
    }

    public void setSalesValue(Price salesValue) {
        this.salesValue = salesValue;
    }
}
