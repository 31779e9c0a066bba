/*
 * Styles the combo box's editable text field for the login screen with large light-grey text, a
 * white caret, a blue selection, no border and no opaque fill.
 */
package norvavex.adminkit.state.login;

import au.com.ordermate.gui.adminkit.ComponentColors;
import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;

public class LoginComboBoxEditor  extends BasicComboBoxEditor {
    private JTextField comboBoxEditor;
    public LoginComboBoxEditor() {
        // The inherited editor field already exists here because the superclass constructor runs
        // first and builds it through createEditorComponent.
        editor.setFont(ComponentUtils.SANS_SERIF_PLAIN_42);
        editor.setBorder(ComponentUtils.EMPTY_BORDER);
        editor.setForeground(ComponentColors.LIGHT_GRAY);
        editor.setCaretColor(ComponentColors.WHITE);
        editor.setBackground(new Color(12,26,50));
        editor.setSelectionColor(ComponentColors.UNDERLINE_BLUE);
        editor.setOpaque(false);
        editor.setName("comboBoxEditor");
    }
    protected JTextField createEditorComponent() {
        return (new JTextField());
    }
}
