package norvavex.components.tableformat.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Text field cell editor that parses the typed text; text that does not parse keeps the editor
 * open with a red border.
 */
abstract class TextParseCellEditor extends DefaultCellEditor {

    private Object parsed;

    TextParseCellEditor() {
        super(new JTextField());
        setClickCountToStart(2);
    }

    protected JTextField getField() {
        return (JTextField) getComponent();
    }

    /**
     * @return the value to store; throws when the text is not acceptable
     */
    protected abstract Object parse(String text) throws Exception;

    protected String toText(Object value) {
        return value == null ? "" : value.toString();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        getField().setBorder(BorderFactory.createLineBorder(Color.BLACK));
        getField().setText(toText(value));
        return getField();
    }

    @Override
    public boolean stopCellEditing() {
        try {
            parsed = parse(getField().getText().trim());
        } catch (Exception ex) {
            getField().setBorder(BorderFactory.createLineBorder(Color.RED));
            return false;
        }
        return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        return parsed;
    }
}
