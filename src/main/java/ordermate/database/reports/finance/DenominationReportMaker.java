package ordermate.database.reports.finance;

import ordermate.database.finance.Shift;

/** The cash denominations of the shift closed last (for emailing). */
public class DenominationReportMaker extends CashDrawerDenominationAggregateReportProvider {

    public DenominationReportMaker() {
        super(lastShift());
    }

    private static DenominationReportCompiler lastShift() {
        DenominationReportCompiler compiler = new DenominationReportCompiler();
        Shift shift = Shift.getLastShiftClosedOnOrBefore(new java.util.Date());
        compiler.getSearcher().getShiftFilter().setSearchValue(shift);
        return compiler;
    }
}
