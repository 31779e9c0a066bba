/*
 * Builds the item-sold report screen as a composite of three tabs: a search tab, a detailed Jasper
 * report and a summary view. One ItemSoldReportCompiler is created per instance and shared by the
 * search tab, the detail report provider and the summary sub-state, so the filters chosen on the
 * search tab drive all three. On refresh, the Show COGS choice from the search tab is copied into
 * the report providers before the composite refresh runs.
 */
package norvavex.screens.reports.itemssold.substates.adhocreport;

import au.com.ordermate.guicore.favourite.Favourite;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.itemssold.SalesReportState;
import norvavex.screens.reports.itemssold.substates.summary.SummaryReportViewSubState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.sales.general.itemsold.ItemSoldReportProvider;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportSearcher;
import ordermate.database.users.Permission;

public class AdhocItemSoldReportState extends CompositeGuiState implements Favourite {
	private final JasperReportState report;
	private final SummaryReportViewSubState summaryReport;
	private final ItemSoldReportSearchState searchState;
	private ItemSoldReportProvider reportProvider;

	public AdhocItemSoldReportState() {
		// Uses the item-sold permission from SalesReportState when no permission is supplied.
		this(SalesReportState.getItemSoldPermission());
	}

	public AdhocItemSoldReportState(final Permission permission) {
		super("Item Sold Report", permission, "View and create customised sales report");
		// This single compiler is passed to the search tab and the detail provider, and reaches
		// the summary through searchState.getCompiler(), so all tabs query with the same filters.
		ItemSoldReportCompiler compiler = new ItemSoldReportCompiler();
		this.searchState = new ItemSoldReportSearchState(compiler,
				"Item Sold Search", permission, "Search and create item sold reports");
		// Kept in a field because refresh updates its COGS flag each time.
		this.reportProvider = new ItemSoldReportProvider(compiler, null);		
		report = new JasperReportState(reportProvider, "Detail Report", permission, "View the report");
		summaryReport = new SummaryReportViewSubState(this.searchState.getCompiler(), permission, null);
		
		addTabbedSubState(searchState);
		addTabbedSubState(report);
		addTabbedSubState(summaryReport);
	}

	public ObjectQuerySearcher getSearcher() {
		return  this.searchState.getSearcher();
	}
	
	protected JasperReportState getReportSubstate() {
		return report;
	}
	
	protected ItemSoldReportSearchState getSearchState() {
		return searchState;
	}

    protected ItemSoldReportSearcher getItemSoldReportSearcher() {
        // Casting through Object bypasses the generic type check, so a searcher of another class
        // fails here with a ClassCastException.
        return (ItemSoldReportSearcher) (Object) searchState.getSearcher();
    }

	@Override
	public void refresh() {
		// Copied before super.refresh so that the sub-reports refresh with the current checkbox
		// state.
		reportProvider.setShowCOGS(searchState.getShowCOGS());
		// The summary provider can be null, so it is only updated when one exists.
		if(this.summaryReport.getReportProvider() != null)
			this.summaryReport.getReportProvider().setShowCOGS(searchState.getShowCOGS());
		super.refresh();
	}
}
