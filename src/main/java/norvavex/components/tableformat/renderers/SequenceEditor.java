package norvavex.components.tableformat.renderers;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Edits a whole-number sequence cell, storing it in the column's number class.
 */
public class SequenceEditor extends TextParseCellEditor {

    private Class columnClass = Integer.class;

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        columnClass = table.getColumnClass(column);
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    @Override
    protected Object parse(String text) throws Exception {
        if (text.isEmpty()) {
            return null;
        }
        long value = Long.parseLong(text);
        if (Long.class.equals(columnClass)) {
            return value;
        }
        if (Short.class.equals(columnClass)) {
            return (short) value;
        }
        return Math.toIntExact(value);
    }
}
