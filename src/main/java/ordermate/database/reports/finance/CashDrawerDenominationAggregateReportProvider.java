package ordermate.database.reports.finance;

import java.util.Arrays;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.reports.TableReportProvider;

/** Printable count of the cash per denomination for a shift. */
public class CashDrawerDenominationAggregateReportProvider extends TableReportProvider {
    private final DenominationReportCompiler compiler;

    public CashDrawerDenominationAggregateReportProvider(DenominationReportCompiler compiler) {
        this.compiler = compiler;
    }

    public DenominationReportCompiler getCompiler() {
        return compiler;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        Object shift = compiler.getSearcher().getShiftFilter().getSearchValue();
        return print("Cash Denominations", shift == null ? "" : shift.toString(), Arrays.asList("Denomination", "Count", "Value"),
                compiler.compile());
    }
}
