package norvavex.components.strategy;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.SuperSaveable;

import ordermate.database.misc.NorvaVexEventLog;

/**
 * Strategy performs {@link Saveable} and delete actions immediately.
 */
class InstantSaveStrategy<T extends PersistentObject & SuperSaveable> extends AbstractSaveStrategy<T> {

    public InstantSaveStrategy() {
        this(UPDATES_LAST_MODIFICATION);
    }

    public InstantSaveStrategy(long updateMask) {
        super(updateMask);
    }

    /**
     * Saves the object
     *
     * @param toSave the object that was updated
     */
    public void objectNeedsSaving(T toSave) {
        // Saves synchronously on the calling thread. If the save throws, the version information
        // is not updated.
        if (toSave instanceof Saveable) {
            ((Saveable) (toSave)).save();
        } else if (toSave instanceof SaveableChild) {
            ((SaveableChild) toSave).saveChild();
        } else {
            PersistenceManager.getInstance().saveUnmanaged(toSave);
        }
        updateVersionInformation("Object " + toSave + " was saved");
    }

    /**
     * Deletes the saved object
     *
     * @param toDelete the object that was updated
     * @throws IllegalArgumentException if the object is not {@link Saveable} <i>or</i> a subclass of it.
     */
    public void objectNeedsDeleting(T toDelete) {
        // The deletion is logged before it is attempted, so an entry can exist for a delete that
        // threw or was rejected.
        NorvaVexEventLog.getInst().logObjectDeletion(toDelete, GuiApp.getAppComplex().getApplicationSecurity().getUser());
        if (toDelete instanceof Saveable) {
            ((Saveable) (toDelete)).delete();
        } else if (toDelete instanceof SaveableChild) {
            ((SaveableChild) toDelete).deleteChild();
        } else {
            // The object is rejected here after the deletion log entry has already been written.
            throw new IllegalArgumentException(toDelete.getClass() + " does not implment Saveable or Saveable child");
        }
        updateVersionInformation("Object " + toDelete + " was deleted");
    }
}
