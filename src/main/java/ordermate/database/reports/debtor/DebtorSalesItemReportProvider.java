package ordermate.database.reports.debtor;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.debtor.DebtorSalesItemReportSearcher;

/** Printable items sold on debtor accounts. */
public class DebtorSalesItemReportProvider extends SearcherReportProvider<DebtorSalesItemReport> {

    public DebtorSalesItemReportProvider(DebtorSalesItemReportSearcher searcher) {
        super(searcher, "Debtor Sales Items");
        column(DebtorSalesItemReport.Properties.DEBTOR_GROUP, "Group", false);
        column(DebtorSalesItemReport.Properties.DEBTOR, "Debtor", false);
        column(DebtorSalesItemReport.Properties.PURCHASE_DATE, "Date", false);
        column(DebtorSalesItemReport.Properties.SALES_ITEM, "Item", false);
        column(DebtorSalesItemReport.Properties.QUANTITY, "Qty", true);
        column(DebtorSalesItemReport.Properties.PRICE_INC, "Price", false);
        column(DebtorSalesItemReport.Properties.TOTAL_EX, "Total Ex", true);
        column(DebtorSalesItemReport.Properties.TOTAL_TAX, "Tax", true);
        column(DebtorSalesItemReport.Properties.TOTAL_INC, "Total Inc", true);
        column(DebtorSalesItemReport.Properties.COGS, "COGS", true);
    }
}
