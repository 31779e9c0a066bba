/*
 * Provides the Jasper tab for the Sales and Takings report. The provider starts with a null
 * compiler. On the first init it takes the compiler from the parent composite's first tab, so the
 * report and the table render the same compiled data. That parent must be a CompositeGuiState
 * whose first tab is a SATATableState, or the casts fail.
 */
package norvavex.screens.reports.sata;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.sata.SATAReportCompiler;
import ordermate.database.reports.sata.SATAReportProvider;
import ordermate.database.users.AllPermissions;

public class SATAJasperState extends JasperReportState
{
	public SATAJasperState()
	{
		super(new SATAReportProvider(null),"Report", AllPermissions.ACCESS_SALES_REPORT, "View the Sales and Takings report");
	}	
	
	@Override
	public void init()
	{
		super.init();
		if (isFirstRun())
			setCompiler(((SATATableState) ((CompositeGuiState)getParentState()).getTabbedStates().get(0)).getCompiler());		
	}
	
	/**
	 * Assumes the provider is the SATAReportProvider created in the constructor.
	 */
	public void setCompiler(SATAReportCompiler compiler)
	{
		((SATAReportProvider) getProvider()).setCompiler(compiler);
	}
}
