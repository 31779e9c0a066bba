package ordermate.database.reports.dailysummary.provider;

import au.com.ordermate.oquery.search.filter.implementation.FixedRangeSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.hardware.Terminal;
import ordermate.database.misc.TradingDay;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.TableReportProvider;
import ordermate.database.sales.AccountType;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * Daily summary of a week: sales per day of the week (and total) per menu category or account
 * type, optionally per sales location.
 */
public class DailySummaryReportProvider extends TableReportProvider {
    private final boolean byLocation;
    private final Searcher searcher = new Searcher();

    public DailySummaryReportProvider(boolean byLocation) {
        this.byLocation = byLocation;
    }

    public Searcher getSearcher() {
        return searcher;
    }

    /** The week and locations searched, and whether rows are categories or account types. */
    public static class Params {
        private final RangeQuerySearchFilter<Date> range = new RangeQuerySearchFilter<Date>(TradingDay.Properties.DATE);
        private final FixedRangeSearchFilter<Date> fixedRangeFilter = new FixedRangeSearchFilter<Date>(range,
                PeriodReportAdapter.WEEK_ENDING.getDateOffset());
        private final MultiOptionSearchFilter<SalesLocation> salesLocationsFilter = new MultiOptionSearchFilter<SalesLocation>(
                Terminal.Properties.SALES_LOCATION);

        public FixedRangeSearchFilter<Date> getFixedRangeFilter() {
            return fixedRangeFilter;
        }

        public MultiOptionSearchFilter<SalesLocation> getSalesLocationsFilter() {
            return salesLocationsFilter;
        }
    }

    /** Runs the summary query. */
    public class Searcher {
        private final Params params = new Params();
        private boolean byCategory = true;

        public Params getParams() {
            return params;
        }

        public void setByCategory() {
            byCategory = true;
        }

        public void setByAccountType() {
            byCategory = false;
        }

        /** Rows of (location, label, day, sales). */
        List<Object[]> search(Date start, Date end) {
            ReportQuery q = byCategory ? SalesSql.units() : SalesSql.accounts();
            String value = byCategory ? SalesSql.VALUE : SalesSql.ACCOUNT_TOTAL;
            String label = byCategory ? "COALESCE(" + SalesSql.CATEGORY_NAME + ", 'No Category')" : SalesSql.ACCOUNT_TYPE;
            q.select((byLocation ? "COALESCE(" + SalesSql.SALES_LOCATION_NAME + ", '')" : "''") + " AS location", label + " AS label",
                    "DATE(" + SalesSql.TRADING_DAY_DATE + ") AS day", "SUM(" + value + ") AS sales")
                    .days(SalesSql.TRADING_DAY_DATE, start, end);
            if (params.salesLocationsFilter.hasSearchValue()) {
                q.in(SalesSql.SALES_LOCATION_ID, params.salesLocationsFilter.getSelectedOptions());
            }
            return q.groupBy("location", "label", "day").orderBy("location", "label").rows();
        }
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        Date end = params().range.getEnd();
        if (end == null) {
            end = new Date();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(end);
        cal.add(Calendar.DAY_OF_MONTH, -6);
        Date start = params().range.getStart() == null ? cal.getTime() : params().range.getStart();
        List<String> columns = new ArrayList<String>();
        if (byLocation) {
            columns.add("Location");
        }
        columns.add("");
        List<String> days = new ArrayList<String>();
        SimpleDateFormat key = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat head = new SimpleDateFormat("EEE dd/MM");
        cal.setTime(start);
        while (!cal.getTime().after(end) && days.size() < 7) {
            days.add(key.format(cal.getTime()));
            columns.add(head.format(cal.getTime()));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        columns.add("Total");
        Map<String, Object[]> rows = new LinkedHashMap<String, Object[]>();
        int offset = byLocation ? 2 : 1;
        for (Object[] r : searcher.search(start, end)) {
            String rowKey = r[0] + "|" + r[1];
            Object[] row = rows.get(rowKey);
            if (row == null) {
                row = new Object[columns.size()];
                if (byLocation) {
                    row[0] = r[0];
                }
                row[offset - 1] = r[1] == null ? "" : r[1].toString();
                for (AccountType type : searcher.byCategory ? new AccountType[0] : AccountType.values()) {
                    if (type.name().equals(row[offset - 1])) {
                        row[offset - 1] = type.toString(); // the stored name shown as its label, as Snapshot shows it
                    }
                }
                for (int i = offset; i < row.length; i++) {
                    row[i] = 0d;
                }
                rows.put(rowKey, row);
            }
            int d = days.indexOf(key.format((Date) ReportQuery.value(r[2], Date.class)));
            double v = r[3] == null ? 0 : ((Number) r[3]).doubleValue();
            if (d >= 0) {
                row[offset + d] = (Double) row[offset + d] + v;
                row[row.length - 1] = (Double) row[row.length - 1] + v;
            }
        }
        return print("Daily Summary", format(start) + " to " + format(end), columns, rows.values());
    }

    private Params params() {
        return searcher.getParams();
    }
}
