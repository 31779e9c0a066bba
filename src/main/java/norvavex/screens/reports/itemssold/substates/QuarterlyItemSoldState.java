/*
 * Quarterly variant of the item-sold report. It passes the quarter period adapter to the base,
 * offers quarter start dates under the label "Quarter", and uses the END_QUARTER offset. Dates use
 * the same month-and-year pattern as the monthly screen, so each quarter is shown by its starting
 * month.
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

public class QuarterlyItemSoldState extends AbstractItemSoldState {
    public QuarterlyItemSoldState(ItemSoldReportCompiler compiler) {
        super (compiler, PeriodReportAdapter.QUARTER);
    }

    public QuarterlyItemSoldState(ItemSoldReportCompiler compiler, Permission permission) {
        super (compiler, PeriodReportAdapter.QUARTER, permission);
    }

    @Override
    protected Format constructFormatter() {
        // The pattern has no quarter field, so a quarter appears as the abbreviated name of its
        // first month followed by the year.
        return new SimpleDateFormat("MMM yyyy");
    }

    @SuppressWarnings ( "unchecked")
    @Override
    protected List getDateList() {
        // These are quarter start dates, and they pair with the END_QUARTER offset below, which
        // names the quarter's end.
        return TradingDay.ReportDates.getStartQuarterDates();
    }

    @Override
    protected OffsetFunction getDateOffset() {
        return DateOffsetFunctions.END_QUARTER;
    }

    @Override
    protected String getLabel() {
        return "Quarter";
    }
}
