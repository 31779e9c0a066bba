/*
 * Groups the stock transfer editing state and a PDF report state as tabs under one composite state
 * sharing one permission. The report provider is built from the transfer state's searcher, so both
 * tabs work from the same search.
 */
package norvavex.screens.maintainstock.transfer;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.stock.transfer.StockTransfersReportProvider;
import ordermate.database.users.Permission;

public class StockTransferCompositState extends CompositeGuiState {

	private static final String			STATE_DESC				=	"State for Stock Adjustment";
	private static final String			REPORT					=	"Report";
	private StockTransferState		stockTransferState;
	
	public StockTransferCompositState(Permission permission) {
		super("Wastage", permission, STATE_DESC);
		stockTransferState		=	new StockTransferState();
		addTabbedSubState(stockTransferState);
		addTabbedSubState(new JasperReportState(new StockTransfersReportProvider(stockTransferState.getSearcher()), REPORT, permission, "PDF Report for stock transfer"));
	}
	
}
