package norvavex.components.tableformat.renderers;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Edits a file path cell with a file chooser.
 */
public class FileSelectCellEditor extends AbstractDialogCellEditor {

    @Override
    public Object doDialog() {
        Object current = getCurrentValue();
        JFileChooser chooser = new JFileChooser();
        if (current != null && !current.toString().isEmpty()) {
            chooser.setSelectedFile(new File(current.toString()));
        }
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile().getAbsolutePath();
        }
        return null;
    }
}
