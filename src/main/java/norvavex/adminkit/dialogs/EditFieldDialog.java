/*
 * Shows one field editor in a modal dialog with OK and Cancel, and keeps the value the user
 * confirms. The constructor seeds storedValue from the given value or the field type's default,
 * then lays out the panel above a right-aligned pair of buttons. OK and Cancel requests from the
 * buttons, from typed keys and from the panel's own signals all route to onOK and onCancel. onOK
 * accepts the panel's value only if the FieldType validates it, and callers read wasOKed and
 * getValue after the dialog closes. The owner frame is static, so setParentFrame must be called
 * before construction to take effect.
 */
package norvavex.adminkit.dialogs;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.fieldpanels.FieldPanelInterface;
import norvavex.adminkit.types.FieldType;

import ordermate.gui.BorderUtils;

/**
 * Modal dialog that shows a single field panel and lets the user add or
 * edit its value.
 */
@SuppressWarnings("unchecked")
public class EditFieldDialog extends JDialog {

    /**
     * Static, so every dialog created after setParentFrame uses the same owner. While it is null,
     * the constructor also skips setLocationRelativeTo.
     */
    private static JFrame parentFrame = null;
    private boolean okPressed = false;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Holds the initial or default value until OK replaces it with the panel's value; Cancel
     * clears it to null.
     */
    private Object storedValue = null;
    private FieldPanelInterface fieldPanel;
    private FieldType fieldType;
    private final ImageIcon OK_ICON = new ImageIcon(ObjectEditorDialog.class.getResource("/ordermate/images/button_ok.png"));
    private final ImageIcon CANCEL_ICON = new ImageIcon(ObjectEditorDialog.class.getResource("/ordermate/images/button_cancel.png"));

    public EditFieldDialog(FieldPanel theFieldPanel) {
        this(theFieldPanel, (Object) null);
    }

    public EditFieldDialog(FieldPanel theFieldPanel, Object value) {
        this(theFieldPanel, value, theFieldPanel.getFieldType());
    }

    public EditFieldDialog(FieldPanelInterface theFieldPanel, Object value, FieldType type) {
        super(parentFrame, true); // must be modal
        this.fieldPanel = theFieldPanel;
        this.storedValue = value;
        // The title is chosen from the value passed in, before any default is filled in. A null
        // value gives "Add ..." and anything else gives "Edit ...".
        String titleWord = value == null ? "Add " : "Edit ";
        setTitle(titleWord + "...");

        this.fieldType = type;
        if (storedValue == null) {
            // Only a missing value is replaced with the type's default.
            storedValue = fieldType.getDefaultInitValue();
        }

        okButton = new JButton(OK_ICON);
        okButton.setToolTipText("OK");
        cancelButton = new JButton(CANCEL_ICON);
        cancelButton.setToolTipText("Cancel");

        final JComponent contentPane = (JComponent) getContentPane();
        BorderUtils.addEmptyBorder(contentPane);
        contentPane.setLayout(new BorderLayout());

        JPanel buttonPanel = new JPanel();
        JPanel buttonPanel2 = new JPanel();
        buttonPanel.setLayout(new BorderLayout());
        // A one-row, two-cell grid gives both buttons the same width. Placing that grid at EAST of
        // a BorderLayout panel keeps it at the right edge.
        buttonPanel2.setLayout(new GridLayout(1, 2));
        buttonPanel2.add(okButton);
        buttonPanel2.add(cancelButton);
        buttonPanel.add(buttonPanel2, BorderLayout.EAST);

        contentPane.add(buttonPanel, BorderLayout.SOUTH);
        contentPane.add(fieldPanel.getGuiComponent(), BorderLayout.CENTER);

        // These strings must match the private method names below; renaming either method breaks
        // the connection.
        fieldPanel.getOkSignal().connect(this, "onOK");
        fieldPanel.getCancelSignal().connect(this, "onCancel");

        InnerListener li = new InnerListener();
        okButton.addActionListener(li);
        cancelButton.addActionListener(li);
        okButton.addKeyListener(li);
        cancelButton.addKeyListener(li);
        // Key listeners on both buttons and on the panel component all feed keyTyped in
        // InnerListener.
        fieldPanel.getGuiComponent().addKeyListener(li);
        
        // Always have the field dialog be resizable
        setResizable(true);
        if (parentFrame != null) {
            setLocationRelativeTo(parentFrame);
        }
        pack();
    }

    public static void setParentFrame(JFrame frame) {
        EditFieldDialog.parentFrame = frame;
    }

    public static JFrame getParentFrame() {
        return parentFrame;
    }

    /**
     * Stays false unless onOK accepted a valid value.
     */
    public boolean wasOKed() {
        return okPressed;
    }

    public Object getValue() {
        return storedValue;
    }

    private class InnerListener implements ActionListener, KeyListener {

        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == okButton) {
                onOK();
            } else if (source == cancelButton) {
                onCancel();
            }
        }

        public void keyPressed(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
        }

        /**
         * Any typed key counts, not only Enter: a key typed while the OK button has focus
         * confirms, and one typed on the Cancel button cancels.
         */
        public void keyTyped(KeyEvent e) {
            Object source = e.getSource();
            if (source == okButton || source == fieldPanel) {
                onOK();
            } else if (source == cancelButton) {
                onCancel();
            }
        }
    }

    // Also invoked by name through the field panel's OK signal.
    private void onOK() {
        Object val = fieldPanel.getValue();
        // An invalid value keeps the dialog open and shows an error, leaving storedValue and
        // okPressed unchanged so the user can correct the value or cancel.
        if (fieldType.isValidValue(val)) {
            storedValue = fieldPanel.getValue();
            okPressed = true;
            dispose();
        } else {
            Dialogs.showErrorDialog("Invalid value", "This value has not been set up correctly! \nEither correct it or cancel.");
        }
    }

    private void onCancel() {
        // Cancel leaves okPressed false and makes getValue return null, even when an initial value
        // was supplied.
        storedValue = null;
        dispose();
    }
}
