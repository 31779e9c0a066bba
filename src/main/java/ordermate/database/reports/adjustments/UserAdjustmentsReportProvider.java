package ordermate.database.reports.adjustments;

import au.com.ordermate.persistence.PropertiedObject.Property;

import java.util.Collection;

import ordermate.database.reports.AdjustmentsReport;
import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;

/** Every adjustment, grouped by a property of the row (the user). */
public class UserAdjustmentsReportProvider extends SearcherReportProvider<AdjustmentsReport> {
    private final Property<?> groupBy;


    public UserAdjustmentsReportProvider(AdjustmentsReportSearcher searcher, String title, Property<?> groupBy) {
        super(searcher, title);
        this.groupBy = groupBy;
        column(AdjustmentsReport.Properties.USER_NAME, "User", false);
        column(AdjustmentsReport.Properties.CREATION_DATE, "Date", false);
        column(AdjustmentsReport.Properties.NAME, "Adjustment", false);
        column(AdjustmentsReport.Properties.TARGET, "Applied To", false);
        column(AdjustmentsReport.Properties.ACCOUNT_TYPE, "Account Type", false);
        column(AdjustmentsReport.Properties.SAVED_TOTAL, "Amount", true);
    }

    @Override
    protected Collection<?> getRows() {
        return AdjustmentsSummary.sorted(getSearcher().search(), groupBy);
    }
}
