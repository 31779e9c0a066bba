/*
 * Combo box UI delegate that builds its arrow button, editor, renderer and popup once, in the
 * constructor. The create methods that BasicComboBoxUI calls during installation then return these
 * same instances, so one delegate belongs to one combo box.
 */
package norvavex.adminkit.state.login;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

import norvavex.adminkit.navigation.FlatScrollBarUI;
import norvavex.adminkit.navigation.NorvaVexTheme;

public class LoginComboBoxUI  extends BasicComboBoxUI {
    private JComboBox comboBox;
    private ComboBoxDropDownButton arrowButton;
    private LoginComboBoxEditor comboBoxEditor;
    private LoginCombBoxRenderer combBoxRenderer;
    private LoginComboPopup comboPopup;

    public LoginComboBoxUI(JComponent jc) {
        comboBox = (JComboBox) jc;
        arrowButton = new ComboBoxDropDownButton();
        comboBoxEditor = new LoginComboBoxEditor();
        combBoxRenderer = new LoginCombBoxRenderer();
        this.comboPopup = new LoginComboPopup(comboBox);
        // Takes the popup's first accessible child to be the scroll pane built by
        // LoginComboPopup.createScroller; the cast fails if it is anything else.
        JScrollPane scrolly = (JScrollPane) comboPopup.getUI().getAccessibleChild(comboPopup, 0);


        // This replaces the LoginPopupScrollUI that createScroller installed, so the popup shows
        // the flat scroll bar UI.
        scrolly.getVerticalScrollBar().setUI(new FlatScrollBarUI());
        scrolly.getVerticalScrollBar().setBackground(NorvaVexTheme.STATE_SELECTION_BG);
        scrolly.setOpaque(false);
        scrolly.getViewport().setOpaque(false);
        scrolly.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    }


    public static ComboBoxUI createUI(JComponent jc) {
        return new LoginComboBoxUI(jc);
    }

    protected JButton createArrowButton() {
        return arrowButton;
    }

    protected ComboBoxEditor createEditor() {
        return comboBoxEditor;
    }

    protected ListCellRenderer createRenderer() {
        return combBoxRenderer;
    }

    protected ComboPopup createPopup() {

        return comboPopup;
    }
}
