package norvavex.components.tableformat.renderers;

import au.com.ordermate.util.Price;

/**
 * Edits a Price cell; negative prices are accepted only when allowNegative is set.
 */
public class PriceCellEditor extends TextParseCellEditor {

    private final boolean allowNegative;

    public PriceCellEditor() {
        this(false);
    }

    public PriceCellEditor(boolean allowNegative) {
        this.allowNegative = allowNegative;
    }

    @Override
    protected Object parse(String text) throws Exception {
        Price price = Price.parsePrice(text);
        if (!allowNegative && price.doubleValue() < 0) {
            throw new IllegalArgumentException("Negative price: " + text);
        }
        return price;
    }
}
