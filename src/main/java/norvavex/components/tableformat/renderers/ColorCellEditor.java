package norvavex.components.tableformat.renderers;

import java.awt.Color;

import javax.swing.JColorChooser;

/**
 * Edits a Color cell with the colour chooser dialog.
 */
public class ColorCellEditor extends AbstractDialogCellEditor {

    @Override
    public void setupButton(Object value, javax.swing.AbstractButton theButton) {
        theButton.setBackground(value instanceof Color ? (Color) value : null);
        theButton.setText("...");
    }

    @Override
    public Object doDialog() {
        Object current = getCurrentValue();
        return JColorChooser.showDialog(null, "Choose Colour", current instanceof Color ? (Color) current : Color.WHITE);
    }
}
