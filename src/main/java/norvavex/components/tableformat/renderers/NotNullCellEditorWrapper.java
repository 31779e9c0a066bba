package norvavex.components.tableformat.renderers;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Delegates to another editor, replacing a null edited value with a fixed value.
 */
public class NotNullCellEditorWrapper implements TableCellEditor {

    private final TableCellEditor delegate;
    private final Object nullValue;

    public NotNullCellEditorWrapper(TableCellEditor delegate, Object nullValue) {
        this.delegate = delegate;
        this.nullValue = nullValue;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        return delegate.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    public Object getCellEditorValue() {
        Object value = delegate.getCellEditorValue();
        return value == null ? nullValue : value;
    }

    public boolean isCellEditable(EventObject anEvent) {
        return delegate.isCellEditable(anEvent);
    }

    public boolean shouldSelectCell(EventObject anEvent) {
        return delegate.shouldSelectCell(anEvent);
    }

    public boolean stopCellEditing() {
        return delegate.stopCellEditing();
    }

    public void cancelCellEditing() {
        delegate.cancelCellEditing();
    }

    public void addCellEditorListener(CellEditorListener l) {
        delegate.addCellEditorListener(l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        delegate.removeCellEditorListener(l);
    }
}
