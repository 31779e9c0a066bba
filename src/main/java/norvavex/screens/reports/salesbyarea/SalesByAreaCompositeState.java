/*
 * Builds the Sales by Area screen as two tabs: an on-screen report and a PDF report whose provider
 * reads the same searcher.
 */
package norvavex.screens.reports.salesbyarea;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.sales.byarea.SalesByAreaReportProvider;
import ordermate.database.users.Permission;

public class SalesByAreaCompositeState extends CompositeGuiState
{

    public SalesByAreaCompositeState(Permission accessPmsn)
    {
        super("Sales by Area", accessPmsn, "See sales by category per stock area for a date range");
        
        SalesByAreaReportState searchState = new SalesByAreaReportState();
        addTabbedSubState(searchState);        
        // Passing the first tab's searcher means the PDF follows whatever date range that tab has
        // set.
        addTabbedSubState(new JasperReportState(new SalesByAreaReportProvider(searchState.getSearcher()), "Report", getAccessPermission(), "PDF version of the Sales by Area Report"));
    }
}
