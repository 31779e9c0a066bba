package norvavex.adminkit.dialogs;

/**
 * Handler that always allows both OK and Cancel.
 */
public class DefaultOkCancelDialogHandler implements OkCancelDialogHandler {

    /**
     * Both always return true, so neither button is ever blocked.
     */
    public boolean isOKAllowed() {
        return true;
    }

    public boolean isCancelAllowed() {
        return true;
    }
}
