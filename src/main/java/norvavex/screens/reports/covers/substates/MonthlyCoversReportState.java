/*
 * Builds the monthly covers report screen. A static helper groups the searcher by month and wraps
 * it in a provider that shows month, section, covers, total sales and dollars per head. The helper
 * also gives the provider a title. The constructor then hands the provider to the shared covers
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
 * static state to provide the users with monthly covers reports
 */
public class MonthlyCoversReportState extends AbstractCoversReportState {

    public static final String STATE_NAME = "Monthly Covers";
    public static final String STATE_DESC = "Search for and view covers reports grouped by month";

    public MonthlyCoversReportState() throws BuilderException {
        this(new CoversReportSearcher());
    }

    public MonthlyCoversReportState(CoversReportSearcher searcher) throws BuilderException{
        super(createProvider(searcher), STATE_NAME, STATE_DESC);
    }

    private static CoversReportProvider createProvider(CoversReportSearcher searcher) throws BuilderException {
        // Changes the passed searcher in place, so a searcher shared with another state would also
        // end up grouped by month.
        searcher.groupByMonth();

        // Headers pair with properties by index, so "Month" labels MONTH and "Dollars per head"
        // labels DOLLARS_PER_HEAD; reordering one array without the other mislabels columns.
        CoversReportProvider provider = new CoversReportProvider(searcher,
                new PropertiedObject.Property[]{CoversReport.Properties.MONTH,
                CoversReport.Properties.DISPLAY_SECTION,
                CoversReport.Properties.COVERS,
                CoversReport.Properties.TOTAL_SALES,
                CoversReport.Properties.DOLLARS_PER_HEAD},
                new String[]{"Month", "Section", "Covers", "Total Sales", "Dollars per head"});
        
        provider.setReportTitle("Monthly Covers Report");
        return provider;
    }
}
