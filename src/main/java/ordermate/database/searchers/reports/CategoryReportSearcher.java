package ordermate.database.searchers.reports;

import java.text.DecimalFormat;
import java.util.List;

import ordermate.database.finance.reports.TotalsReport;
import ordermate.database.reports.CategorySalesReport;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;

/** Sales per key category over the searched trading days, with their share of all sales. */
public class CategoryReportSearcher extends SalesReportSearcher<CategorySalesReport> {
    private final TotalSearcher totalSearcher = new TotalSearcher();

    public CategoryReportSearcher() {
        super(CategorySalesReport.class);
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.units().select(SalesSql.CATEGORY_NAME + " AS inventory_category_name",
                "SUM(" + SalesSql.QTY + ") AS quantity_sold", "SUM(" + SalesSql.VALUE + ") AS sales_value")
                .where(SalesSql.KEY_CATEGORY + " = ?", Boolean.TRUE);
        restrict(q, SalesSql.QTY_TIME);
        return q.groupBy(SalesSql.CATEGORY_ID).orderBy("sales_value DESC");
    }

    @Override
    public List<CategorySalesReport> search() {
        List<CategorySalesReport> rows = super.search();
        List<TotalsReport> totals = totalSearcher.search();
        double total = totals.isEmpty() || totals.get(0).getTotal() == null ? 0 : totals.get(0).getTotal().doubleValue();
        DecimalFormat percent = new DecimalFormat("0.0%");
        for (CategorySalesReport row : rows) {
            double value = row.getSalesValue() == null ? 0 : row.getSalesValue().doubleValue();
            row.setPercOfSalesStr(total == 0 ? "" : percent.format(value / total));
        }
        return rows;
    }

    /** Count of sales and their totals (inc. and ex. tax) under the same filters. */
    public TotalSearcher getTotalSearcher() {
        return totalSearcher;
    }

    /** The totals row of the category report. */
    public class TotalSearcher extends ReportSearcher<TotalsReport> {
        TotalSearcher() {
            super(TotalsReport.class);
        }

        @Override
        protected ReportQuery createQuery() {
            ReportQuery q = SalesSql.units().select("COUNT(DISTINCT " + SalesSql.ACCOUNT_ID + ") AS count",
                    "SUM(" + SalesSql.VALUE + ") AS total", "SUM(" + SalesSql.VALUE_EX + ") AS total_ex");
            return restrict(q, SalesSql.QTY_TIME);
        }
    }
}
