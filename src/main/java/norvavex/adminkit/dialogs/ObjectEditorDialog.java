/*
 * Shows an object editor panel in a modal dialog and records how the user left it as RESULT_OK,
 * RESULT_CANCEL or RESULT_CLOSE. The panel's dialog mode picks the buttons: OK (or Add) with
 * Cancel, or a single Close. Buttons, Enter and Escape keys, the panel's key signals and the
 * window close box all lead to the same checked exit methods. Each checked method asks the panel
 * for permission before it records a result and disposes. The constructor sizes the dialog from
 * its packed size. The static doDialog methods build, place and show it, then return the result
 * once the modal show returns.
 */
package norvavex.adminkit.dialogs;

import au.com.ordermate.configuration.Config;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import norvavex.adminkit.AbstractObjectEditorPanel;
import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.ObjectTemplate;

import ordermate.gui.BorderUtils;

public class ObjectEditorDialog extends JDialog {

    public static final int MIN_WIDTH = 300;
    /**
     * Both maximums are computed once when the class loads. In debug mode they are fixed at
     * 750x630; otherwise they are the screen size less 100 pixels, so a 1920x1080 screen gives
     * 1820x980.
     */
    public static final int MAX_WIDTH = Config.isDebuging() ? 750 : Toolkit.getDefaultToolkit().getScreenSize().width - 100;
    public static final int MIN_HEIGHT = 200;
    public static final int MAX_HEIGHT = Config.isDebuging() ? 630 : Toolkit.getDefaultToolkit().getScreenSize().height - 100;
    /**
     * Only wasOKed reports a submitted object. Cancel and Close both mean the user left without
     * saving.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_CLOSE = 2;

    // icons
    private final ImageIcon OK_ICON = IconLoader.get("/ordermate/images/button_ok.png");
    private final ImageIcon ADD_ICON = IconLoader.get("/ordermate/images/button_add.png");
    private final ImageIcon CANCEL_ICON = IconLoader.get("/ordermate/images/button_cancel.png");
    private final ImageIcon CLOSE_ICON = IconLoader.get("/ordermate/images/button_ok.png");
    
    //keep track of how the dialog was closed
    private int result;
    //private data
    private ObjectEditorPanel editorView;
    private JButton okButton;
    private JButton cancelButton;
    private JButton closeButton;

    //button colours
    private Color okFocusColor = AbstractObjectEditorPanel.HIGHLIGHT_COLOR;
    private Color cancelFocusColor = AbstractObjectEditorPanel.HIGHLIGHT_COLOR;
    /**
     * Taken from the OK button before any focus highlight is applied. focusLost uses it to restore
     * every button.
     */
    private Color normalButtonColor;

    /** Creates a modal dialog used to edit a form object
     * @param parentFrame the parent frame of this dialog (can be null)
     * @param editorPanel the panel editing the object
     * @param  useAdd if true then 'Add' instead of 'OK' will appear on the button
     * @param defaultSize the preferred size of the dialog, or null to fit the content
     */
    public ObjectEditorDialog(JFrame parentFrame, ObjectEditorPanel editorPanel, boolean useAdd, Dimension defaultSize) {
        // true makes the dialog modal, which is what lets doDialog read result straight after
        // setVisible(true) returns.
        super(parentFrame, true);
        editorView = editorPanel;
        Object object = editorView.getEditedObject();
        boolean isNew = editorView.isNewObject();
        // The window close box does nothing by itself, so closing always goes through the
        // permission checks in the listener below.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // In OK/Cancel mode the close box acts as a checked cancel and also calls
                // cancelObject. result stays at its RESULT_CANCEL default, which the constructor
                // set.
                if (editorView.getDialogMode() == ObjectEditorPanel.MODE_OK_CANCEL) { // OK / Cancel mode
                    if (editorView.requestCancelAllowed()) {
                        editorView.cancelObject();
                        setVisible(false);
                        dispose();
                    }
                } else if (editorView.getDialogMode() == ObjectEditorPanel.MODE_CLOSE) { // Close mode
                    // In Close mode the close box needs only close permission. result stays at its
                    // RESULT_CLOSE default.
                    if (editorView.requestCloseAllowed()) {
                        setVisible(false);
                        dispose();
                    }
                }
            }
        });
        //create components
        if (useAdd) {
            okButton = new JButton(ADD_ICON);
            okButton.setToolTipText("Add");
        } else {
            okButton = new JButton(OK_ICON);
            okButton.setToolTipText("OK");
        }
        // The component name is "OK" even when the button shows the Add icon, so lookups by name
        // find it either way.
        okButton.setName("OK");

        cancelButton = new JButton(CANCEL_ICON);
        cancelButton.setName("Cancel");

        closeButton = new JButton(CLOSE_ICON);
        closeButton.setName("Close");

        cancelButton.setToolTipText("Cancel");
        closeButton.setToolTipText("Close");

        ObjectTemplate template = editorPanel.getTemplate();
        // New objects get "Create " plus the template name. Existing ones get "Edit ", the name, "
        // : " and the object's text, for example "Edit Customer : 42".
        String objText = isNew ? "" : " : " + template.getObjectText(object);
        String preText = isNew ? "Create " : "Edit ";
        setTitle(preText + template.getName() + objText);

        JPanel southPanel = new JPanel(new BorderLayout());
        {
            InnerActionListener al;
            InnerFocusListener fl;
            InnerKeyListener kl;
            JPanel buttonPanel;
            al = new InnerActionListener();
            fl = new InnerFocusListener();
            kl = new InnerKeyListener();
            // Any mode other than the two handled here throws before the dialog is laid out.
            switch (editorPanel.getDialogMode()) {
                case ObjectEditorPanel.MODE_OK_CANCEL: // OK / Cancel mode
                    buttonPanel = new JPanel(new GridLayout(1, 2));
                    buttonPanel.add(okButton);
                    buttonPanel.add(cancelButton);
                    okButton.addActionListener(al);
                    cancelButton.addActionListener(al);
                    okButton.addKeyListener(kl);
                    cancelButton.addKeyListener(kl);
                    okButton.addFocusListener(fl);
                    cancelButton.addFocusListener(fl);
                    // The target methods are given by name as strings, so renaming
                    // doSaveAndExitChecked or doCancelAndExitChecked also requires changing these
                    // strings.
                    editorPanel.okKeyPressed.connect(this, "doSaveAndExitChecked");
                    editorPanel.cancelKeyPressed.connect(this, "doCancelAndExitChecked");
                    // The default result is set here so that leaving by the window close box,
                    // which never assigns result, still reports the right outcome for this mode.
                    result = RESULT_CANCEL; //default result
                    break;
                case ObjectEditorPanel.MODE_CLOSE: // Close mode
                    buttonPanel = new JPanel(new GridLayout(1, 1));
                    buttonPanel.add(closeButton);
                    closeButton.addActionListener(al);
                    closeButton.addKeyListener(kl);
                    closeButton.addFocusListener(fl);
                    // In Close mode both the OK and the cancel key signals lead to the checked
                    // close.
                    editorPanel.okKeyPressed.connect(this, "doCloseAndExitChecked");
                    editorPanel.cancelKeyPressed.connect(this, "doCloseAndExitChecked");
                    result = RESULT_CLOSE; //default result
                    break;
                default:
                    throw new IllegalArgumentException("Illegal ObjectEditorDialog mode: " + editorPanel.getDialogMode());
            }
            normalButtonColor = okButton.getBackground();
            southPanel.add(buttonPanel, BorderLayout.EAST);
        }

        JComponent pane = new JPanel(new BorderLayout());

        pane.setLayout(new BorderLayout());
        pane.add(southPanel, BorderLayout.SOUTH);
        pane.add(editorView, BorderLayout.CENTER);

        BorderUtils.addEmptyBorder(pane);
        setContentPane(pane);
        // The dialog is packed first so getPreferredSize reflects the laid-out content before it
        // is clamped.
        pack();
        int frameWidth = getPreferredSize().width;
        int frameHeight = getPreferredSize().height;
        // With no default size, each side is clamped to the MIN/MAX range. For example, a packed
        // width of 250 becomes 300, and in debug mode a width of 1000 becomes 750.
        if (defaultSize == null) {
            if (frameWidth > MAX_WIDTH) {
                frameWidth = MAX_WIDTH;
            } else if (frameWidth < MIN_WIDTH) {
                frameWidth = MIN_WIDTH;
            }
            if (frameHeight > MAX_HEIGHT) {
                frameHeight = MAX_HEIGHT;
            } else if (frameHeight < MIN_HEIGHT) {
                frameHeight = MIN_HEIGHT;
            }
            setPreferredSize(new Dimension(frameWidth, frameHeight));
        } else {
            // A given default size only grows to fit the content. For example, 500x400 with packed
            // content of 600x300 becomes 600x400. The caller's Dimension object is changed in
            // place.
            if (frameWidth > defaultSize.width) {
                defaultSize.width = frameWidth;
            }
            if (frameHeight > defaultSize.height) {
                defaultSize.height = frameHeight;
            }
            setPreferredSize(defaultSize);
        }
        validate();
        repaint();
    }
    // highlights the focused button
    private class InnerFocusListener implements FocusListener {

        /**
         * Shows focus by recolouring the button. The Close button uses the cancel focus colour.
         */
        public void focusGained(FocusEvent e) {
            Object source = e.getSource();
            if (source == okButton) {
                okButton.setBackground(okFocusColor);
            } else if (source == cancelButton) {
                cancelButton.setBackground(cancelFocusColor);
            } else if (source == closeButton) {
                closeButton.setBackground(cancelFocusColor);
            }
        }

        public void focusLost(FocusEvent e) {
            Object source = e.getSource();
            if (source == okButton) {
                okButton.setBackground(normalButtonColor);
            } else if (source == cancelButton) {
                cancelButton.setBackground(normalButtonColor);
            } else if (source == closeButton) {
                closeButton.setBackground(normalButtonColor);
            }
        }
    }

    /** tests if the dialog was OK'd and thus the object is submitted
     * @return true if the ok button was pressed
     * (and object is thus submitted) false if the button was closed or cancel pressed
     */
    public boolean wasOKed() {
        return (result == RESULT_OK);
    }

    /** checks if the dialog was cancelled
     * @return true if dialog was cancelled
     */
    public boolean wasCancelled() {
        return (result == RESULT_CANCEL);
    }

    /** tests if the dialog was simply closed
     * @return true if the dialog was closed, false otherwise (cancelled or OK'd)
     */
    public boolean wasClosed() {
        return (result == RESULT_CLOSE);
    }

    /** gets the result of this dialog object
     * @return one of RESULT_CANCEL, RESULT_OK or RESULT_CLOSE
     */
    public int getDialogResult() {
        return result;
    }

    /**
     * Package-level entry points that exit straight away, with none of the permission checks the
     * Checked variants make.
     */
    void gotCancelAndExitRequest() {
        doCancelAndExit();
    }

    void gotSaveAndExitRequest() {
        doSaveAndExit();
    }

    /**
     * dispose hides the modal dialog, which lets the blocked setVisible(true) call in doDialog
     * return.
     */
    private void doCloseAndExit() {
        result = RESULT_CLOSE;
        dispose();
    }

    private void doSaveAndExit() {
        result = RESULT_OK;
        dispose();
    }

    private void doCancelAndExit() {
        result = RESULT_CANCEL;
        dispose();
    }

    /**
     * When the panel refuses, nothing changes and the dialog stays open.
     */
    private void doCancelAndExitChecked() {
        if (editorView.requestCancelAllowed()) {
            doCancelAndExit();
        }
    }

    private void doSaveAndExitChecked() {
        if (editorView.requestSaveAllowed()) {
            doSaveAndExit();
        }
    }

    private void doCloseAndExitChecked() {
        if (editorView.requestCloseAllowed()) {
            doCloseAndExit();
        }
    }

    private class InnerActionListener implements ActionListener {

        /**
         * Clicks go to the same checked methods as the keys and the panel signals, so every path
         * applies the same permission check.
         */
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == okButton) {
                doSaveAndExitChecked();
            } else if (source == cancelButton) {
                doCancelAndExitChecked();
            } else if (source == closeButton) {
                doCloseAndExitChecked();
            }
        }
    }

    private class InnerKeyListener extends KeyAdapter {

        /**
         * Enter on a focused button acts like clicking that button. Escape on any button, the
         * Close button included, tries a checked cancel.
         */
        public void keyPressed(KeyEvent e) {
            Object source = e.getSource();
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                if (source == okButton) {
                    doSaveAndExitChecked();
                } else if (source == cancelButton) {
                    doCancelAndExitChecked();
                } else if (source == closeButton) {
                    doCloseAndExitChecked();
                }
            } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                doCancelAndExitChecked();
            }
        }
    }

    public Object getEditedObject() {
        return editorView.getEditedObject();
    }

    /**
     * Blocks until the dialog is disposed and then returns its result code, for example RESULT_OK
     * after a permitted save.
     */
    public static int doDialog(JFrame parent, ObjectEditorPanel editorPanel, String title, boolean useAdd, Dimension defaultSize) {
        ObjectEditorDialog dlg;
        dlg = new ObjectEditorDialog(parent, editorPanel, useAdd, defaultSize);
        // A non-null title replaces the Create/Edit title that the constructor built.
        if (title != null) {
            dlg.setTitle(title);
        }
        if (parent != null) {
            dlg.setLocationRelativeTo(parent);
        } else {
            // Without a parent, the dialog opens at a fixed screen position rather than centred.
            dlg.setLocation(100, 100);
        }
        // Packing again applies the preferred size that the constructor clamped.
        dlg.pack();
        dlg.setVisible(true);
        return dlg.result;
    }
    
    /**
     * Convenience overloads that pass null for the title and default size when they are not given,
     * and false for useAdd.
     */
    public static int doDialog(JFrame parent, ObjectEditorPanel editorPanel) {
        return doDialog(parent, editorPanel, null, false, null);
    }
    
    public static int doDialog(JFrame parent, ObjectEditorPanel editorPanel, boolean useAdd) {
        return doDialog(parent, editorPanel, null, useAdd, null);
    }
    
    public static int doDialog(JFrame parent, ObjectEditorPanel editorPanel, Dimension defaultSize) {
        return doDialog(parent, editorPanel, null, false, defaultSize);
    }
    
    public static int doDialog(JFrame parent, ObjectEditorPanel editorPanel, String title, boolean useAdd) {
        return doDialog(parent, editorPanel, title, useAdd, null);
    }

    public static int doDialog(JFrame parent, ObjectEditorPanel editorPanel, int screenX, int screenY) {
        ObjectEditorDialog dlg;
        dlg = new ObjectEditorDialog(parent, editorPanel, false, null);
        if (parent != null) {
            dlg.setLocationRelativeTo(parent);
        }
        // The explicit screen position is set last, so it is where the dialog opens.
        dlg.setLocation(screenX, screenY);
        dlg.pack();
        dlg.setVisible(true);
        return dlg.result;
    }
}
