package ordermate.database.searchers.reports.sales.bydaypart;

import java.util.Date;
import java.util.List;

import ordermate.database.misc.DayPart;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.sales.bydaypart.SalesByDayPartReportParams;
import ordermate.database.searchers.reports.SalesReportSearcher;

/**
 * Sales of one kind of thing (items, menu sections, combos, options, pluses) per day part: one
 * row per thing and day part with its quantity and value, inc. or ex. tax.
 */
public abstract class AbstractSalesByDayPartSearcher extends SalesReportSearcher<Object[]> {
    private boolean includeTax = true;

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected AbstractSalesByDayPartSearcher() {
        super((Class) Object[].class);
    }

    /** What is sold, for titles and component names. */
    public abstract String getSalesObjectName();

    /** The sales query with the label of the thing sold as its first column alias "label". */
    protected abstract ReportQuery baseQuery();

    public boolean isIncludeTax() {
        return includeTax;
    }

    public void setIncludeTax(boolean includeTax) {
        this.includeTax = includeTax;
    }

    /** Takes the dates and tax setting chosen on another day part screen. */
    public void applyParams(SalesByDayPartReportParams params) {
        getDateRangeFilter().setStart(params.getStartDate());
        getDateRangeFilter().setEnd(params.getEndDate());
        includeTax = params.isTaxInclusive();
    }

    @Override
    protected ReportQuery createQuery() {
        return restrict(baseQuery(), SalesSql.QTY_TIME);
    }

    /** Rows of (label, day part label, quantity, value) for the given day parts, ordered by label. */
    public List<Object[]> searchByDayPart(List<DayPart> dayParts) {
        ReportQuery q = createQuery();
        q.select(SalesSql.dayPartCase(q, dayParts, SalesSql.QTY_TIME) + " AS day_part", "SUM(" + quantity() + ") AS quantity",
                "SUM(" + value(includeTax) + ") AS value");
        return q.groupBy("day_part").orderBy("label").rows();
    }

    /** What a row of the base query adds to the quantity. */
    protected String quantity() {
        return SalesSql.QTY;
    }

    /** What a row of the base query adds to the value: the item's, inc. or ex. tax. */
    protected String value(boolean includeTax) {
        return includeTax ? SalesSql.VALUE : SalesSql.VALUE_EX;
    }

    /** Start and end of the searched dates. */
    public Date[] getDates() {
        return new Date[] {rangeStart(), rangeEnd()};
    }
}
