package norvavex.screens.reports.itemssold.substates.composites;

import norvavex.screens.reports.itemssold.AbstractItemSoldCompositeState;
import norvavex.screens.reports.itemssold.SalesReportState;
import norvavex.screens.reports.itemssold.substates.QuarterlyItemSoldState;

import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;

/**
 * Quarterly items sold: the period report and its summary, on one compiler.
 */
public class QuarterlyItemsSoldCompositeState extends AbstractItemSoldCompositeState {

    public QuarterlyItemsSoldCompositeState() {
        super(new QuarterlyItemSoldState(new ItemSoldReportCompiler()), "Quarterly " + SalesReportState.TITLE_SUFFIX,
                SalesReportState.getItemSoldPermission(), "Items sold in each quarter");
    }
}
