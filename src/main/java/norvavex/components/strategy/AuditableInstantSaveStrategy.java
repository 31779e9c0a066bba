package norvavex.components.strategy;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SuperSaveable;

import ordermate.database.misc.NorvaVexEventLog;

/**
 * Strategy performs {@link Saveable} and delete actions immediately.
 */
public class AuditableInstantSaveStrategy<T extends PersistentObject & SuperSaveable> extends InstantSaveStrategy<T> {

    public AuditableInstantSaveStrategy() {
        super();
    }

    public AuditableInstantSaveStrategy(long updateMask) {
        super(updateMask);
    }

    /**
     * Saves the object
     *
     * @param toSave the object that was updated
     */
    @Override
    public void objectNeedsSaving(T toSave) {
        super.objectNeedsSaving(toSave);
        // The log entry is written after the immediate save has succeeded. Deletes are logged by
        // the parent class itself.
        NorvaVexEventLog.getInst().logObjectSaved(toSave, GuiApp.getAppComplex().getApplicationSecurity().getUser());
    }
}
