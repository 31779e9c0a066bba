/*
 * Monthly variant of the item-sold report. It passes the monthly period adapter to the base,
 * offers month start dates under the label "Month", and uses the END_MONTH offset. Dates are
 * formatted as an abbreviated month name followed by a four-digit year.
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

public class MonthlyItemSoldState extends AbstractItemSoldState {

    public MonthlyItemSoldState(ItemSoldReportCompiler compiler) {
        super (compiler, PeriodReportAdapter.MONTHLY);
    }

    public MonthlyItemSoldState(ItemSoldReportCompiler compiler, Permission permission) {
        super (compiler, PeriodReportAdapter.MONTHLY, permission);
    }

    @SuppressWarnings ( "unchecked")
    @Override
    protected List getDateList() {
        // The list holds month start dates, while the offset below names the month end, so a
        // chosen date and its offset together bound one month.
        return TradingDay.ReportDates.getStartMonthDates();
    }

    @Override
    protected OffsetFunction getDateOffset() {
        return DateOffsetFunctions.END_MONTH;
    }

    @Override
    protected String getLabel() {
        return "Month";
    }

    @Override
    protected Format constructFormatter() {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // callers.
        return new SimpleDateFormat("MMM yyyy");
    }
}
