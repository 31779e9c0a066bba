/*
 * Variant of the hourly sales report keyed by user; its label and searcher are requested once,
 * during base-class construction, and that searcher instance becomes part of the screen's table
 * data.
 */
package norvavex.screens.reports.hourlysales;

import ordermate.database.searchers.reports.hourlysales.HourlySalesByUserSearcher;
import ordermate.database.searchers.reports.hourlysales.HourlySalesReportSearcher;
import ordermate.database.users.Permission;

public class HourlySalesByUserState extends HourlySalesReportState
{

    public HourlySalesByUserState(Permission permission)
    {
        super("Sales By Hour By User", permission);
    }

    @Override
    protected String getLabel()
    {
        return "User";
    }

    @Override
    protected HourlySalesReportSearcher createSearcher()
    {
        return new HourlySalesByUserSearcher();
    }
}
