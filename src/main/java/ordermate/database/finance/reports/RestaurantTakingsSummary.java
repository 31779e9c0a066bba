package ordermate.database.finance.reports;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;
import ordermate.database.finance.Shift;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.sales.Account;

/**
 * A shift's takings for the takings docket: sales total, payments by payment type, tips and the
 * number of accounts. Worked out when the calculate task runs.
 */
public class RestaurantTakingsSummary {

    private final Shift shift;
    private Price salesTotal = Price.ZERO_DOLLAR;
    private Price paymentsTotal = Price.ZERO_DOLLAR;
    private Price tipsTotal = Price.ZERO_DOLLAR;
    private int accountCount;
    private final Map<String, Price> paymentsByUnit = new LinkedHashMap<String, Price>();

    protected RestaurantTakingsSummary(Shift shift) {
        this.shift = shift;
    }

    public static RestaurantTakingsSummary getSummary(Shift shift) {
        return new RestaurantTakingsSummary(shift);
    }

    public Runnable getCalculateTask() {
        return this::calculate;
    }

    static double add(Map<String, Price> map, String key, Price p) {
        double v = p == null ? 0 : p.doubleValue();
        Price old = map.get(key);
        map.put(key, new Price(Math.round(((old == null ? 0 : old.doubleValue()) + v) * 100.0) / 100.0));
        return v;
    }

    protected List<FinanceTransaction> getTransactions() {
        return PersistenceManager.getObjectList(FinanceTransaction.class, Query.select(FinanceTransaction.class)
                .equals(FinanceTransaction.Properties.SHIFT, shift).active(FinanceTransaction.class).toString());
    }

    void calculate() {
        paymentsByUnit.clear();
        if (shift == null) return;
        double sales = 0;
        List<Account> accounts = PersistenceManager.getObjectList(Account.class, Query.select(Account.class)
                .equals(Account.Properties.SHIFT, shift).toString());
        for (Account a : accounts) sales += a.getSavedTotal() == null ? 0 : a.getSavedTotal().doubleValue();
        accountCount = accounts.size();
        double paid = 0;
        double tips = 0;
        for (FinanceTransaction t : getTransactions()) {
            String unit = t.getSubType() == null ? "Other" : t.getSubType().getLabel();
            paid += add(paymentsByUnit, unit, t.getPaid());
            tips += t.getTip() == null ? 0 : t.getTip().doubleValue();
        }
        salesTotal = new Price(Math.round(sales * 100.0) / 100.0);
        paymentsTotal = new Price(Math.round(paid * 100.0) / 100.0);
        tipsTotal = new Price(Math.round(tips * 100.0) / 100.0);
    }

    public Shift getShift() { return shift; }
    public Price getSalesTotal() { return salesTotal; }
    public Price getPaymentsTotal() { return paymentsTotal; }
    public Price getTipsTotal() { return tipsTotal; }
    public int getAccountCount() { return accountCount; }
    public Map<String, Price> getPaymentsByUnit() { return paymentsByUnit; }
}
