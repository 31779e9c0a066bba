package ordermate.gui.binding.converter;

import au.com.ordermate.util.Price;

import java.math.BigDecimal;

import ordermate.database.finance.Denomination;

import org.jdesktop.beansbinding.Converter;

/**
 * Links a count of notes or coins to their total value: a count of 3 $20 notes gives "60.00",
 * and a total of "60" gives a count of 3.
 */
public class TotalToUnitDenominationConverter extends Converter<String, String> {

    private final Denomination denomination;

    public TotalToUnitDenominationConverter(Denomination denomination) {
        this.denomination = denomination;
    }

    @Override
    public String convertForward(String count) {
        if (count == null || count.trim().isEmpty()) {
            return "";
        }
        return new Price(Double.parseDouble(count.trim()) * denomination.getValue(), Price.DEFAULT_ROUND_AMOUNT).toString();
    }

    @Override
    public String convertReverse(String total) {
        if (total == null || total.trim().isEmpty()) {
            return "";
        }
        double count = Price.parsePrice(total.trim()).doubleValue() / denomination.getValue();
        return BigDecimal.valueOf(count).setScale(3, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
