/*
 * Supplies the shared base for save strategies: subclasses override the no-op clear, isChanged and
 * save, while this class adds the save prompt, listener notification and version stamping. The
 * update mask is fixed at construction and decides which version records updateVersionInformation
 * writes. promptForSave does nothing unless isChanged reports true, which the base version never
 * does.
 */
package norvavex.components.strategy;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;

import ordermate.database.misc.SystemCurrentInfo;

public abstract class AbstractSaveStrategy<T> implements SaveStrategy<T> {

    private long updateVersionMask = 0;
    /**
     * The flags use separate bits (0x1, 0x10, 0x100), so callers can OR them into one mask.
     */
    public static final long UPDATES_MENU = 0x1;
    public static final long UPDATES_TABLES = 0x10;
    public static final long UPDATES_LAST_MODIFICATION = 0x100;
    private List<StrategySaveCancelListener> saveCancelListeners = new ArrayList<StrategySaveCancelListener>();

    public AbstractSaveStrategy(long updateMask) {
        this.updateVersionMask = updateMask;
    }

    public void promptForSave(Component parentComp) {
        if (isChanged()) {
            int n = JOptionPane.showConfirmDialog(parentComp, " Do you want to save your changes?", "Save changes", JOptionPane.YES_NO_OPTION);
            // OK_OPTION and YES_OPTION share the same value, so this branch means the user chose
            // Yes; No or closing the dialog only clears.
            if (n == JOptionPane.OK_OPTION) {
                save();
                // Clearing after saving drops the pending changes, so a later prompt does not
                // offer the same changes again.
                clear();
            } else {
                clear();
            }
        }
    }

    public void clear() {
    }

    public boolean isChanged() {
        return false;
    }

    public void save() {
    }

    public List<? extends Action> getActions() {
        return Collections.emptyList();
    }

    public void addSaveCancelListener(StrategySaveCancelListener saveCancelListener) {
        saveCancelListeners.add(saveCancelListener);
    }

    protected void notifyListenersPreSave() {
        for (StrategySaveCancelListener listener : saveCancelListeners) {
            listener.preSave();
        }
    }

    protected void notifyListenersPreCancel() {
        for (StrategySaveCancelListener listener : saveCancelListeners) {
            listener.preCancel();
        }
    }

    protected void notifyListenersPostSave() {
        for (StrategySaveCancelListener listener : saveCancelListeners) {
            listener.postSave();
        }
    }

    protected void updateVersionInformation(String reason) {
        if (isUpdateRequired(UPDATES_MENU)) SystemCurrentInfo.setMenuUpdate(reason);
        if (isUpdateRequired(UPDATES_TABLES)) SystemCurrentInfo.setTablesUpdate(reason);
        // The general last-modification stamp is written only when neither the menu nor the tables
        // bit is set. For example, mask 0x111 writes menu and tables only, and mask 0x100 writes
        // just the general stamp.
        if (isUpdateRequired(UPDATES_LAST_MODIFICATION) && !(isUpdateRequired(UPDATES_MENU) || isUpdateRequired(UPDATES_TABLES))) {
            SystemCurrentInfo.setUpdate(reason);
        }
    }

    private boolean isUpdateRequired(long versionMask) {
        // A bitwise AND with a single flag is non-zero only when that flag's bit is set in the
        // mask.
        return (updateVersionMask & versionMask) != 0;
    }
}
