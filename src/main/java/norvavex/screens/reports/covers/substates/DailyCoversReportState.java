/*
 * Defines the daily covers screen state, which passes a covers searcher with no grouping to the
 * shared covers report base, along with a fixed title and description.
 */
package norvavex.screens.reports.covers.substates;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import norvavex.screens.reports.covers.AbstractCoversReportState;

import ordermate.database.reports.covers.CoversReportProvider;
import ordermate.database.searchers.reports.CoversReportSearcher;

/**
 * static state to provide the users with daily covers reports
 */
public class DailyCoversReportState extends AbstractCoversReportState {
    
    public DailyCoversReportState() throws BuilderException {
        this(new CoversReportSearcher());
    }
    
    public DailyCoversReportState(CoversReportSearcher searcher) throws BuilderException{
        // Unlike the weekly, monthly and day-of-week states, no grouping call is made on the
        // searcher and no column list is given to the provider.
        super(new CoversReportProvider(searcher), "Daily Covers", "View dollars per head for closed table accounts.");
    }

}
