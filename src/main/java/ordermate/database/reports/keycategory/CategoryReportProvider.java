package ordermate.database.reports.keycategory;

import ordermate.database.reports.CategorySalesReport;
import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.CategoryReportSearcher;

/** Printable key category sales. */
public class CategoryReportProvider extends SearcherReportProvider<CategorySalesReport> {

    public CategoryReportProvider(CategoryReportSearcher searcher) {
        super(searcher, "Key Categories Report");
        column(CategorySalesReport.Properties.INVENTORY_CATEGORY_NAME, "Category", false);
        column(CategorySalesReport.Properties.QUANTITY_SOLD, "Quantity Sold", true);
        column(CategorySalesReport.Properties.SALES_VALUE, "Sales", true);
        column(CategorySalesReport.Properties.PERC_OF_SALES_STR, "% of Total Sales", false);
    }
}
