package ordermate.database.reports.cogs;

import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.builders.BuilderException;
import ar.com.fdvs.dj.domain.constants.Page;

import ordermate.database.reports.SearcherReportProvider;

/** Printable cost of goods sold, portrait or landscape, items optionally prefixed by their section. */
public class COGSReportProvider extends SearcherReportProvider<COGSReport> {
    private boolean landscape;

    public COGSReportProvider(COGSReportSearcher searcher) {
        super(searcher, "Cost of Goods Sold");
        column(COGSReport.Properties.ITEM_NAME, "Item", false);
        column(COGSReport.Properties.QUANTITY_SOLD, "Quantity", true);
        column(COGSReport.Properties.SALES, "Sales (ex)", true);
        column(COGSReport.Properties.COST, "COGS", true);
        column(COGSReport.Properties.GROSS_PROFIT, "Gross Profit", true);
        column(COGSReport.Properties.GP_PERCENTAGE, "GP %", false);
    }

    public void setSearcher(COGSReportSearcher searcher) {
        super.setSearcher(searcher);
    }

    /** Item names are prefixed with their menu section. */
    public void setGrouped(boolean grouped) {
        ((COGSReportSearcher) getSearcher()).setGrouped(grouped);
    }

    public void togglePageOrientation() {
        landscape = !landscape;
    }

    @Override
    protected DynamicReport getReport() throws BuilderException {
        DynamicReport report = super.getReport();
        report.getOptions().setPage(landscape ? Page.Page_A4_Landscape() : Page.Page_A4_Portrait());
        return report;
    }
}
