package ordermate.database.reports.tax;

import ordermate.database.reports.SearcherReportProvider;

/** Printable tax collected per tax code. */
public class TaxCodeReportProvider extends SearcherReportProvider<TaxCodeReportItem> {

    public TaxCodeReportProvider(TaxCodeReportSearcher searcher) {
        super(searcher, "Tax Report");
        column(TaxCodeReportItem.Properties.TAX_CODE, "Tax Code", false);
        column(TaxCodeReportItem.Properties.AMOUNT, "Amount", true);
    }
}
