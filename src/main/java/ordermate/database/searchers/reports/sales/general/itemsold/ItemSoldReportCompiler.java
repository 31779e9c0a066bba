package ordermate.database.searchers.reports.sales.general.itemsold;

import java.util.List;

import ordermate.database.reports.sales.general.itemsold.ItemSoldReport;

/** Runs the item sold search shared by the item sold screens and their reports. */
public class ItemSoldReportCompiler {
    private final ItemSoldReportSearcher searcher = new ItemSoldReportSearcher();

    public ItemSoldReportSearcher getSearcher() {
        return searcher;
    }

    /** The rows under the searcher's current filters. */
    public List<ItemSoldReport> compile() {
        return searcher.search();
    }
}
