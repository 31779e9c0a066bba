package ordermate.database.reports.adjustments;

import au.com.ordermate.persistence.PropertiedObject.Property;

import java.util.Collection;

import ordermate.database.reports.AdjustmentsReport;
import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;

/** Count and total of each adjustment name. */
public class NameAdjustmentsSummaryReportProvider extends SearcherReportProvider<AdjustmentsReport> {

    public NameAdjustmentsSummaryReportProvider(AdjustmentsReportSearcher searcher, String title) {
        super(searcher, title);
        column(AdjustmentsReport.Properties.NAME, "Adjustment", false);
        column(AdjustmentsReport.Properties.TYPE, "Type", false);
        column(AdjustmentsReport.Properties.QUANTITY, "Count", true);
        column(AdjustmentsReport.Properties.SAVED_TOTAL, "Total", true);
    }

    @Override
    protected Collection<?> getRows() {
        return AdjustmentsSummary.totals(getSearcher().search(), AdjustmentsReport.Properties.NAME);
    }
}
