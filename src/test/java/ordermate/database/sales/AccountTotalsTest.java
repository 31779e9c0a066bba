package ordermate.database.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import au.com.ordermate.util.Price;
import ordermate.database.finance.FinanceSurchargeCalculator;
import ordermate.database.TestDatabase;
import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.finance.priceadjustment.PriceAdjustmentUnit;
import ordermate.database.finance.priceadjustment.SalesPriceAdjustment;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.finance.transactions.FinanceUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Discount and surcharge amounts on a sale (closed accounts summary, sales-to-takings check): the
 * total is the lines plus account-level adjustments, a card surcharge is paid on top and does not
 * count towards the total, and the account can close once nothing is due.
 */
public class AccountTotalsTest {

    @BeforeClass
    public static void schema() throws Exception {
        TestDatabase.load();
    }

    private static void adjustment(Account account, double saved, PriceAdjustmentDirection direction) {
        SalesPriceAdjustment a = new SalesPriceAdjustment();
        a.setAccount(account);
        a.setDirection(direction);
        a.setSavedValue(new Price(saved));
        a.saveChild();
    }

    @Test
    public void adjustmentsChangeTheTotalAndCardSurchargeIsPaidOnTop() {
        Account account = new Account();
        account.setAccountType(AccountType.takeawayType);
        account.save();
        for (double price : new double[] {20.00, 12.50}) {
            SalesItem item = new SalesItem();
            item.setAccount(account);
            item.setPrice(new Price(price));
            item.saveChild();
        }
        adjustment(account, -3.25, PriceAdjustmentDirection.DISCOUNT);
        adjustment(account, 1.00, PriceAdjustmentDirection.SURCHARGE);
        assertEquals(new Price(30.25), account.getTotal());
        assertFalse(account.isClosePossible());

        FinanceUnit card = new FinanceUnit("Amex " + System.nanoTime(), FinanceUnit.CREDIT_TYPE, true);
        card.setSurcharge(0.02);
        Price surcharge = FinanceSurchargeCalculator.calculateSurcharge(account.getTotal(), Price.ZERO_DOLLAR, card);
        assertEquals(new Price(0.61), surcharge);
        assertEquals(Price.ZERO_DOLLAR, FinanceSurchargeCalculator.calculateSurcharge(new Price(10.00), Price.ZERO_DOLLAR, null));

        FinanceTransaction payment = new FinanceTransaction();
        payment.setAccount(account);
        payment.setPaid(new Price(30.86));
        payment.setSurcharge(surcharge);
        payment.saveChild();
        account.setAllFinanceTransactions(null);
        assertEquals(new Price(30.25), account.getPaid());
        assertEquals(Price.ZERO_DOLLAR, account.getDue());
        assertTrue(account.isClosePossible());

        account.prepareForSave(new AccountSaveContext("Test", "NORMAL", null, null));
        assertEquals(new Price(30.25), account.getSavedTotal());
        assertEquals("-10%", PriceAdjustmentUnit.PERCENTAGE_UNIT.getFormattedValue(-10));
        assertEquals("-$5.00", PriceAdjustmentUnit.DOLLAR_UNIT.getFormattedValue(-5));
    }
}
