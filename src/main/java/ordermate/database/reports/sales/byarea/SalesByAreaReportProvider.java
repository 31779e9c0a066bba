package ordermate.database.reports.sales.byarea;

import java.util.Date;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.reports.TableReportProvider;

/** Printable sales by area. */
public class SalesByAreaReportProvider extends TableReportProvider {
    private final SalesByAreaSearcher searcher;

    public SalesByAreaReportProvider(SalesByAreaSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        Date start = searcher.getDateRangeFilter().getStart();
        Date end = searcher.getDateRangeFilter().getEnd();
        String range = (start == null ? "" : format(start)) + (end == null ? "" : " to " + format(end));
        return print("Sales by Area", range, new SalesByAreaCompiler(searcher).compile());
    }
}
