package ordermate.database.reports.sales.bydaypart.provider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.reports.TableReportProvider;
import ordermate.database.reports.sales.bydaypart.SalesByDayPartReportHelper;
import ordermate.database.reports.sales.bydaypart.SalesByDayPartReportParams;
import ordermate.database.searchers.reports.sales.bydaypart.ComboSalesByDayPartSearcher;
import ordermate.database.searchers.reports.sales.bydaypart.ItemSalesByDayPartSearcher;
import ordermate.database.searchers.reports.sales.bydaypart.MenuSectionSalesByDayPartSearcher;
import ordermate.database.searchers.reports.sales.bydaypart.OptionSalesByDayPartSearcher;
import ordermate.database.searchers.reports.sales.bydaypart.PlusSalesByDayPartSearcher;

/** All the sales by day part reports (sections, items, combos, options, pluses) in one print. */
public class ComprehensiveSalesByDayPartReportProvider extends TableReportProvider {
    private final List<SalesByDayPartReportProvider> providers = Arrays.asList(
            new SalesByDayPartReportProvider(new MenuSectionSalesByDayPartSearcher()),
            new SalesByDayPartReportProvider(new ItemSalesByDayPartSearcher()),
            new SalesByDayPartReportProvider(new ComboSalesByDayPartSearcher()),
            new SalesByDayPartReportProvider(new OptionSalesByDayPartSearcher()),
            new SalesByDayPartReportProvider(new PlusSalesByDayPartSearcher()));

    public List<SalesByDayPartReportProvider> getProviders() {
        return providers;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        // a screen opened after the others chose their dates has missed them on the bus
        SalesByDayPartReportParams params = SalesByDayPartReportHelper.INSTANCE.getBus().getLast();
        JasperPrint all = null;
        for (SalesByDayPartReportProvider provider : providers) {
            if (params != null) {
                provider.getCompiler().getSearcher().applyParams(params);
            }
            JasperPrint print = provider.getReportPrint();
            if (all == null) {
                all = print;
            } else {
                for (JRPrintPage page : new ArrayList<JRPrintPage>(print.getPages())) {
                    all.addPage(page);
                }
            }
        }
        return all;
    }
}
