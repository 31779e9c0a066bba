package ordermate.database.reports.sales.yearonyear;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;
import java.util.Date;

/** Sales of one period compared with the same period a year earlier. */
public class SalesYearOnYearReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<Date> PERIOD;
        public Property<Price> SALES_VALUE;
        public Property<Price> DIFF_TO_PREVIOUS;
        public Property<Double> DIFF_TO_PREVIOUS_PC;
    }

    public static final Props Properties = new Props();

    private Date period;
    private Price salesValue;
    private Price diffToPrevious;
    private Double diffToPreviousPc;

    public Date getPeriod() {
        return period;
    }

    public void setPeriod(Date period) {
        this.period = period;
    }

    public Price getSalesValue() {
        return salesValue;
    }

    public void setSalesValue(Price salesValue) {
        this.salesValue = salesValue;
    }

    public Price getDiffToPrevious() {
        return diffToPrevious;
    }

    public void setDiffToPrevious(Price diffToPrevious) {
        this.diffToPrevious = diffToPrevious;
    }

    public Double getDiffToPreviousPc() {
        return diffToPreviousPc;
    }

    public void setDiffToPreviousPc(Double diffToPreviousPc) {
        this.diffToPreviousPc = diffToPreviousPc;
    }
}
