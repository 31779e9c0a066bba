package ordermate.reports.printing;

import au.com.ordermate.reports.PrintDataReport;

import java.util.ArrayList;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import ordermate.database.config.report.ReportGroup;
import ordermate.database.config.report.ReportProperty;
import ordermate.database.sales.Account;

/**
 * Tax invoice for one account: the business header, one line per item, total, paid and due. A
 * file set in the report setting named by pathPropertyName replaces the default template.
 */
public class InvoiceReport extends PrintDataReport {

    private final Account account;

    public InvoiceReport(Account account, String template, String pathPropertyName) {
        super(template);
        this.account = account;
        ReportProperty custom = ReportProperty.find(ReportGroup.Config, pathPropertyName);
        if (custom != null) {
            useCustomTemplate(custom.getValue());
        }
    }

    @Override
    protected Map<String, Object> getParameters() {
        Map<String, Object> params = getBusinessParameters();
        params.put("INVOICE_NUMBER", String.valueOf(account.getID()));
        params.put("INVOICE_DATE", account.getCreationDateTime());
        params.put("CUSTOMER", account.getLabel());
        params.put("TOTAL", String.valueOf(account.getTotal()));
        params.put("PAID", String.valueOf(account.getPaid()));
        params.put("DUE", String.valueOf(account.getDue()));
        return params;
    }

    @Override
    protected JRDataSource getDataSource() {
        return new JRBeanCollectionDataSource(new ArrayList<Object>(account.getAllItems()));
    }
}
