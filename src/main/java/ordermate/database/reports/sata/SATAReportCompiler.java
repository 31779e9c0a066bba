package ordermate.database.reports.sata;

import au.com.ordermate.util.Price;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/**
 * Sales against takings per trading day: the totals of the closed accounts against the payments
 * taken on them; the rows are kept until the cache is cleared.
 */
public class SATAReportCompiler {
    private Date start;
    private Date end;
    private List<SATAReport> cache;

    /** A compiler over the month the date falls in. */
    public static SATAReportCompiler getMonthCompiler(Date date) {
        SATAReportCompiler compiler = new SATAReportCompiler();
        compiler.setMonth(date);
        return compiler;
    }

    void setMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Date first = cal.getTime();
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        setDateRange(first, cal.getTime());
    }

    public void setDateRange(Date start, Date end) {
        this.start = start;
        this.end = end;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public void clearCache() {
        cache = null;
    }

    /** Runs the report (once until the cache is cleared). */
    public List<SATAReport> performReport() {
        if (cache == null) {
            cache = compile();
        }
        return cache;
    }

    /** Sales per trading day (day, total). */
    protected ReportQuery salesQuery() {
        return SalesSql.accounts().select("DATE(" + SalesSql.TRADING_DAY_DATE + ") AS day", "SUM(" + SalesSql.ACCOUNT_TOTAL + ") AS total")
                .days(SalesSql.TRADING_DAY_DATE, start, end).groupBy("day");
    }

    /** Payments on the closed accounts per trading day (day, total). */
    protected ReportQuery takingsQuery() {
        return SalesSql.accounts().from("JOIN " + t(FinanceTransaction.class) + " ft ON " + c("ft", FinanceTransaction.Properties.ACCOUNT)
                + " = a.ID").select("DATE(" + SalesSql.TRADING_DAY_DATE + ") AS day",
                "SUM(" + c("ft", FinanceTransaction.Properties.PAID) + ") AS total")
                .where(c("ft", FinanceTransaction.Properties.SYSTEM_STATE) + " = ?", "ACTIVE")
                .days(SalesSql.TRADING_DAY_DATE, start, end).groupBy("day");
    }

    private List<SATAReport> compile() {
        Map<String, double[]> days = new LinkedHashMap<String, double[]>();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        if (start != null && end != null) {
            cal.setTime(start);
            while (!cal.getTime().after(end)) {
                days.put(f.format(cal.getTime()), new double[2]);
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        add(days, salesQuery().rows(), 0, f);
        add(days, takingsQuery().rows(), 1, f);
        List<SATAReport> rows = new ArrayList<SATAReport>();
        double sales = 0;
        double takings = 0;
        for (Map.Entry<String, double[]> e : days.entrySet()) {
            rows.add(row(e.getKey(), e.getValue()[0], e.getValue()[1]));
            sales += e.getValue()[0];
            takings += e.getValue()[1];
        }
        rows.add(row("Total", sales, takings));
        return rows;
    }

    private static void add(Map<String, double[]> days, List<Object[]> found, int index, SimpleDateFormat f) {
        for (Object[] r : found) {
            String day = f.format((Date) ReportQuery.value(r[0], Date.class));
            double[] v = days.get(day);
            if (v == null) {
                v = new double[2];
                days.put(day, v);
            }
            v[index] += r[1] == null ? 0 : ((Number) r[1]).doubleValue();
        }
    }

    private static SATAReport row(String label, double sales, double takings) {
        SATAReport r = new SATAReport();
        r.setLabel(label);
        r.setSales(new Price(sales, Price.DEFAULT_ROUND_AMOUNT));
        r.setTakings(new Price(takings, Price.DEFAULT_ROUND_AMOUNT));
        r.setDifference(new Price(takings - sales, Price.DEFAULT_ROUND_AMOUNT));
        return r;
    }
}
