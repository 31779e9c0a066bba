package ordermate.database.reports.sales.bydaypart.provider;

import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.misc.DayPart;
import ordermate.database.reports.TableReportProvider;
import ordermate.database.reports.sales.bydaypart.SalesByDayPartReportCompiler;
import ordermate.database.reports.sales.bydaypart.SalesByDayPartReportHelper;
import ordermate.database.searchers.reports.sales.bydaypart.AbstractSalesByDayPartSearcher;

/** Printable sales by day part of one kind of thing sold. */
public class SalesByDayPartReportProvider extends TableReportProvider {
    private final SalesByDayPartReportCompiler compiler;

    public SalesByDayPartReportProvider(AbstractSalesByDayPartSearcher searcher) {
        this.compiler = new SalesByDayPartReportCompiler(searcher);
    }

    public SalesByDayPartReportCompiler getCompiler() {
        return compiler;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        List<DayPart> parts = SalesByDayPartReportHelper.INSTANCE.getDayParts();
        Date[] dates = compiler.getSearcher().getDates();
        String title = "Sales by Day Part - " + compiler.getSearcher().getSalesObjectName();
        String subtitle = (dates[0] == null ? "" : format(dates[0])) + (dates[1] == null ? "" : " to " + format(dates[1]))
                + (compiler.getSearcher().isIncludeTax() ? " (inc. tax)" : " (ex. tax)");
        return print(title, subtitle, compiler.getColumnNames(parts), compiler.compile(parts));
    }
}
