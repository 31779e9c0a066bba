/*
 * Builds a two-tab screen for options sold reports around a single searcher made from an optional
 * period adapter. The same searcher goes to a search tab and to a Jasper report tab, so the
 * filters set on the search tab drive the report. Subclasses choose the period, and the three
 * protected factory methods can be overridden to swap the searcher or either tab.
 */
package norvavex.screens.reports.options;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.options.OptionsReportProvider;
import ordermate.database.searchers.reports.sales.general.OptionSoldReportSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class OptionsReportCompositeState extends CompositeGuiState {

    public OptionsReportCompositeState() {
        // A null period makes the search tab offer a free date range instead of a list of fixed
        // periods.
        this(null, "Options Report", "Options Sold Report for a given period.");
    }

    public OptionsReportCompositeState(Permission accessPermission) {
        this(null, "Options Report", "Options Sold Report for a given period.", accessPermission);
    }

    public OptionsReportCompositeState(PeriodReportAdapter period, String title, String description) {
        this(period, title, description, AllPermissions.ACCESS_SALES_REPORT);
    }

    public OptionsReportCompositeState(PeriodReportAdapter period, String title, String description, Permission accessPermission) {
        super(title, accessPermission, description);
        // The searcher must exist before either tab is built because both take this instance.
        // Overrides of these factories run inside this constructor, before any subclass field
        // initialisers.
        final OptionSoldReportSearcher searcher = createSearcher(period);
        addTabbedSubState(getSearchState(searcher));
        addTabbedSubState(getReportState(searcher));
    }

    protected OptionSoldReportSearcher createSearcher(PeriodReportAdapter period) {
        return new OptionSoldReportSearcher(period);
    }

    protected BasicNorvaVexState getSearchState(final OptionSoldReportSearcher searcher) {
        return new OptionsReportSearchState(searcher);
    }

    protected BasicNorvaVexState getReportState(final OptionSoldReportSearcher searcher) {
        return new JasperReportState(new OptionsReportProvider(searcher), "Report", null, "Report on selected options sold.");
    }
}
