package ordermate.reports.printing;

import au.com.ordermate.reports.PrintDataReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * One line per debtor: name, amount outstanding, credit limit and last activity.
 */
public class DebtorsSummaryReport extends PrintDataReport {

    private final List<?> debtors;

    public DebtorsSummaryReport(String template, List<?> debtors) {
        super(template);
        this.debtors = new ArrayList<Object>(debtors);
    }

    @Override
    protected Map<String, Object> getParameters() {
        return getBusinessParameters();
    }

    @Override
    protected JRDataSource getDataSource() {
        return new JRBeanCollectionDataSource(debtors);
    }
}
