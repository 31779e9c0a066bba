/*
 * Edits prices in a text field. Non-Double values open as zero, the text is selected so typing
 * replaces it, and any entry starting with a minus sign comes back as "0".
 */
package norvavex.adminkit.table;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Editor for the price column.
 *
 */
public class LegacyPriceEditor extends DefaultCellEditor {

    public LegacyPriceEditor() {
        super(new JTextField());
    }

    @Override
    public Component getTableCellEditorComponent(JTable theTable, Object theValue, boolean isSelected, int row, int column) {
        Object value = theValue;

        // Anything that is not a Double, null included, is treated as having no price.
        if (!(value instanceof Double)) {
            value = null;
        }

        JTextField text;
        if (value == null) {
            text = (JTextField) super.getTableCellEditorComponent(theTable, new Double(0), false, row, column);
            // Selecting all the text lets the first keystroke overwrite the shown price.
            text.selectAll();
        }
        else {
            Double price = (Double) value;
            text = (JTextField) super.getTableCellEditorComponent(theTable, price, false, row, column);
            text.selectAll();
        }

        return text;
    }

    @Override
    public Object getCellEditorValue() {
        Object value = super.getCellEditorValue();
        // The editor is built on a JTextField, so the value from the parent is the field's text
        // and the cast holds.
        final String string = (String) value;
        // Trimming first means " -5" also gives "0"; blank text is returned unchanged, and the
        // result is always a String, not a number.
        if (!string.trim().isEmpty() && string.trim().charAt(0) == '-') {
            return "0";
        }
        return string;
    }
}
