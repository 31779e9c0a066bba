package ordermate.database.finance.reconciliation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;
import ordermate.database.finance.Denomination;
import ordermate.database.TestDatabase;
import ordermate.database.finance.Shift;
import ordermate.database.finance.Skim;
import ordermate.database.finance.reconciliation.entries.PettyCashEntry;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.reports.reconciliation.ReconciliationReportCompiler;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Reconciliation totals (Reconciliation screen): cash taken = counted - float + skims + petty
 * cash, compared with the shift's cash payments on the drawer; card totals with the card
 * payments including tips; the shift totals add up the drawers and survive a save.
 */
public class CashdrawerReconciliationTest {

    @BeforeClass
    public static void schema() throws Exception {
        TestDatabase.load();
    }

    private static void payment(Shift shift, CashDrawer drawer, FinanceUnit unit, double paid, double tip) {
        FinanceTransaction t = new FinanceTransaction();
        t.setShift(shift);
        t.setCashDrawer(drawer);
        t.setSubType(unit);
        t.setPaid(new Price(paid));
        t.setTip(new Price(tip));
        t.saveChild();
    }

    @Test
    public void variancesCompareCountedWithRecordedTakings() {
        FinanceUnit cash = new FinanceUnit("Cash " + System.nanoTime(), FinanceUnit.CASH_TYPE, false);
        cash.save();
        FinanceUnit card = new FinanceUnit("Visa " + System.nanoTime(), FinanceUnit.CREDIT_TYPE, true);
        card.save();
        CashDrawer drawer = new CashDrawer();
        drawer.setLabel("Drawer " + System.nanoTime());
        drawer.save();
        Shift shift = new Shift();
        shift.setLabel("Lunch");
        shift.save();
        payment(shift, drawer, cash, 100.00, 0);
        payment(shift, drawer, cash, 50.00, 0);
        payment(shift, drawer, card, 80.00, 2.00);
        Skim skim = new Skim(null, shift, drawer);
        skim.addTransaction(new Price(20.00), cash);
        skim.save();

        ShiftReconciliation recon = new ShiftReconciliation(shift, null);
        CashdrawerReconciliation dr = null;
        for (CashdrawerReconciliation r : recon.getCashDrawerReconciliations()) {
            if (drawer.equals(r.getCashDrawer())) dr = r;
        }
        assertNotNull("every active drawer gets a reconciliation", dr);
        dr.getFloatEntry().setValue(new Price(200.00));
        dr.getActualCashEntry(Denomination.FIFTY).setValue(new Price(300.00));
        dr.getActualCashEntry(Denomination.TWENTY).setValue(new Price(50.00));
        PettyCashEntry petty = new PettyCashEntry();
        petty.setValue(new Price(10.00));
        dr.addEntry(petty);
        dr.getCreditEntry(card).setValue(new Price(80.00));

        assertEquals(new Price(150.00), dr.getSystemCash());
        assertEquals(new Price(30.00), dr.getCashVariance());
        assertEquals(new Price(82.00), dr.getSystemCredit());
        assertEquals(new Price(-2.00), dr.getCreditVariance());
        assertEquals(new Price(28.00), dr.getTotalVariance());
        recon.save();

        ShiftReconciliation saved = PersistenceManager.reacquire(recon);
        CashdrawerReconciliation again = null;
        for (CashdrawerReconciliation r : saved.getCashDrawerReconciliations()) {
            if (drawer.equals(r.getCashDrawer())) again = r;
        }
        assertEquals(new Price(350.00), again.getActualCashTotal());
        assertEquals(new Price(28.00), again.getTotalVariance());
        assertEquals(new Price(150.00), saved.getTotalActualCashLessFloat());
        assertEquals(new Price(saved.getSystemTotal().doubleValue() + 28.00), saved.getTotal());

        // Reconciliation Report: the Cash row counts the cash taken (less the float), so counted - system = variance
        ReconciliationReportCompiler report = new ReconciliationReportCompiler();
        report.setReconciliation(saved);
        Object[] cashRow = null;
        for (Object[] row : report.compile()) {
            if (row[0].equals(String.valueOf(again.getCashdrawer())) && row[1].equals("Cash")) cashRow = row;
        }
        assertEquals(180.00, (Double) cashRow[2], 1e-9);
        assertEquals(150.00, (Double) cashRow[3], 1e-9);
        assertEquals(30.00, (Double) cashRow[4], 1e-9);
    }
}
