/*
 * Yearly variant of the item-sold report. It passes the year period adapter to the base, offers
 * year start dates under the label "Year", and uses the END_YEAR offset. Dates are formatted as a
 * four-digit year alone.
 */
package norvavex.screens.reports.itemssold.substates;

import au.com.ordermate.search.offset.DateOffsetFunctions;
import au.com.ordermate.util.OffsetFunction;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.List;

import norvavex.screens.reports.itemssold.AbstractItemSoldState;

import ordermate.database.misc.TradingDay;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;
import ordermate.database.users.Permission;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class YearlyItemSoldState extends AbstractItemSoldState {

    public YearlyItemSoldState(ItemSoldReportCompiler compiler) {
        super (compiler, PeriodReportAdapter.YEAR);
    }

    public YearlyItemSoldState(ItemSoldReportCompiler compiler, Permission permission) {
        super (compiler, PeriodReportAdapter.YEAR, permission);
    }

    @Override
    protected Format constructFormatter() {
        // Only the year is shown, since a yearly period is identified by its year and any month or
        // day would add nothing.
        return new SimpleDateFormat("yyyy");
    }

    @SuppressWarnings ( "unchecked")
    @Override
    protected List getDateList() {
        // These are year start dates, and they pair with the END_YEAR offset below, which names
        // the year's end.
        return TradingDay.ReportDates.getStartYearDates();
    }

    @Override
    protected OffsetFunction getDateOffset() {
        return DateOffsetFunctions.END_YEAR;
    }

    @Override
    protected String getLabel() {
        return "Year";
    }
}
