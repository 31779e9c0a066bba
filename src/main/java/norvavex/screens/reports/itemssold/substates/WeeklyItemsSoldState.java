/*
 * Weekly variant of the item-sold report, keyed by the week's last day. It passes the week-ending
 * period adapter, offers last-day-of-week dates under the label "Week Ending", and uses the
 * END_WEEK_ENDING offset. Dates use the locale's medium date style. It also makes the searcher
 * reachable from its own package.
 */
package norvavex.screens.reports.itemssold.substates;

import au.com.ordermate.search.offset.DateOffsetFunctions;
import au.com.ordermate.util.OffsetFunction;

import java.text.DateFormat;
import java.text.Format;
import java.util.List;

import norvavex.screens.reports.itemssold.AbstractItemSoldState;

import ordermate.database.misc.TradingDay;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class WeeklyItemsSoldState extends AbstractItemSoldState {

    public WeeklyItemsSoldState(ItemSoldReportCompiler compiler) {
        super (compiler, PeriodReportAdapter.WEEK_ENDING);
    }

    public WeeklyItemsSoldState(ItemSoldReportCompiler compiler, Permission permission) {
        super (compiler, PeriodReportAdapter.WEEK_ENDING, permission);
    }

    @Override
    protected Format constructFormatter() {
        // A locale-dependent medium date is used rather than a fixed pattern, since a single day
        // has to be shown, not just a month or year.
        return DateFormat.getDateInstance(DateFormat.MEDIUM);
    }

    @SuppressWarnings ( "unchecked")
    @Override
    protected List getDateList() {
        // Unlike the month, quarter and year screens, the list holds each week's last day rather
        // than a start date, to match the week-ending label.
        return TradingDay.ReportDates.getLastDayOfWeekDates();
    }

    @Override
    protected OffsetFunction getDateOffset() {
        return DateOffsetFunctions.END_WEEK_ENDING;
    }

    @Override
    protected String getLabel() {
        return "Week Ending";
    }

    /**
     * getSearcher is protected in a base class in another package, so classes in this package
     * cannot call it on this object; this method lets them.
     */
    protected ItemSoldReportSearcher exposeSearcher(  ) {
        return getSearcher();
    }
}
