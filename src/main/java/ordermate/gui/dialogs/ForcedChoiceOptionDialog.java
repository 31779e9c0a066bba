package ordermate.gui.dialogs;

import javax.swing.JDialog;

/**
 * A dialog that makes the user pick one of several options before going on.
 */
public class ForcedChoiceOptionDialog extends JDialog
{
    private static final long serialVersionUID = 1L;
}
