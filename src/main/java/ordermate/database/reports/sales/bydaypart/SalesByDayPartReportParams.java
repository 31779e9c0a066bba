package ordermate.database.reports.sales.bydaypart;

import java.util.Date;

/** The dates and tax setting chosen on one sales by day part screen, passed to the others. */
public class SalesByDayPartReportParams {
    private final Date startDate;
    private final Date endDate;
    private final boolean taxInclusive;

    public SalesByDayPartReportParams(Date startDate, Date endDate, boolean taxInclusive) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.taxInclusive = taxInclusive;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean isTaxInclusive() {
        return taxInclusive;
    }
}
