/*
 * Builds the weekly covers report screen. A static helper groups the searcher by week and builds a
 * provider keyed on the week-ending date, with section, covers, total sales and dollars per head.
 * The helper also sets a report title. The constructor passes that provider to the shared covers
 * base.
 */
package norvavex.screens.reports.covers.substates;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import au.com.ordermate.persistence.PropertiedObject;

import norvavex.screens.reports.covers.AbstractCoversReportState;

import ordermate.database.reports.CoversReport;
import ordermate.database.reports.covers.CoversReportProvider;
import ordermate.database.searchers.reports.CoversReportSearcher;

/**
 * static state to provide the users with weekly covers reports
 */
public class WeeklyCoversReportState extends AbstractCoversReportState {

    public static final String STATE_NAME = "Weekly Covers";
    public static final String STATE_DESC = "Search for and view covers reports grouped by week";

    public WeeklyCoversReportState() throws BuilderException {
        this(new CoversReportSearcher());
    }

    public WeeklyCoversReportState(CoversReportSearcher searcher) throws BuilderException{
        super(createProvider(searcher), STATE_NAME, STATE_DESC);
    }

    private static CoversReportProvider createProvider(CoversReportSearcher searcher) throws BuilderException {
        // Changes the caller's searcher in place; it must run before the provider is built so that
        // the provider sees the weekly grouping.
        searcher.groupByWeek();

        // The first column is the week-ending date. Header strings line up with the property array
        // by position.
        CoversReportProvider provider = new CoversReportProvider(searcher,
                new PropertiedObject.Property[]{CoversReport.Properties.WEEK_ENDING,
                CoversReport.Properties.DISPLAY_SECTION,
                CoversReport.Properties.COVERS,
                CoversReport.Properties.TOTAL_SALES,
                CoversReport.Properties.DOLLARS_PER_HEAD},
                new String[]{"Week ending", "Section", "Covers", "Total Sales", "Dollars per head"});

        provider.setReportTitle("Weekly Covers Report");
        return provider;
    }
}
