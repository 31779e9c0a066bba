package norvavex.adminkit.dialogs;

import au.com.ordermate.application.GuiApp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import ordermate.signals.Signal;

import org.jdesktop.swingx.JXHeader;

/**
 * <p>
 * A modal dialog that shows a component with a header, an OK button and,
 * optionally, a Cancel button.
 * </p>
 */
class OkCancelDialog extends JDialog implements ActionListener {

    /**
     * cancelBut stays null when constructed with allowCancel false.
     */
    private JButton okBut;
    private JButton cancelBut;
	/**
	 * Panel holding the main component of the dialog.
	 */
    private JPanel holder;
    private boolean okPressed = false;
    private JXHeader header;
    private OkCancelDialogHandler handler;
    private Signal okSignal;
    private boolean allowCancel = true;

    /**
     * <p>
     * This constructor initializes instance of this class
     * </p>
     */
    OkCancelDialog() {
        // Parented on the application frame, which must already exist.
        super(GuiApp.getAppComplex().getApplicationFrame().getFrame());
        setModal(true);
        setupComponents();
    }

    /**
     * <p>
     * This constructor initializes the ``this`` object with whether or not
     * cancel is allowed
     * </p>
     * @param allowCancel : Refers to if the dialog can be cancelled 
	 * (or is OK needed).
     */
    OkCancelDialog(boolean allowCancel) {
        super(GuiApp.getAppComplex().getApplicationFrame().getFrame());
        this.allowCancel = allowCancel;
        setModal(true);
        setupComponents();
    }

    private void setupComponents() {
        JPanel butHolder = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
        okBut = setupButton("OK");
        butHolder.add(okBut);
		
        // The Cancel button is only created when cancel is allowed at construction time.
        if (allowCancel) {
            cancelBut = setupButton("Cancel");
            butHolder.add(cancelBut);
        }
		
        getContentPane().add(butHolder, BorderLayout.SOUTH);
        holder = new JPanel(new BorderLayout());
        getContentPane().add(holder, BorderLayout.CENTER);
        JPanel headerPane = new JPanel();
        headerPane.setLayout(new BoxLayout(headerPane, BoxLayout.PAGE_AXIS));
        header = new JXHeader();
        headerPane.add(header);
        headerPane.add(new JSeparator());
        // The header goes at the top, with a separator under it, above the main component.
        this.add(headerPane, BorderLayout.PAGE_START);
    }

    /**
     * <p>
     * Used to set the header of the dialog in HTML.
     * </p>
     * @param title : Title of the header
     * @param desc : Description of the header, generally, a description of what
	 * the header does
     */
    void setHeaderHtml(String title, String desc) {
        header.setTitle(title);
        header.setDescription(desc);
    }
    
    /**
     * <p>
     * Used to set just the description of the header in HTML.
     * </p>
     * @param html : Description of the header, generally, a description of what 
	 * the header does
     */

    void setHeaderHtml(String html) {
        header.setDescription(html);
    }
    
    /**
     * <p>
     * Used to set just the title of the header.
     * </p>
     * @param title : Title of the header
     */
    void setHeaderTitle(String title) {
        header.setTitle(title);
    }
    
    /**
     * <p>
     * Used to show or hide the cancel button
     * </p>
     * @param show : Boolean that determines if the cancel button should be shown
     */
    void setShowCancelBtn(boolean show) {
        // Requires a dialog built with cancel allowed; otherwise cancelBut is null and this call
        // throws.
        allowCancel = show;
        cancelBut.setVisible(show);
    }

    private JButton setupButton(String string) {
        JButton button = new JButton(string);
        button.addActionListener(this);
        return button;
    }

    /**
     * <p>
     * Used to set the main component that is housed within the ``this`` object holder
     * </p>
     * @param component : JComponent shown in the dialog.
     */
    void setMainComponent(JComponent component) {
        holder.removeAll();
        holder.add(component, BorderLayout.CENTER);
        // Repacks so the dialog fits its new content.
        holder.invalidate();
        pack();
    }

    /**
     * <p>
     * Shows or hides the dialog. Showing resets the OK state, hiding
     * disconnects the OK signal.
     * </p>
     */
    @Override
    public void setVisible(boolean vis) {
        // Each showing starts un-OK'd; hiding disconnects the OK signal so a later signal cannot
        // reach a closed dialog.
        if (vis) {
            okPressed = false;
        } else if (okSignal != null) {
            okSignal.disconnect(this);
        }
        super.setVisible(vis);
    }

    boolean wasOkPressed() {
        return okPressed;
    }

    /**
     * Blocks until the dialog is hidden, then reports whether it closed through OK.
     */
    boolean doModal() {
        okPressed = false;
        pack();
        Dimension size = this.getSize();
        double screenHeight = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
        int frameHeight = getParent().getHeight();
        // A dialog taller than the screen is cut to the screen height less 50; one only taller
        // than the parent frame is cut to that frame's height less 20. Width is kept.
        if (size.height > screenHeight) {
            setSize(getWidth(), (int) screenHeight - 50);
        } else if (size.height > frameHeight) {
            setSize(getWidth(), frameHeight - 20);
        }

        setLocationRelativeTo(getParent());
        setVisible(true);
        return wasOkPressed();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        boolean okToClose = false;
        if (src == okBut) {
            // With no handler set, both OK and Cancel always close.
            if (handler == null || handler.isOKAllowed()) {
                okPressed = true;
                okToClose = true;
            }
        } else if (src == cancelBut) {
            if (handler == null || handler.isCancelAllowed()) {
                okToClose = true;
            }
        }
        if (okToClose) {
            setVisible(false);
        }
    }

    /**
     * <p>
     * This function connects the given signal to this dialog, replacing any
     * previous one. Note the ``doOkSignal`` is evoked as a response
     * </p>
     * @param okSignal : Signal that closes the dialog as if OK was pressed
     */
    void setOkSignal(Signal okSignal) {
        if (this.okSignal != null) {
            this.okSignal.disconnect(this);
        }
        this.okSignal = okSignal;
        // doOkSignal is looked up by name, so renaming it breaks the connection.
        okSignal.connect(this, "doOkSignal");
    }

    /**
     * <p>
     * This function handles the OK signal and closes the dialog as OK'd
     * </p>
     */
    private void doOkSignal() {
        okPressed = true;
        setVisible(false);
    }

    @Override
    public void dispose() {
        // The main component is detached so it can be reused in another container.
        holder.removeAll();
        super.dispose();
    }

    public void setHandler(OkCancelDialogHandler handler) {
        this.handler = handler;
    }
}
