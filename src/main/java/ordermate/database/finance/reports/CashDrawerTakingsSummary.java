package ordermate.database.finance.reports;

import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.finance.Shift;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.hardware.physical.CashDrawer;

/** The takings of one cash drawer in a shift (calculated at once). */
public class CashDrawerTakingsSummary extends RestaurantTakingsSummary {

    private final CashDrawer cashDrawer;

    private CashDrawerTakingsSummary(CashDrawer cashDrawer, Shift shift) {
        super(shift);
        this.cashDrawer = cashDrawer;
    }

    public static CashDrawerTakingsSummary getSummary(CashDrawer cashDrawer, Shift shift) {
        CashDrawerTakingsSummary summary = new CashDrawerTakingsSummary(cashDrawer, shift);
        summary.calculate();
        return summary;
    }

    public CashDrawer getCashDrawer() { return cashDrawer; }

    @Override
    protected List<FinanceTransaction> getTransactions() {
        return PersistenceManager.getObjectList(FinanceTransaction.class, Query.select(FinanceTransaction.class)
                .equals(FinanceTransaction.Properties.SHIFT, getShift())
                .equals(FinanceTransaction.Properties.CASH_DRAWER, cashDrawer).active(FinanceTransaction.class).toString());
    }
}
