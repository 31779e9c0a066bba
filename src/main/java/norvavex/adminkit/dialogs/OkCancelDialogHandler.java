package norvavex.adminkit.dialogs;

/**
 * Veto hooks consulted by OkCancelDialog before it closes on OK or Cancel; returning false keeps
 * the dialog open.
 */
public interface OkCancelDialogHandler {

    /**
     * <b>Description:</b> Returns true if the OK button is allowed to be
     * selected.
     *
     * @return Returns true if the OK button is allowed to be selected.
     */
    public boolean isOKAllowed();

    /**
     * <b>Description:</b> Returns true if the Cancel button is allowed to be
     * selected.
     *
     * @return Returns true if the Cancel button is allowed to be selected.
     */
    public boolean isCancelAllowed();

}
