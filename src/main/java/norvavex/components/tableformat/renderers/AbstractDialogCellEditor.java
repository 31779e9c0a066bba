package norvavex.components.tableformat.renderers;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor showing a button; clicking it runs doDialog, whose result becomes the cell value.
 * doDialog returns null to cancel (the cell keeps its value) and NULL_OBJECT to store null.
 */
public abstract class AbstractDialogCellEditor extends AbstractCellEditor implements TableCellEditor {

    protected static final Object NULL_OBJECT = new Object();

    private final AbstractButton button;
    private final boolean ownButton;
    private Object currentValue;
    private Object result;
    private JTable table;
    private int row;
    private int column;

    public AbstractDialogCellEditor() {
        this(new JButton(), true);
    }

    public AbstractDialogCellEditor(AbstractButton theButton) {
        this(theButton, false);
    }

    private AbstractDialogCellEditor(AbstractButton theButton, boolean ownButton) {
        this.button = theButton;
        this.ownButton = ownButton;
        button.addActionListener(e -> {
            Object dialogResult = doDialog();
            if (dialogResult == null) {
                cancelCellEditing();
            } else if (table != null && !table.isEditing()) {
                // the table ended the edit (with the old value) when the dialog took the focus
                table.setValueAt(dialogResult == NULL_OBJECT ? null : dialogResult, row, column);
            } else {
                result = dialogResult;
                stopCellEditing();
            }
        });
    }

    public abstract Object doDialog();

    /**
     * Called when editing starts; a button made by this editor shows the value as text, a button
     * given by the caller is left as it is.
     */
    public void setupButton(Object value, AbstractButton theButton) {
        if (ownButton) {
            theButton.setText(value == null ? "" : value.toString());
        }
    }

    protected Object getCurrentValue() {
        return currentValue;
    }

    public Object getCellEditorValue() {
        Object value = result != null ? result : currentValue;
        return value == NULL_OBJECT ? null : value;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        currentValue = value;
        result = null;
        this.table = table;
        this.row = row;
        this.column = column;
        setupButton(value, button);
        return button;
    }
}
