package ordermate.reports.printing;

import au.com.ordermate.reports.PrintDataReport;

import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import ordermate.database.finance.DebtorTransactionGroupAdapter;

/**
 * Receipt for a debtor payment: each payment transaction and the total paid.
 */
public class DebtorPaymentReport extends PrintDataReport {

    private final DebtorTransactionGroupAdapter payment;

    public DebtorPaymentReport(DebtorTransactionGroupAdapter payment) {
        super("/ordermate/reports/printing/DebtorPaymentReport.jrxml");
        this.payment = payment;
    }

    @Override
    protected Map<String, Object> getParameters() {
        Map<String, Object> params = getBusinessParameters();
        params.put("DEBTOR", payment.getDebtor() == null ? "" : payment.getDebtor().getLabel());
        params.put("TOTAL_PAID", String.valueOf(payment.getTotalPaid()));
        return params;
    }

    @Override
    protected JRDataSource getDataSource() {
        return new JRBeanCollectionDataSource(payment.getTransactions());
    }
}
