package norvavex.screens.reports.itemssold.substates.composites;

import norvavex.screens.reports.itemssold.AbstractItemSoldCompositeState;
import norvavex.screens.reports.itemssold.SalesReportState;
import norvavex.screens.reports.itemssold.substates.YearlyItemSoldState;

import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;

/**
 * Yearly items sold: the period report and its summary, on one compiler.
 */
public class YearlyItemSoldCompositeState extends AbstractItemSoldCompositeState {

    public YearlyItemSoldCompositeState() {
        super(new YearlyItemSoldState(new ItemSoldReportCompiler()), "Yearly " + SalesReportState.TITLE_SUFFIX,
                SalesReportState.getItemSoldPermission(), "Items sold in each year");
    }
}
