package norvavex.components.tableformat.renderers;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Lets the user pick the cell value from a list of options in a dialog.
 */
public class ChooserCellEditor extends AbstractDialogCellEditor {

    private final String title;
    private final String description;
    private List<?> options = new ArrayList<Object>();

    public ChooserCellEditor(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public void setOptions(List<?> newOptions) {
        this.options = newOptions == null ? new ArrayList<Object>() : newOptions;
    }

    @Override
    public Object doDialog() {
        return JOptionPane.showInputDialog(null, description, title, JOptionPane.QUESTION_MESSAGE, null,
                        options.toArray(), getCurrentValue());
    }
}
