package norvavex.components.strategy;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.Refreshable;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SuperSaveable;

import ordermate.database.misc.NorvaVexEventLog;

/**
 * Strategy prompts for user confirmation and saves/deletes all of the persistible objects
 * at once.
 * <p>
 * All saves and deletes are performed via an
 * {@link AbstractTask}
 * </p>
 */
public class AuditableDeferredSaveStrategy<T extends PersistentObject & SuperSaveable> extends DeferredSaveStrategy<T> {

    /**
     * @param refreshableObjectList the list object that has the associated saveEntries
     */
    public AuditableDeferredSaveStrategy(Refreshable refreshableObjectList) {
        super(refreshableObjectList);
    }

    /**
     * @param refreshableObjectList the list object that has the associated saveEntries
     * @param updateMask            The mask to use for updating version information
     */
    public AuditableDeferredSaveStrategy(Refreshable refreshableObjectList, long updateMask) {
        super(refreshableObjectList, updateMask);
    }

    /**
     * Saves the object and records the save in the event log
     *
     * @param toSave the object to save
     */
    @Override
    protected void performSave(T toSave) {
        super.performSave(toSave);
        // The event log entry is written only after super.performSave returns. If the save throws,
        // nothing is logged for that object.
        NorvaVexEventLog.getInst().logObjectSaved(toSave, GuiApp.getAppComplex().getApplicationSecurity().getUser());
    }

}
