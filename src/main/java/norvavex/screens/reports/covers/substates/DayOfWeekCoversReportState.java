/*
 * Builds the covers report screen that totals covers and sales per weekday. A static helper first
 * sets the searcher to group by day of week. It then wraps the searcher in a provider with five
 * fixed columns. The constructor passes that provider, with the state name and description, to the
 * shared covers base.
 */
package norvavex.screens.reports.covers.substates;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import au.com.ordermate.persistence.PropertiedObject;

import norvavex.screens.reports.covers.AbstractCoversReportState;

import ordermate.database.reports.CoversReport;
import ordermate.database.reports.covers.CoversReportProvider;
import ordermate.database.searchers.reports.CoversReportSearcher;

/**
 * Covers report state that provides covers grouped by the day of the
 * week.
 */
public class DayOfWeekCoversReportState extends AbstractCoversReportState {

    public static final String STATE_NAME = "Day of week Covers";
    public static final String STATE_DESC = "Create and search for day of the week covers reports";

    /**
     * The no-argument form creates a fresh searcher. The other form takes one from the caller, and
     * that searcher is changed by the grouping call.
     */
    public DayOfWeekCoversReportState() throws BuilderException {
        this(new CoversReportSearcher());
    }

    public DayOfWeekCoversReportState(CoversReportSearcher searcher) throws BuilderException {
        super(createProvider(searcher), STATE_NAME, STATE_DESC);
    }

    /**
     * Runs inside the super call before the object exists, which is why it is static and uses no
     * instance fields.
     */
    private static CoversReportProvider createProvider(CoversReportSearcher searcher) throws BuilderException {
        /* group the days by the day of the week to shows the user a week view. */
        searcher.groupByDayOfWeek();

        // The property array and the header array are matched by position, so they must keep the
        // same length and order; a new column needs an entry in both.
        CoversReportProvider provider = new CoversReportProvider(searcher,
                new PropertiedObject.Property[]{CoversReport.Properties.DAY_OF_WEEK,
                    CoversReport.Properties.DISPLAY_SECTION,
                    CoversReport.Properties.COVERS,
                    CoversReport.Properties.TOTAL_SALES,
                    CoversReport.Properties.DOLLARS_PER_HEAD},
                new String[]{"Day of week", "Section", "Covers",
                    "Total Sales", "Dollars per head"});
        return provider;
    }
}
