package norvavex.screens.reports.itemssold.substates.composites;

import norvavex.screens.reports.itemssold.AbstractItemSoldCompositeState;
import norvavex.screens.reports.itemssold.SalesReportState;
import norvavex.screens.reports.itemssold.substates.WeeklyItemsSoldState;

import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;

/**
 * Weekly items sold: the period report and its summary, on one compiler.
 */
public class WeeklyItemSoldCompositeState extends AbstractItemSoldCompositeState {

    public WeeklyItemSoldCompositeState() {
        super(new WeeklyItemsSoldState(new ItemSoldReportCompiler()), "Weekly " + SalesReportState.TITLE_SUFFIX,
                SalesReportState.getItemSoldPermission(), "Items sold in each week, by week ending date");
    }
}
