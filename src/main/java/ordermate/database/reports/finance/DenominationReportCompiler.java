package ordermate.database.reports.finance;

import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import java.util.List;

import ordermate.database.finance.Denomination;
import ordermate.database.finance.Shift;
import ordermate.database.finance.reconciliation.AbstractReconciliationEntry;
import ordermate.database.finance.reconciliation.CashdrawerReconciliation;
import ordermate.database.finance.reconciliation.ShiftReconciliation;
import ordermate.database.finance.reconciliation.entries.ActualCashEntry;
import ordermate.database.misc.TradingDay;
import ordermate.database.reports.ReportQuery;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/** The cash counted per denomination in the reconciliation of a shift, over all its cash drawers. */
public class DenominationReportCompiler {
    private final Searcher searcher = new Searcher();

    public Searcher getSearcher() {
        return searcher;
    }

    /** The shift whose counted cash is reported. */
    public static class Searcher {
        private final ObjectSearchFilter<Shift> shiftFilter = new ObjectSearchFilter<Shift>(ShiftReconciliation.Properties.SHIFT);
        private final ObjectSearchFilter<TradingDay> tradingDayFilter = new ObjectSearchFilter<TradingDay>(Shift.Properties.TRADING_DAY);

        public ObjectSearchFilter<Shift> getShiftFilter() {
            return shiftFilter;
        }

        /** All shifts of a trading day (when no shift is chosen). */
        public ObjectSearchFilter<TradingDay> getTradingDayFilter() {
            return tradingDayFilter;
        }
    }

    /** Rows of (denomination, count, value), largest denomination first. */
    public List<Object[]> compile() {
        ReportQuery q = new ReportQuery()
                .select(c("e", ActualCashEntry.Properties.DENOMINATION) + " AS denomination",
                        "SUM(" + c("e", AbstractReconciliationEntry.Properties.VALUE) + ") AS value")
                .from(t(AbstractReconciliationEntry.class) + " e")
                .from("JOIN " + t(CashdrawerReconciliation.class) + " cr ON cr.ID = " + c("e", AbstractReconciliationEntry.Properties.PARENT))
                .from("JOIN " + t(ShiftReconciliation.class) + " sr ON sr.ID = " + c("cr", CashdrawerReconciliation.Properties.PARENT))
                .where(c("e", ActualCashEntry.Properties.DENOMINATION) + " IS NOT NULL")
                .from("JOIN " + t(Shift.class) + " sh ON sh.ID = " + c("sr", ShiftReconciliation.Properties.SHIFT))
                .eq(c("sr", ShiftReconciliation.Properties.SHIFT), searcher.getShiftFilter().getSearchValue())
                .eq(c("sh", Shift.Properties.TRADING_DAY), searcher.getShiftFilter().getSearchValue() == null
                        ? searcher.getTradingDayFilter().getSearchValue() : null)
                .groupBy("denomination");
        List<Object[]> rows = q.rows();
        List<Object[]> out = new java.util.ArrayList<Object[]>();
        for (Object[] r : rows) {
            double value = r[1] == null ? 0 : ((Number) r[1]).doubleValue();
            Denomination d = denomination(r[0]);
            out.add(new Object[] {d == null ? String.valueOf(r[0]) : d.getLabel(),
                d == null || d.getValue() == 0 ? null : Math.round(value / d.getValue() * 100) / 100.0, value});
        }
        return out;
    }

    private static Denomination denomination(Object name) {
        for (Denomination d : Denomination.values()) {
            if (d.name().equals(String.valueOf(name))) {
                return d;
            }
        }
        return null;
    }
}
