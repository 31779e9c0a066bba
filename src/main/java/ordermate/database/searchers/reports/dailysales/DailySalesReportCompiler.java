package ordermate.database.searchers.reports.dailysales;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ordermate.database.reports.dailysales.DailySalesReport;

/** Puts the half hourly sales and the patrons of the accounts opened in them into one list. */
public class DailySalesReportCompiler {
    private final DailySalesReportSearcher searcher;
    private boolean filterPeriodsWithNoSalesData;

    public DailySalesReportCompiler(DailySalesReportSearcher searcher) {
        this.searcher = searcher;
    }

    public DailySalesReportSearcher getSearcher() {
        return searcher;
    }

    /** Leave out half hours with no sales and no trade. */
    public void setFilterPeriodsWithNoSalesData(boolean filter) {
        filterPeriodsWithNoSalesData = filter;
    }

    public List<DailySalesReport> compileResults() {
        Map<Long, DailySalesReport> rows = new TreeMap<Long, DailySalesReport>();
        for (DailySalesReport row : searcher.search()) {
            rows.put(row.getStartTime().getTime(), row);
        }
        for (Object[] p : searcher.searchPatrons()) {
            Date start = (Date) ordermate.database.reports.ReportQuery.value(p[0], Date.class);
            DailySalesReport row = rows.get(start.getTime());
            if (row == null) {
                row = new DailySalesReport();
                row.setStartTime(start);
                row.setTradeVolume(0);
                rows.put(start.getTime(), row);
            }
            row.setPatrons(p[1] == null ? 0 : ((Number) p[1]).intValue());
        }
        if (!filterPeriodsWithNoSalesData && !rows.isEmpty()) {
            long first = rows.keySet().iterator().next();
            long last = ((TreeMap<Long, DailySalesReport>) rows).lastKey();
            for (long t = first; t < last; t += 1800000L) {
                if (!rows.containsKey(t)) {
                    DailySalesReport row = new DailySalesReport();
                    row.setStartTime(new Date(t));
                    row.setTradeVolume(0);
                    row.setPatrons(0);
                    rows.put(t, row);
                }
            }
        }
        List<DailySalesReport> out = new ArrayList<DailySalesReport>(rows.values());
        if (filterPeriodsWithNoSalesData) {
            for (Iterator<DailySalesReport> it = out.iterator(); it.hasNext();) {
                DailySalesReport row = it.next();
                boolean noSales = row.getSales() == null || row.getSales().doubleValue() == 0;
                if (noSales && (row.getTradeVolume() == null || row.getTradeVolume() == 0)) {
                    it.remove();
                }
            }
        }
        return out;
    }
}
