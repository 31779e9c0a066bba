package norvavex.adminkit.dialogs;

import javax.swing.JComponent;

import ordermate.signals.Signal;

/**
 * <p>
 * The OkCancelDialogBuilder class creates and shows a new OK / Cancel dialog
 * </p>
 */
public class OkCancelDialogBuilder {

    /**
     * A new dialog is created per builder, and doShow disposes it, so a builder is good for one
     * showing only.
     */
    private OkCancelDialog okCancelDialog = new OkCancelDialog();

    /**
     * <p>
     * Constructor for instantiating an OK cancel builder that sets the
	 * main component of the dialog.
     * </p>
     * @param component : Component that will be added to the dialog
     */
    public OkCancelDialogBuilder(JComponent component) {
        //set and update component in OkCancelDialog
        okCancelDialog.setMainComponent(component);
    }

    /**
     * <p>
     * Lets you set the title of the dialog
     * </p>
     * @param title : The title of the new Dialog
     * @return : This builder
     */
    public OkCancelDialogBuilder setTitle(String title) {
        okCancelDialog.setTitle(title);
        return this;
    }

    /**
     * <p>
     * Lets you set the header description of the dialog
     * </p>
     * @param header : A header description of the dialog
     * @return : This builder
     */
    public OkCancelDialogBuilder setHtmlHeader(String header) {
        okCancelDialog.setHeaderHtml(header);
        return this;
    }

    /**
     * <p>
     * Lets you set the ok signal of the dialog
     *
     * </p>
     * @param okSignal : Signal that closes the dialog as if OK was pressed
     * @return : This builder
     */
    public OkCancelDialogBuilder setOkSignal(Signal okSignal) {
        okCancelDialog.setOkSignal(okSignal);
        return this;
    }

    /**
     * <p>
     * Lets you show the cancel button
     * </p>
     * @return : This builder
     */
    public OkCancelDialogBuilder showCancel() {
        // Works only because the builder's dialog is always built with cancel allowed.
        okCancelDialog.setShowCancelBtn(true);
        return this;
    }

    /**
     * <p>
     * Lets you hide the cancel button
     *
     * </p>
     * @return : This builder
     */
    public OkCancelDialogBuilder hideCancel() {
        okCancelDialog.setShowCancelBtn(false);
        return this;
    }

    /**
     * <p>
     * Lets you set the handler for the ok cancel dialog
     *
     * </p>
     * @param handler : Interface that is set to handle the ok cancel buttons
     * @return : This builder
     */
    public OkCancelDialogBuilder setHandler(OkCancelDialogHandler handler) {
        okCancelDialog.setHandler(handler);
        return this;
    }
    
    /**
     * Passes straight through to JDialog.setResizable.
     */
    public OkCancelDialogBuilder setIsResizable(boolean canBeResized){
    	okCancelDialog.setResizable(canBeResized);
    	return this;
    }

    /**
     * <p>
     * Packs the dialog to fit its components
     * </p>
     * @return : This builder
     */
    public OkCancelDialogBuilder doPack() {
        okCancelDialog.pack();
        return this;
    }

    /**
     * <p>
     * This function is used to present/show the new window that has been 
	 * set up to the User
     * </p>
     * @return : Returns true if OK was pressed
     */
    public boolean doShow() {
        // Blocks until closed; the dialog is disposed afterwards even if it was cancelled.
        boolean result = okCancelDialog.doModal();

        okCancelDialog.dispose();

        return result;
    }
}
