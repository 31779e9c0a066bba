/*
 * Shows the COGS report as a Jasper report. On init it takes the searcher from the first tab of
 * the parent composite state and wraps it in a COGSReportProvider. Its extra action flips that
 * provider's page orientation and regenerates the report.
 */
package norvavex.screens.reports.cogs;

import au.com.ordermate.gui.actions.BasicAction;

import java.awt.event.ActionEvent;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.cogs.COGSReportProvider;
import ordermate.database.reports.cogs.COGSReportSearcher;
import ordermate.database.users.AllPermissions;

public class COGSJasperState extends JasperReportState {

	public COGSJasperState() {
		super(null, "COGS Report", AllPermissions.ACCESS_COGS_REPORT, "View the Cost of Goods Sold Report");
		addAction(new SwitchOrientationAction());
	}
	
	protected void init() {
		super.init();
		// Needs a CompositeGuiState parent whose first tab is the COGSReportState, or these casts
		// throw ClassCastException.
		COGSReportState state = (COGSReportState)((CompositeGuiState)getParentState()).getTabbedStates().get(0);
		COGSReportSearcher search = (COGSReportSearcher)state.getSearcher();
		setReportProvider(new COGSReportProvider(search));
	}

	class SwitchOrientationAction extends BasicAction {
		public SwitchOrientationAction() {
			setText("Switch Orientation");
		}
		public void actionPerformed(ActionEvent e) {
			COGSReportProvider provider = (COGSReportProvider)getProvider();
			// The orientation is changed on the provider and only takes effect once refresh
			// rebuilds the report.
			provider.togglePageOrientation();
			refresh(); //regenerate the report
		}				
	}	
}
