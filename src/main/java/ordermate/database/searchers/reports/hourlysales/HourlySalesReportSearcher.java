package ordermate.database.searchers.reports.hourlysales;

import au.com.ordermate.util.Price;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.hourlysales.HourlySalesCollation;
import ordermate.database.searchers.reports.SalesReportSearcher;

/**
 * Sales and quantity per hour of the day (24 columns) for each category, item, menu section or
 * user, over one trading day or a range.
 */
public abstract class HourlySalesReportSearcher extends SalesReportSearcher<HourlySalesCollation> {

    protected HourlySalesReportSearcher() {
        super(HourlySalesCollation.class);
    }

    /** The sales query selecting "label" and grouped by the thing each row is for. */
    protected abstract ReportQuery baseQuery();

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = baseQuery().select("HOUR(" + SalesSql.QTY_TIME + ") AS hour", "SUM(" + SalesSql.QTY + ") AS qty",
                "SUM(" + SalesSql.VALUE + ") AS sales");
        restrict(q, SalesSql.QTY_TIME);
        return q.groupBy("hour").orderBy("label", "hour");
    }

    /** One row per label with its hourly figures and totals. */
    @Override
    public List<HourlySalesCollation> search() {
        Map<String, HourlySalesCollation> rows = new LinkedHashMap<String, HourlySalesCollation>();
        for (Object[] r : createQuery().rows()) {
            String label = String.valueOf(r[0]);
            HourlySalesCollation row = rows.get(label);
            if (row == null) {
                row = new HourlySalesCollation();
                row.setLabel(label);
                rows.put(label, row);
            }
            int hour = ((Number) r[1]).intValue();
            row.add(hour, number(r[2]), number(r[3]));
        }
        return new ArrayList<HourlySalesCollation>(rows.values());
    }

    private static double number(Object o) {
        return o == null ? 0 : ((Number) o).doubleValue();
    }
}
