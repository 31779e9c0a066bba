package ordermate.database.reports.combos;

import java.util.List;

import ordermate.database.reports.sales.general.ComboSoldReport;
import ordermate.database.searchers.reports.sales.general.ComboSoldReportSearcher;
import ordermate.reports.impl.OrdermateReportTemplateProvider;

/** Printable combos sold (the combo sold report template over the searcher's rows). */
public class ComboSoldReportProvider extends OrdermateReportTemplateProvider<ComboSoldReport> {
    private final ComboSoldReportSearcher searcher;

    public ComboSoldReportProvider(ComboSoldReportSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    protected String getTemplate() {
        return "/ordermate/database/reports/combos/ComboSoldReport.jrxml";
    }

    @Override
    protected List<ComboSoldReport> getRows() {
        return searcher.search();
    }
}
