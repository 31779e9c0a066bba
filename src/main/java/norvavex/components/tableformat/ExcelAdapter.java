package norvavex.components.tableformat;

import ca.odell.glazedlists.swing.EventTableModel;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

/**
 * Copies the selected rows of a table to the clipboard as tab separated text (pasteable into a
 * spreadsheet), each visible column written with its column format's text. Ctrl+C on the table
 * does the same.
 */
public class ExcelAdapter {

    private final JTable table;
    private final ColumnTableFormat format;
    private final TableModel model;

    public ExcelAdapter(JTable table, ColumnTableFormat format, TableModel model) {
        this.table = table;
        this.format = format;
        this.model = model;
        table.registerKeyboardAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                copy();
            }
        }, "Copy", KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
    }

    public void copy() {
        StringBuilder text = new StringBuilder();
        for (int viewRow : table.getSelectedRows()) {
            int modelRow = table.convertRowIndexToModel(viewRow);
            for (int viewCol = 0; viewCol < table.getColumnCount(); viewCol++) {
                int modelCol = table.convertColumnIndexToModel(viewCol);
                if (viewCol > 0) {
                    text.append('\t');
                }
                text.append(cellText(modelRow, modelCol));
            }
            text.append('\n');
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
    }

    private String cellText(int modelRow, int modelCol) {
        if (model instanceof EventTableModel) {
            Object row = ((EventTableModel) model).getElementAt(modelRow);
            return format.getColumnFormat(modelCol).getStringValue(row);
        }
        Object value = model.getValueAt(modelRow, modelCol);
        return value == null ? "" : value.toString();
    }
}
