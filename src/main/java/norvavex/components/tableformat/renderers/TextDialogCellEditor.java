package norvavex.components.tableformat.renderers;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Edits long text in a dialog with a multi-line text area.
 */
public class TextDialogCellEditor extends AbstractDialogCellEditor {

    private final String dialogTitle;

    public TextDialogCellEditor(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    @Override
    public Object doDialog() {
        Object current = getCurrentValue();
        JTextArea area = new JTextArea(current == null ? "" : current.toString(), 10, 40);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        int answer = JOptionPane.showConfirmDialog(null, new JScrollPane(area), dialogTitle, JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.PLAIN_MESSAGE);
        return answer == JOptionPane.OK_OPTION ? area.getText() : null;
    }
}
