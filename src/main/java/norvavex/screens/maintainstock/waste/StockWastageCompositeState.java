/*
 * Groups the wastage screen into two tabs under the same permission: the wastage list, and a PDF
 * report built from that list's searcher.
 */
package norvavex.screens.maintainstock.waste;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.stock.wastage.StockWastageReportProvider;
import ordermate.database.users.Permission;

public class StockWastageCompositeState extends CompositeGuiState
{
	private static final String STATE_DESC = "State for Wastage";
	private static final String REPORT = "Report";
	private StockWastageState stockWastageState = new StockWastageState();
	
	public StockWastageCompositeState(Permission permission)
	{
		super("Wastage", permission, STATE_DESC);
		this.addTabbedSubState(stockWastageState);
		// The report provider receives the list tab's own searcher, so one searcher instance backs
		// both tabs.
		this.addTabbedSubState(new JasperReportState(new StockWastageReportProvider(stockWastageState.getSearcher()), REPORT, permission, "PDF Report for stock wastage"));
	}
}
