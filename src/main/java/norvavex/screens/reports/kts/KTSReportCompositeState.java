/*
 * Composite KTS report screen. The given period is used to create one KTSReportSearcher, and that
 * same instance is passed to a search tab and then to a Jasper report tab. The no-argument
 * constructor passes a null period, which the search tab handles the same way as DAILY.
 */
package norvavex.screens.reports.kts;

import au.com.ordermate.guicore.favourite.FavoritesGuiHelper;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.kts.KTSReportProvider;
import ordermate.database.searchers.reports.KTSReportSearcher;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class KTSReportCompositeState extends CompositeGuiState {

    private FavoritesGuiHelper favouritesData;

    public KTSReportCompositeState() {
        this(null, "KTS Report", "KTS Report for a given period.");
    }

    public KTSReportCompositeState(PeriodReportAdapter period, String title, String description) {
        // Permission is null here; access is controlled by whatever state contains this one.
        super(title, null, description);
        // This single searcher is what links the tabs: filters set in the search tab are stored on
        // the object the report provider reads.
        KTSReportSearcher searcher = new KTSReportSearcher(period);
        addTabbedSubState(getSearchState(searcher));
        addTabbedSubState(getReportState(searcher));
    }

    private BasicNorvaVexState getSearchState(KTSReportSearcher searcher) {
        return new KTSReportSearchState(searcher);
    }

    private BasicNorvaVexState getReportState(KTSReportSearcher searcher) {
        return new JasperReportState(new KTSReportProvider(searcher), "Report", null, "Report on selected kts.");
    }
}
