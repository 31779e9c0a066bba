package norvavex.components.tableformat.renderers;

import au.com.ordermate.units.SalesQuantity;

import java.math.BigDecimal;

/**
 * Edits a SalesQuantity cell; negative quantities are refused and zero only accepted when
 * acceptZero is set.
 */
public class SalesQuantityEditor extends TextParseCellEditor {

    private final boolean acceptZero;

    public SalesQuantityEditor(boolean acceptZero) {
        this.acceptZero = acceptZero;
    }

    @Override
    protected Object parse(String text) throws Exception {
        int sign = new BigDecimal(text).signum();
        if (sign < 0 || (sign == 0 && !acceptZero)) {
            throw new IllegalArgumentException("Quantity out of range: " + text);
        }
        return SalesQuantity.valueOf(text);
    }
}
