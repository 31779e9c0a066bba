package ordermate.database.reports.reconciliation.pettycash;

import ordermate.database.finance.reconciliation.entries.PettyCashEntry;
import ordermate.database.reports.SearcherReportProvider;

/** Printable petty cash entries. */
public class PettyCashJasperReportProvider extends SearcherReportProvider<PettyCashEntry> {

    public PettyCashJasperReportProvider(PettyCashSearcher searcher) {
        super(searcher, "Petty Cash Entries");
        column(PettyCashEntry.Properties.CREATED, "Date", false);
        column(PettyCashEntry.Properties.SHIFT, "Shift", false);
        column(PettyCashEntry.Properties.USER, "User", false);
        column(PettyCashEntry.Properties.DESCRIPTION, "Description", false);
        column(PettyCashEntry.Properties.PURCHASE, "Purchase", false);
        column(PettyCashEntry.Properties.VALUE, "Value", true);
    }
}
