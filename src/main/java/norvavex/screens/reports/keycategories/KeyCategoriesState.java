/*
 * Groups the key-category search tab with a Jasper report tab. The search state's own searcher is
 * given to the report provider, so both tabs work from one searcher object.
 */
package norvavex.screens.reports.keycategories;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.OrderMate;
import ordermate.database.reports.keycategory.CategoryReportProvider;
import ordermate.database.users.AllPermissions;
import ordermate.reports.dynamicjasper.reportbuilder.ReportProvider;

public class KeyCategoriesState extends CompositeGuiState {

    public KeyCategoriesState() {
        super("Key Categories", AllPermissions.ACCESS_SALES_REPORT, "Search and view the key categories report");
        KeyCategoriesSearchState searchState = new KeyCategoriesSearchState(AllPermissions.ACCESS_SALES_REPORT);
        addTabbedSubState(searchState);
        // If CategoryReportProvider throws BuilderException, the error is logged and only the
        // search tab is added; construction still completes.
        try {
            ReportProvider provider = new CategoryReportProvider(searchState.getSearcher());
            addTabbedSubState(new JasperReportState(provider, "Report", null, "Key category report"));
        } catch (BuilderException ex) {
            OrderMate.LOG.error("Could not add Key Categories report state to norvavex", ex);
        }
    }
}
