/*
 * Base for the hourly sales screens: builds one HourlySalesTableData from the subclass's searcher
 * and label and shares it between a table tab and a Jasper report tab, so both work from the same
 * filters and settings.
 */
package norvavex.screens.reports.hourlysales;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.hourlysales.HourlySalesJasperReportProvider;
import ordermate.database.reports.hourlysales.HourlySalesTableData;
import ordermate.database.searchers.reports.hourlysales.HourlySalesReportSearcher;
import ordermate.database.users.Permission;

abstract class HourlySalesReportState extends CompositeGuiState
{

    public HourlySalesReportState(String title, Permission permission)
    {
        super(title, permission, "Sales by User or Category broken down by hour");
        // getLabel and createSearcher run here, before subclass fields are initialised, so
        // overrides must return their values without using instance state.
        HourlySalesTableData data = new HourlySalesTableData(createSearcher(), getLabel());
        HourlySalesReportTableState tableState = new HourlySalesReportTableState(data, permission);
        addTabbedSubState(tableState);
        addTabbedSubState(new JasperReportState(new HourlySalesJasperReportProvider(data),
                    "Report", permission, "A visual report for hourly sales"));
    }

     protected abstract String getLabel();

    protected abstract HourlySalesReportSearcher createSearcher();

}
