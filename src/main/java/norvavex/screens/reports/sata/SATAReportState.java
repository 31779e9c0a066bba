/*
 * Deprecated composite titled "Sales & Takings Analysis"; it adds no tabs itself, and its init
 * only defers to the parent class.
 */
package norvavex.screens.reports.sata;

import norvavex.adminkit.state.CompositeGuiState;

import ordermate.database.reports.sata.SATAReportProvider;

@Deprecated
public class SATAReportState extends CompositeGuiState
{
	@SuppressWarnings("unused")
	private SATAReportProvider provider;

	public SATAReportState()
	{
		super("Sales & Takings Analysis",null, "View a daily Book Keeping overview");			
	}
	
	@Override
	public void init()
	{
		super.init();
		
	}
}
