package ordermate.database.reports.tips;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.sales.itemfilter.TimeSearchFilter;
import ordermate.database.searchers.reports.SalesReportSearcher;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/** Tips on the payments of closed accounts per trading day (and shift), split by payment type. */
public class TipsReportSearcher extends SalesReportSearcher<TipsReport> {
    private final TipsReportProvider provider = new TipsReportProvider(this);
    private boolean groupByShift;
    private boolean showFinanceUnits;

    public TipsReportSearcher() {
        super(TipsReport.class);
    }

    public TimeSearchFilter getTimeRangeFilter() {
        return getTimeFilter();
    }

    public TipsReportProvider getTipsReportProvider() {
        return provider;
    }

    public void setGroupByShift(boolean groupByShift) {
        this.groupByShift = groupByShift;
    }

    /** Whether the per payment type columns are filled (they always add up in the total). */
    public void setShowFinanceUnits(boolean showFinanceUnits) {
        this.showFinanceUnits = showFinanceUnits;
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.accounts()
                .from("JOIN " + t(FinanceTransaction.class) + " ft ON " + c("ft", FinanceTransaction.Properties.ACCOUNT) + " = a.ID")
                .from("LEFT JOIN " + t(FinanceUnit.class) + " fu ON fu.ID = " + c("ft", FinanceTransaction.Properties.SUB_TYPE))
                .select("DATE(" + SalesSql.TRADING_DAY_DATE + ") AS trading_day", (groupByShift ? SalesSql.SHIFT_NAME : "NULL") + " AS shift",
                        c("fu", FinanceUnit.Properties.LABEL) + " AS unit", "SUM(" + c("ft", FinanceTransaction.Properties.TIP) + ") AS tips")
                .where(c("ft", FinanceTransaction.Properties.SYSTEM_STATE) + " = ?", "ACTIVE")
                .where(c("ft", FinanceTransaction.Properties.TIP) + " <> 0");
        restrict(q, c("ft", FinanceTransaction.Properties.CREATION_TIME));
        return q.groupBy("trading_day", "shift", "unit").orderBy("trading_day", "shift");
    }

    @Override
    public List<TipsReport> search() {
        Map<String, TipsReport> rows = new LinkedHashMap<String, TipsReport>();
        for (Object[] r : createQuery().rows()) {
            Date day = (Date) ReportQuery.value(r[0], Date.class);
            String key = day + "|" + r[1];
            TipsReport row = rows.get(key);
            if (row == null) {
                row = new TipsReport();
                row.setTradingDay(day);
                row.setShift(r[1] == null ? null : r[1].toString());
                rows.put(key, row);
            }
            double tip = r[3] == null ? 0 : ((Number) r[3]).doubleValue();
            row.addUnitTip(showFinanceUnits && r[2] != null ? r[2].toString() : "", tip);
        }
        return new ArrayList<TipsReport>(rows.values());
    }
}
