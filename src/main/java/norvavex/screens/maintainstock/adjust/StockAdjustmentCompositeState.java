/*
 * Builds the wastage screen with two tabs: the stock adjustment editor first and a PDF report
 * second. The report provider is given the editor state's searcher, so both tabs share one
 * searcher object.
 */
package norvavex.screens.maintainstock.adjust;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.stock.adjustment.StockAdjustmentReportProvider;
import ordermate.database.users.Permission;

public class StockAdjustmentCompositeState extends CompositeGuiState
{
	private static final String STATE_DESC = "State for Stock Adjustment";
	private static final String REPORT = "Report";

	private StockAdjustmentState stockAdjustmentState;
	
	public StockAdjustmentCompositeState(Permission permission)
	{
		super("Wastage", permission, STATE_DESC);
		
		// Created before the report tab because that tab needs its searcher.
		stockAdjustmentState = new StockAdjustmentState();
		addTabbedSubState(stockAdjustmentState);
		addTabbedSubState(new JasperReportState(
				new StockAdjustmentReportProvider(stockAdjustmentState.getSearcher()), 
				REPORT, permission, "PDF Report for stock adjustment"));
	}
}
