package ordermate.database.reports.kts;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.KTSReportSearcher;

/** Printable kitchen screen times. */
public class KTSReportProvider extends SearcherReportProvider<KTSReport> {

    public KTSReportProvider(KTSReportSearcher searcher) {
        super(searcher, "KTS Report");
        column(KTSReport.Properties.KTS_NAME, "KTS", false);
        column(KTSReport.Properties.ACCOUNT_NUMBER, "Account Number", false);
        column(KTSReport.Properties.ACCOUNT_DESCRIPTION, "Account Description", false);
        column(KTSReport.Properties.DATE_TIME, "Date", false);
        column(KTSReport.Properties.TIME, "Time (ms)", false);
    }
}
