/*
 * Groups the tax screen into two tabs, a tax table and a Jasper report. Both tabs share one
 * searcher.
 */
package norvavex.screens.reports.tax;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.tax.TaxCodeReportProvider;
import ordermate.database.users.Permission;

public class TaxReportCompositeState extends CompositeGuiState
{
    public TaxReportCompositeState(Permission permission)
    {
        super("Tax", permission, "View total tax amounts for a date range");
        TaxReportState state = new TaxReportState();
        addTabbedSubState(state);
        // The report provider gets the table tab's searcher, so the report uses the same
        // trading-day range as the table.
        addTabbedSubState(new JasperReportState(new TaxCodeReportProvider(state.getSearcher()), "Report", permission, getDescription()));
    }
}
