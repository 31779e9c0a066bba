/*
 * Builds a dialog with a caller-supplied main component and a bottom button bar holding OK and
 * Cancel, and reports which button closed it. The dialog listens to both buttons itself, and gotOk
 * or gotCancel set okResponse and dispose the window. start packs the dialog, centres it over its
 * owner, shows it and then returns okResponse. The result reflects the user's choice only when the
 * dialog was constructed modal, because only then does setVisible block until the dialog is
 * disposed.
 */
package norvavex.adminkit.dialogs;

import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Standard Dialog with OK and Cancel buttons.
 */
public class AdminDialog extends JDialog implements ActionListener {

    /**
     * actionPerformed compares event sources with this bar's buttons. setNavBar removes the bar
     * from view but does not replace this field.
     */
    private NavBar navBar;
    private Component mainComponent = new JPanel();
    /**
     * Set by gotOk or gotCancel and read by start once the dialog has closed.
     */
    private boolean okResponse;

    /**
     * Creates a new instance.
     * @param owner The owner of this dialog.
     * @param title The title of the dialog.
     * @param modal Whether the dialog is modal or not.
     */
    public AdminDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        navBar = new NavBar();

        // Set tool tip for ok and cancel buttons
        navBar.getOk().setToolTipText("Ok");
        navBar.getCancel().setToolTipText("Cancel");

        final Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(navBar, BorderLayout.SOUTH);
        contentPane.add(mainComponent, BorderLayout.NORTH);

        // The dialog itself is the listener for both buttons, so clicks route through
        // actionPerformed.
        navBar.getOk().addActionListener(this);
        navBar.getCancel().addActionListener(this);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    public void setOkVisible(boolean visible) {
        navBar.getOk().setVisible(visible);
    }

    public void setOkToolTipText(String tip) {
        navBar.getOk().setToolTipText(tip);
    }

    public void setCancelVisible(boolean visible) {
        navBar.getCancel().setVisible(visible);
    }

    /**
     * Removes the current main component before adding the new one at CENTER, so repeated calls
     * replace the component instead of stacking them.
     */
    public void setMainComponent(Component main) {
        if (mainComponent != null) {
            getContentPane().remove(mainComponent);
        }

        mainComponent = main;
        getContentPane().add(mainComponent, BorderLayout.CENTER);
    }

    public void setNavBar(Component navBarComp) {
        this.getContentPane().remove(navBar);
        this.getContentPane().add(navBarComp, BorderLayout.SOUTH);
        // validate and repaint are needed because the swap can happen after the dialog has already
        // been laid out or shown.
        validate();
        repaint();
    }

    public boolean start() {
        // Reset so that a dialog shown again, or closed without OK, reports false.
        okResponse = false;

        // pack sizes the dialog to its components before it is centred, so the centring uses the
        // final size.
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);

        return okResponse;
    }

    /**
     * Both handlers set the flag before calling dispose, so start sees the final value when
     * setVisible returns.
     */
    protected void gotOk() {
        okResponse = true;
        dispose();
    }

    protected void gotCancel() {
        okResponse = false;
        dispose();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == navBar.getCancel()) {
            gotCancel();
        } else if (e.getSource() == navBar.getOk()) {
            gotOk();
        }
    }

    /**
     * A right-aligned button strip with no gaps. Its buttons carry only icons; the AdminDialog
     * constructor adds their tooltips.
     */
    private static class NavBar extends JPanel {

        private JButton okButton;
        private JButton cancelButton;

        public NavBar() {
            okButton = new JButton(IconLoader.get("/ordermate/images/button_ok.png"));
            cancelButton = new JButton(IconLoader.get("/ordermate/images/button_cancel.png"));

            setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
            add(okButton);
            add(cancelButton);
        }

        public JButton getOk() {
            return okButton;
        }

        public JButton getCancel() {
            return cancelButton;
        }
    }
}
