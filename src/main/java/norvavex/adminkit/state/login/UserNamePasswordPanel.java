/*
 * Transparent form that lays out a given user combo box and password field in one GridBag column:
 * spacer, user name label, combo box, underline, password label, password field, underline,
 * spacer. Only the two spacers have vertical weight, 0.2 above and 0.8 below, so spare height is
 * split 1:4 and the fields sit above centre.
 */
package norvavex.adminkit.state.login;

import au.com.ordermate.gui.adminkit.ComponentColors;
import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import ordermate.internationalization.Internationalization;

public class UserNamePasswordPanel extends JPanel {

    private UserComboBox userComboBox;
    private JPasswordField passwordField;

    public UserNamePasswordPanel(UserComboBox userComboBox, JPasswordField passwordField) {
        this.userComboBox = userComboBox;
        this.passwordField = passwordField;
        setOpaque(false);
        init();
    }

    private GridBagConstraints getGridBagConstraints(int gridy, double weighty, int fill) {
        // Every row spans the remaining width from column 0, with weightx 1 and 5-pixel top and
        // bottom insets.
        return new GridBagConstraints(0, gridy, GridBagConstraints.REMAINDER, 1, 1.0f, weighty, GridBagConstraints.LINE_START, fill, new Insets(5, 0, 5, 0), 0, 0);
    }

    private void init() {
        GridBagLayout gridBagLayout = new GridBagLayout();
        setLayout(gridBagLayout);
        JLabel lbl_UserName = new JLabel(Internationalization.getLiteralFor("LOGIN_USERNAME"));
        JLabel lbl_Password = new JLabel(Internationalization.getLiteralFor("LOGIN_PASSWORD"));
        lbl_UserName.setFont(ComponentUtils.SANS_SERIF_PLAIN_11);
        lbl_Password.setFont(ComponentUtils.SANS_SERIF_PLAIN_11);
        lbl_UserName.setForeground(ComponentColors.LIGHT_GRAY);
        lbl_Password.setForeground(ComponentColors.LIGHT_GRAY);
        //add invisible component at start;
        GridBagConstraints gbc;
        // Fill BOTH with weight 0.2: given 100 spare pixels, this empty label grows by 20 and the
        // bottom spacer by 80.
        gbc = getGridBagConstraints(0, 0.2, GridBagConstraints.BOTH);
        add(new JLabel(), gbc);
        // Weight 0 keeps each content row at its preferred height plus 10 pixels of insets, while
        // HORIZONTAL fill stretches it to the panel width.
        gbc = getGridBagConstraints(1, 0, GridBagConstraints.HORIZONTAL);
        add(lbl_UserName, gbc);
        gbc = getGridBagConstraints(2, 0, GridBagConstraints.HORIZONTAL);
        add(userComboBox, gbc);
        gbc = getGridBagConstraints(3, 0, GridBagConstraints.HORIZONTAL);
        // Underline row beneath the combo box, drawn by LineLabel in UNDERLINE_BLUE.
        add(new LineLabel(ComponentColors.UNDERLINE_BLUE), gbc);
        gbc = getGridBagConstraints(4, 0, GridBagConstraints.HORIZONTAL);

        add(lbl_Password, gbc);
        gbc = getGridBagConstraints(5, 0, GridBagConstraints.HORIZONTAL);
        add(passwordField, gbc);

        gbc = getGridBagConstraints(6, 0, GridBagConstraints.HORIZONTAL);
        add(new LineLabel(ComponentColors.UNDERLINE_BLUE), gbc);
        add(new JLabel(), getGridBagConstraints(7, 0.8, GridBagConstraints.BOTH));
    }
}
