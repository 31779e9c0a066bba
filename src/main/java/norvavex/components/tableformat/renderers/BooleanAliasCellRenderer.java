package norvavex.components.tableformat.renderers;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a Boolean (or "true"/"false" text) as the given words.
 */
public class BooleanAliasCellRenderer extends DefaultTableCellRenderer {

    private final String trueText;
    private final String falseText;
    private final String nullText;

    public BooleanAliasCellRenderer(String trueText, String falseText, String nullText) {
        this.trueText = trueText;
        this.falseText = falseText;
        this.nullText = nullText;
    }

    @Override
    protected void setValue(Object value) {
        if (value == null) {
            setText(nullText);
        } else {
            setText(Boolean.parseBoolean(value.toString()) ? trueText : falseText);
        }
    }
}
