package ordermate.reports.printing;

import au.com.ordermate.reports.PrintDataReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import ordermate.database.finance.debtors.activitystatement.ActivityStatement;
import ordermate.database.finance.debtors.transactions.DebtorPayment;
import ordermate.database.finance.debtors.transactions.DebtorSale;

/**
 * A debtor's charges and payments between two dates in date order, with opening and closing
 * balances.
 */
public class ActivityStatementReport extends PrintDataReport {

    private ActivityStatement statement;

    public ActivityStatementReport() {
        super("/ordermate/reports/printing/ActivityStatementReport.jrxml");
    }

    public void setStatement(ActivityStatement statement) {
        this.statement = statement;
    }

    @Override
    protected Map<String, Object> getParameters() {
        Map<String, Object> params = getBusinessParameters();
        params.put("DEBTOR", statement.getDebtor().getLabel());
        params.put("START_DATE", statement.getStartDate());
        params.put("END_DATE", statement.getEndDate());
        params.put("OPENING_BALANCE", String.valueOf(statement.getOpeningBalance()));
        params.put("CLOSING_BALANCE", String.valueOf(statement.getClosingBalance()));
        return params;
    }

    @Override
    protected JRDataSource getDataSource() {
        List<Map<String, ?>> rows = new ArrayList<Map<String, ?>>();
        for (DebtorSale sale : statement.getSales()) {
            rows.add(row(sale.getSaleDate(), "Invoice #" + (sale.getSaleAccount() == null ? "" : sale.getSaleAccount().getID()),
                            String.valueOf(sale.getTotal()), ""));
        }
        for (DebtorPayment payment : statement.getPayments()) {
            rows.add(row(payment.getFinanceTransaction().getCreationTime(), "Payment", "", String.valueOf(payment.getAmount())));
        }
        Collections.sort(rows, new Comparator<Map<String, ?>>() {
            public int compare(Map<String, ?> a, Map<String, ?> b) {
                return ((Date) a.get("date")).compareTo((Date) b.get("date"));
            }
        });
        return new JRMapCollectionDataSource(new ArrayList<Map<String, ?>>(rows));
    }

    private static Map<String, ?> row(Date date, String description, String charges, String payments) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("date", date);
        row.put("description", description);
        row.put("charges", charges);
        row.put("payments", payments);
        return row;
    }
}
