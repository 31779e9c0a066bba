package ordermate.database.reports.options;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.reports.sales.general.OptionSoldReport;
import ordermate.database.searchers.reports.sales.general.OptionSoldReportSearcher;

/** Printable options sold. */
public class OptionsReportProvider extends SearcherReportProvider<OptionSoldReport> {

    public OptionsReportProvider(OptionSoldReportSearcher searcher) {
        super(searcher, "Options Sold");
        column(OptionSoldReport.Properties.OPTION_GROUP_NAME, "Option Group", false);
        column(OptionSoldReport.Properties.OPTION_NAME, "Option", false);
        column(OptionSoldReport.Properties.QUANTITY, "Quantity", true);
        column(OptionSoldReport.Properties.AVERAGE_PRICE, "Average Price", false);
        column(OptionSoldReport.Properties.SALES_VALUE, "Sales", true);
    }
}
