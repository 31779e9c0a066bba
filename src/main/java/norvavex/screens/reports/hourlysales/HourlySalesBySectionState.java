/*
 * Groups the hourly sales report by section, supplying the first column's heading and a section
 * searcher that the base state wraps in the data shared by its table and report tabs.
 */
package norvavex.screens.reports.hourlysales;

import ordermate.database.searchers.reports.hourlysales.HourlySalesBySectionSearcher;
import ordermate.database.searchers.reports.hourlysales.HourlySalesReportSearcher;
import ordermate.database.users.Permission;

public class HourlySalesBySectionState extends HourlySalesReportState
{

    public HourlySalesBySectionState(Permission permission)
    {
        super("Sales By Hour By Section", permission);
    }

    @Override
    protected String getLabel()
    {
        return "Section";
    }

    @Override
    protected HourlySalesReportSearcher createSearcher()
    {
        return new HourlySalesBySectionSearcher();
    }


}
