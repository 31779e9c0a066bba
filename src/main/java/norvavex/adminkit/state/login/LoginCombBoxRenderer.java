package norvavex.adminkit.state.login;

import au.com.ordermate.gui.adminkit.ComponentColors;
import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders the users in the login combo box list: large light text, highlighted when selected.
 */
public class LoginCombBoxRenderer extends JLabel implements ListCellRenderer<Object> {

    public LoginCombBoxRenderer() {
        setOpaque(true);
        setFont(ComponentUtils.SANS_SERIF_PLAIN_20);
        setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        setText(value == null ? "" : value.toString());
        setBackground(isSelected ? ComponentColors.UNDERLINE_BLUE : ComponentColors.LOGIN_DARK_BLUE);
        setForeground(isSelected ? ComponentColors.WHITE : ComponentColors.LIGHT_GRAY);
        return this;
    }
}
