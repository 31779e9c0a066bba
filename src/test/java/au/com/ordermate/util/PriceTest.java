package au.com.ordermate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PriceTest
{
    @Test
    public void roundsToTheRoundingAmountAndParsesCurrencyText()
    {
        assertEquals(12.35, new Price(12.345, 0.01).doubleValue(), 0.0);
        assertEquals(-3.05, new Price(-3.04, 0.05).doubleValue(), 0.0);
        assertEquals(0.123456, new Price(0.123456, 0.0).doubleValue(), 0.0);
        assertEquals(new Price(1234.5), Price.parsePrice(" $1,234.50 "));
        assertEquals(new Price(-3), Price.parsePrice("(3.00)"));
        assertTrue(new Price(10.001, 0).approximatelyEquals(new Price(10.0)));
        assertEquals(Price.parsePrice(new Price(-7.5).toString(false)), new Price(-7.5));
    }

    @Test
    public void anAverageOverACountIsToTheCent()
    {
        // Closed Accounts footer: 32.75 over 2 accounts
        assertEquals("16.38", new Price(32.75).divide(2).toString(false));
    }

    @Test(expected = NumberFormatException.class)
    public void refusesTextThatIsNotAPrice()
    {
        Price.parsePrice("ten dollars");
    }
}
