/*
 * Shows the sales and takings Jasper report, sharing one report compiler with its sibling table
 * tab. The provider starts without a compiler. On the first init, the compiler is taken from the
 * parent composite's first tab and handed to the provider, so both tabs report on the same search.
 */
package norvavex.screens.reports.satr;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.sata.SATAReportBySIQCompiler;
import ordermate.database.reports.sata.SATAReportProvider;
import ordermate.database.users.AllPermissions;

public class SATRJasperState extends JasperReportState
{
        
    public SATRJasperState()
    {
        super(new SATAReportProvider(null),"Report" ,AllPermissions.ACCESS_SALES_REPORT,"View the Sales and Takings report");
        
    }
    
    @Override
    public void init()
    {
        super.init();
        // Only the first run wires the compiler, so later inits keep the shared instance already
        // set.
        if(isFirstRun())
        {
            setCompiler(((SATRTableState)((CompositeGuiState)getParentState()).getTabbedStates().get(0)).getCompiler());
        }
    }
    
    /**
     * Shares the compiler owned by the table tab's search with this report.
     */
    public void setCompiler(SATAReportBySIQCompiler compiler)
    {
        ((SATAReportProvider)getProvider()).setCompiler(compiler);
    }
    
}
