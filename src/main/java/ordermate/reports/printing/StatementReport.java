package ordermate.reports.printing;

import au.com.ordermate.reports.PrintDataReport;
import au.com.ordermate.util.Price;

import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import ordermate.database.finance.debtors.transactions.DebtorSale;

/**
 * Statement of a debtor's sales: one line per sale with its outstanding amount, the opening
 * balance and the total owing.
 */
public class StatementReport extends PrintDataReport {

    private final List<?> sales;
    private final Price openingBalance;

    public StatementReport(List<?> sales, Price openingBalance, String template) {
        super(template);
        this.sales = sales;
        this.openingBalance = openingBalance;
    }

    @Override
    protected Map<String, Object> getParameters() {
        Map<String, Object> params = getBusinessParameters();
        double owing = openingBalance == null ? 0 : openingBalance.doubleValue();
        String debtor = "";
        for (Object sale : sales) {
            DebtorSale debtorSale = (DebtorSale) sale;
            if (debtorSale.getAmountOutstanding() != null) {
                owing += debtorSale.getAmountOutstanding().doubleValue();
            }
            if (debtorSale.getDebtor() != null) {
                debtor = debtorSale.getDebtor().getLabel();
            }
        }
        params.put("DEBTOR", debtor);
        params.put("OPENING_BALANCE", String.valueOf(openingBalance == null ? Price.ZERO : openingBalance));
        params.put("TOTAL_OWING", new Price(Math.round(owing * 100.0) / 100.0).toString());
        return params;
    }

    @Override
    protected JRDataSource getDataSource() {
        return new JRBeanCollectionDataSource(sales);
    }
}
