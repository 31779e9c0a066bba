package ordermate.database.reports.sales.byarea;

import au.com.ordermate.util.DateTimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ordermate.database.hardware.Terminal;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.searchers.reports.SalesReportSearcher;
import ordermate.database.stock.StockArea;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/**
 * Sales, cost and gross profit per stock area (the area the selling terminal takes stock from)
 * and menu category, between two date-times.
 */
public class SalesByAreaSearcher extends SalesReportSearcher<Object[]> {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public SalesByAreaSearcher() {
        super((Class) Object[].class);
        // the screen starts from this range: the start of this month to the end of today
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        getDateRangeFilter().setStart(DateTimeUtils.getStartOfDay(cal.getTime()));
        getDateRangeFilter().setEnd(DateTimeUtils.getEndOfDay(new Date()));
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.units()
                .from("LEFT JOIN " + t(StockArea.class) + " sa ON sa.ID = " + c("te", Terminal.Properties.STOCK_AREA))
                .select("COALESCE(" + c("sa", StockArea.Properties.LABEL) + ", 'No Area') AS area",
                        "COALESCE(" + SalesSql.CATEGORY_NAME + ", 'No Category') AS category", "SUM(" + SalesSql.VALUE_EX + ") AS sales",
                        "SUM(" + SalesSql.COST + ") AS cost", "SUM(" + SalesSql.VALUE + ") AS sales_inc");
        return within(q, SalesSql.QTY_TIME).groupBy("area", "category").orderBy("area", "category");
    }

    private ReportQuery within(ReportQuery q, String time) {
        Date start = start(getDateRangeFilter());
        Date end = end(getDateRangeFilter());
        if (start != null) {
            q.where(time + " >= ?", start);
        }
        if (end != null) {
            q.where(time + " <= ?", end);
        }
        return q.in(SalesSql.SALES_LOCATION_ID, options(getSalesLocationFilter()));
    }

    /** Rows of (area, category, sales ex tax, cost, sales). */
    List<Object[]> searchRows() {
        return createQuery().rows();
    }

    /** Discounts and surcharges of the accounts in the range: rows of (direction, amount, amount ex tax). */
    List<Object[]> adjustmentRows() {
        return within(SalesSql.adjustments().select(SalesSql.ADJ_DIRECTION, "SUM(" + SalesSql.ADJ_AMOUNT + ")",
                "SUM(" + SalesSql.ADJ_AMOUNT + " / (1 + " + SalesSql.taxRate("c") + "))"), SalesSql.ADJ_TIME).groupBy(SalesSql.ADJ_DIRECTION).rows();
    }
}
