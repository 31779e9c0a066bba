package norvavex.components.tableformat.renderers;

import java.math.BigDecimal;

/**
 * Edits a fraction as a percentage: 0.125 is shown as 12.5 and "12.5" or "12.5%" is stored as
 * 0.125.
 */
public class PercentageEditor extends TextParseCellEditor {

    @Override
    protected String toText(Object value) {
        if (value instanceof Number) {
            return new BigDecimal(((Number) value).toString()).movePointRight(2).stripTrailingZeros().toPlainString();
        }
        return super.toText(value);
    }

    @Override
    protected Object parse(String text) throws Exception {
        if (text.endsWith("%")) {
            text = text.substring(0, text.length() - 1).trim();
        }
        if (text.isEmpty()) {
            return null;
        }
        return new BigDecimal(text).movePointLeft(2).doubleValue();
    }
}
