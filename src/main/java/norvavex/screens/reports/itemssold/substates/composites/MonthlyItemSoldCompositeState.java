package norvavex.screens.reports.itemssold.substates.composites;

import norvavex.screens.reports.itemssold.AbstractItemSoldCompositeState;
import norvavex.screens.reports.itemssold.SalesReportState;
import norvavex.screens.reports.itemssold.substates.MonthlyItemSoldState;

import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;

/**
 * Monthly items sold: the period report and its summary, on one compiler.
 */
public class MonthlyItemSoldCompositeState extends AbstractItemSoldCompositeState {

    public MonthlyItemSoldCompositeState() {
        super(new MonthlyItemSoldState(new ItemSoldReportCompiler()), "Monthly " + SalesReportState.TITLE_SUFFIX,
                SalesReportState.getItemSoldPermission(), "Items sold in each month");
    }
}
