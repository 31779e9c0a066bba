package ordermate.database.finance;

import au.com.ordermate.util.Price;
import ordermate.database.finance.transactions.FinanceUnit;

/** Card fee surcharge of a payment: (paid + tip) times the unit's surcharge rate, to the cent. */
public final class FinanceSurchargeCalculator {

    private FinanceSurchargeCalculator() {
    }

    public static Price calculateSurcharge(Price paid, Price tip, FinanceUnit unit) {
        if (unit == null || unit.getSurcharge() == null || paid == null) return Price.ZERO_DOLLAR;
        double base = paid.doubleValue() + (tip == null ? 0.0 : tip.doubleValue());
        double cents = Math.round(base * unit.getSurcharge() * 100.0);
        return cents == 0 ? Price.ZERO_DOLLAR : new Price(cents / 100.0);
    }
}
