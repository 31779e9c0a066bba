/*
 * Configures the hourly sales report to group rows by category; the base state calls getLabel and
 * createSearcher while it is being constructed to build the table data that its tabs share.
 */
package norvavex.screens.reports.hourlysales;

import ordermate.database.searchers.reports.hourlysales.HourlySalesByCategorySearcher;
import ordermate.database.searchers.reports.hourlysales.HourlySalesReportSearcher;
import ordermate.database.users.Permission;

public class HourlySalesByCategoryState extends HourlySalesReportState
{

    public HourlySalesByCategoryState(Permission permission)
    {
        super("Sales By Hour By Category", permission);
    }

    @Override
    protected String getLabel()
    {
        return "Category";
    }

    @Override
    protected HourlySalesReportSearcher createSearcher()
    {
        return new HourlySalesByCategorySearcher();
    }
}
