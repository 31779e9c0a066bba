package ordermate.database.reports.takings;

import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.misc.TradingDay;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.TableReportProvider;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/**
 * Takings summary: per trading day the payments taken per payment type, and the discounts given
 * (negative adjustments) on the day's accounts.
 */
public class TakingsSummaryReportProvider extends TableReportProvider {
    private final Searcher searcher = new Searcher();

    public Searcher getSearcher() {
        return searcher;
    }

    /** The days the summary covers. */
    public static class Searcher {
        private final RangeQuerySearchFilter<Date> dateRangeFilter = new RangeQuerySearchFilter<Date>(TradingDay.Properties.DATE);

        public RangeQuerySearchFilter<Date> getDateRangeFilter() {
            return dateRangeFilter;
        }

        /** Rows of (day, payment type, count, total); discounts as payment type "Discounts". */
        List<Object[]> search() {
            Date start = dateRangeFilter.hasSearchValue() ? dateRangeFilter.getStart() : null;
            Date end = dateRangeFilter.hasSearchValue() ? dateRangeFilter.getEnd() : null;
            ReportQuery takings = SalesSql.accounts()
                    .from("JOIN " + t(FinanceTransaction.class) + " ft ON " + c("ft", FinanceTransaction.Properties.ACCOUNT) + " = a.ID")
                    .from("LEFT JOIN " + t(FinanceUnit.class) + " fu ON fu.ID = " + c("ft", FinanceTransaction.Properties.SUB_TYPE))
                    .select("DATE(" + SalesSql.TRADING_DAY_DATE + ") AS day", "COALESCE(" + c("fu", FinanceUnit.Properties.LABEL)
                            + ", 'Unknown') AS unit", "COUNT(*) AS n", "SUM(" + c("ft", FinanceTransaction.Properties.PAID) + ") AS total")
                    .where(c("ft", FinanceTransaction.Properties.SYSTEM_STATE) + " = ?", "ACTIVE")
                    .days(SalesSql.TRADING_DAY_DATE, start, end).groupBy("day", "unit").orderBy("day", "unit");
            ReportQuery discounts = SalesSql.adjustments().select("DATE(" + SalesSql.TRADING_DAY_DATE + ") AS day", "COUNT(*) AS n",
                    "SUM(" + SalesSql.ADJ_AMOUNT + ") AS total").where(SalesSql.ADJ_AMOUNT + " < 0")
                    .days(SalesSql.TRADING_DAY_DATE, start, end).groupBy("day");
            List<Object[]> rows = new ArrayList<Object[]>();
            for (Object[] r : takings.rows()) {
                rows.add(new Object[] {day(r[0]), r[1], number(r[2]), number(r[3])});
            }
            for (Object[] r : discounts.rows()) {
                rows.add(new Object[] {day(r[0]), "Discounts", number(r[1]), number(r[2])});
            }
            rows.sort((x, y) -> ((String) x[0]).compareTo((String) y[0]));
            return rows;
        }

        private static String day(Object d) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd").format((Date) ReportQuery.value(d, Date.class));
        }

        private static Double number(Object n) {
            return n == null ? 0d : ((Number) n).doubleValue();
        }
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        RangeQuerySearchFilter<Date> range = searcher.getDateRangeFilter();
        String subtitle = range.getStart() == null ? "" : format(range.getStart()) + (range.getEnd() == null ? "" : " to " + format(range.getEnd()));
        return print("Takings Summary", subtitle, Arrays.asList("Trading Day", "Payment Type", "Count", "Total"), searcher.search());
    }
}
