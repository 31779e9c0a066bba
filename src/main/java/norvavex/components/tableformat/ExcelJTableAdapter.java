package norvavex.components.tableformat;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Ctrl+C on any table copies the selected rows as tab separated text.
 */
public class ExcelJTableAdapter {

    private final JTable table;

    public ExcelJTableAdapter(JTable table) {
        this.table = table;
        table.registerKeyboardAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                copy();
            }
        }, "Copy", KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
    }

    private void copy() {
        StringBuilder text = new StringBuilder();
        for (int row : table.getSelectedRows()) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                if (col > 0) {
                    text.append('\t');
                }
                Object value = table.getValueAt(row, col);
                text.append(value == null ? "" : value.toString());
            }
            text.append('\n');
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
    }
}
