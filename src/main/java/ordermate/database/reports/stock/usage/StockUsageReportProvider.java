package ordermate.database.reports.stock.usage;

import java.util.Arrays;
import java.util.Date;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.TableReportProvider;

/** Printable stock usage. */
public class StockUsageReportProvider extends TableReportProvider {
    private final StockUsageReportSearcher searcher;

    public StockUsageReportProvider(StockUsageReportSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        java.util.List<Object[]> rows = new java.util.ArrayList<Object[]>();
        for (Object[] r : ReportQuery.rows(searcher.getQuery().toString(), java.util.Collections.<Object>emptyList())) {
            rows.add(Arrays.copyOfRange(r, 2, r.length));
        }
        Date start = searcher.getDateRangeFilter().getStart();
        Date end = searcher.getDateRangeFilter().getEnd();
        return print("Stock Usage", (start == null ? "" : format(start)) + (end == null ? "" : " to " + format(end)),
                Arrays.asList(StockUsageReportQuery.displayColumns), rows);
    }
}
