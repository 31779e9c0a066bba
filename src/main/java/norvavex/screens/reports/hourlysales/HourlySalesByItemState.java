/*
 * Sets up the hourly sales report grouped by item; the base constructor calls getLabel and
 * createSearcher to build the table data that both its table tab and its report tab use.
 */
package norvavex.screens.reports.hourlysales;

import ordermate.database.searchers.reports.hourlysales.HourlySalesByItemSearcher;
import ordermate.database.searchers.reports.hourlysales.HourlySalesReportSearcher;
import ordermate.database.users.Permission;

public class HourlySalesByItemState extends HourlySalesReportState
{

    public HourlySalesByItemState(Permission permission)
    {
        super("Sales By Hour By Item", permission);
    }

    @Override
    protected String getLabel()
    {
        return "Item";
    }

    @Override
    protected HourlySalesReportSearcher createSearcher()
    {
        return new HourlySalesByItemSearcher();
    }
}
