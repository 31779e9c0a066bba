package ordermate.reports.printing;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.reports.PrintDataReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import ordermate.database.config.report.ReportGroup;
import ordermate.database.config.report.ReportProperty;
import ordermate.database.finance.debtors.transactions.DebtorSale;
import ordermate.database.sales.Account;

/**
 * Tax invoice for one account: the business header, one line per item, total, paid and due. A
 * debtor's surcharge is an account with no items: its invoice has one line, the surcharge's note
 * and amount, and what the debtor paid and owes on it. A file set in the report setting named by
 * pathPropertyName replaces the default template.
 */
public class InvoiceReport extends PrintDataReport {

    private final Account account;
    private final DebtorSale surcharge;

    public InvoiceReport(Account account, String template, String pathPropertyName) {
        super(template);
        this.account = account;
        this.surcharge = !account.getAllItems().isEmpty() ? null : PersistenceManager.getObject(DebtorSale.class,
                Query.select(DebtorSale.class).equals(DebtorSale.Properties.SALE_ACCOUNT, account).limit(1).toString());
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
        if (surcharge != null) {
            params.put("TOTAL", String.valueOf(surcharge.getTotal()));
            params.put("PAID", String.valueOf(surcharge.getTotal().subtract(surcharge.getAmountOutstanding())));
            params.put("DUE", String.valueOf(surcharge.getAmountOutstanding()));
        }
        return params;
    }

    @Override
    protected JRDataSource getDataSource() {
        if (surcharge != null) {
            Map<String, Object> line = new HashMap<String, Object>();
            line.put("label", surcharge.getInvoiceNote());
            line.put("price", surcharge.getTotal());
            return new JRMapCollectionDataSource(Collections.<Map<String, ?>>singletonList(line));
        }
        return new JRBeanCollectionDataSource(new ArrayList<Object>(account.getAllItems()));
    }
}
