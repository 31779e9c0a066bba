package ordermate.gui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Type-ahead for combo boxes: the characters typed in quick succession form a prefix, and the
 * first item whose text starts with it (ignoring case) is selected.
 */
public class AutoCompletion implements JComboBox.KeySelectionManager
{
    /** A pause longer than this starts a new prefix. */
    static final long RESET_DELAY_MS = 1000;

    private final StringBuilder prefix = new StringBuilder();
    private long lastKeyTime;

    private AutoCompletion()
    {
    }

    public static void enable(JComboBox comboBox)
    {
        comboBox.setKeySelectionManager(new AutoCompletion());
    }

    @Override
    public int selectionForKey(char key, ComboBoxModel model)
    {
        long now = System.currentTimeMillis();
        if (now - lastKeyTime > RESET_DELAY_MS) {
            prefix.setLength(0);
        }
        lastKeyTime = now;
        if (key == '\b') {
            if (prefix.length() > 0) {
                prefix.setLength(prefix.length() - 1);
            }
        }
        else if (!Character.isISOControl(key)) {
            prefix.append(key);
        }
        if (prefix.length() == 0) {
            return -1;
        }
        String wanted = prefix.toString().toLowerCase();
        for (int i = 0; i < model.getSize(); i++) {
            Object item = model.getElementAt(i);
            if (item != null && item.toString().toLowerCase().startsWith(wanted)) {
                return i;
            }
        }
        return -1;
    }
}
