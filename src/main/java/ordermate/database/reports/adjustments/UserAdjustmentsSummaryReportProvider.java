package ordermate.database.reports.adjustments;

import au.com.ordermate.persistence.PropertiedObject.Property;

import java.util.Collection;

import ordermate.database.reports.AdjustmentsReport;
import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;

/** Count and total of the adjustments made by each user. */
public class UserAdjustmentsSummaryReportProvider extends SearcherReportProvider<AdjustmentsReport> {

    public UserAdjustmentsSummaryReportProvider(AdjustmentsReportSearcher searcher, String title) {
        super(searcher, title);
        column(AdjustmentsReport.Properties.USER_NAME, "User", false);
        column(AdjustmentsReport.Properties.QUANTITY, "Count", true);
        column(AdjustmentsReport.Properties.SAVED_TOTAL, "Total", true);
    }

    @Override
    protected Collection<?> getRows() {
        return AdjustmentsSummary.totals(getSearcher().search(), AdjustmentsReport.Properties.USER_NAME);
    }
}
