package ordermate.database.searchers.reports;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;

import java.util.Date;

import ordermate.database.hardware.physical.PhysicalPrintDevice;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.kts.KTSReport;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/**
 * How long each account's docket stayed on the kitchen screens, per screen: the times the screens
 * record in {@code report_kts_docket} (sent and bumped).
 */
public class KTSReportSearcher extends SalesReportSearcher<KTSReport> {
    private final MultiOptionSearchFilter ktsSearchFilter = new MultiOptionSearchFilter(PhysicalPrintDevice.Properties.ID);

    public KTSReportSearcher(PeriodReportAdapter period) {
        super(KTSReport.class, period);
        addSearchFilter(ktsSearchFilter);
    }

    public MultiOptionSearchFilter getKTSSearchFilter() {
        return ktsSearchFilter;
    }

    /** The period combos offer one date per period (week ends; month, quarter and year starts): the search covers their whole periods. */
    @Override
    public Date rangeStart() {
        return getPeriod() == null ? super.rangeStart() : getPeriod().getDateOffset().calcStart(super.rangeStart());
    }

    @Override
    public Date rangeEnd() {
        return getPeriod() == null ? super.rangeEnd() : getPeriod().getDateOffset().calcEnd(super.rangeEnd());
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.allAccounts()
                .select(c("pd", PhysicalPrintDevice.Properties.LABEL) + " AS kts_name", "a.ID AS account_number",
                        SalesSql.ACCOUNT_LABEL + " AS account_description", "k.sent_time AS date_time",
                        "TIMESTAMPDIFF(SECOND, k.sent_time, k.completed_time) * 1000 AS time")
                .from("JOIN report_kts_docket k ON k.fk_sales_account = a.ID")
                .from("JOIN " + t(PhysicalPrintDevice.class) + " pd ON pd.ID = k.fk_kts_device")
                .where("k.completed_time IS NOT NULL");
        q.in("k.fk_kts_device", options(ktsSearchFilter));
        restrict(q, "k.sent_time");
        return q.orderBy("date_time");
    }
}
