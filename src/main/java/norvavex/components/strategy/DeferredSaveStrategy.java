package norvavex.components.strategy;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.Refreshable;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PersistentObjectI;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.SuperSaveable;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ordermate.database.misc.NorvaVexEventLog;
import ordermate.gui.dialogs.ProgressDialog;

/**
 * Strategy prompts for user confirmation and saves/deletes all of the persistible objects
 * at once.
 * <p>
 * All saves and deletes are performed via an
 * {@link AbstractTask}
 * </p>
 */
public class DeferredSaveStrategy<T extends PersistentObject & SuperSaveable> extends AbstractSaveStrategy<T> {

    /**
     * An object lives in at most one of saveSet and deleteSet. Each add removes the object from
     * the other set first, so the last request wins. Both sets are guarded by setGuard.
     */
    private final Set<T> saveSet = new HashSet<T>();
    private final Set<T> deleteSet = new HashSet<T>();
    private final Object setGuard = new Object();
    private BasicAction saveAction = new SaveAction();
    private BasicAction cancelAction = new CancelAction();
    private BasicAction[] actions = {saveAction, cancelAction};
    private Refreshable listObject;
    private PropertyChangeSupport pcs;
    private boolean refreshOnSave = true;
    private boolean doPersistentCheckAfterSave = true;

    /**
     * @param refreshableObjectList the list object that has the associated saveEntries
     */
    public DeferredSaveStrategy(Refreshable refreshableObjectList) {
        this(refreshableObjectList, UPDATES_LAST_MODIFICATION);
    }

    /**
     * @param refreshableObjectList the list object that has the associated saveEntries
     * @param updateMask            The mask to use for updating version information
     */
    public DeferredSaveStrategy(Refreshable refreshableObjectList, long updateMask) {
        super(updateMask);
        this.listObject = refreshableObjectList;
        pcs = new PropertyChangeSupport(this);
    }

    @Override
    public List<? extends Action> getActions() {
        return Arrays.asList(actions);
    }

    /**
     * Adds the object unconditionally to the set of items that need deleting
     *
     * @param toDelete the object that was updated
     */
    @SuppressWarnings("unchecked")
    public void objectNeedsDeleting(T toDelete) {
        // The old changed state is read before the sets are mutated, so the property event reports
        // the real transition. PropertyChangeSupport sends nothing when the old and new values are
        // equal.
        boolean oldChanged = isChanged();
        synchronized (setGuard) {
            saveSet.remove(toDelete);
            deleteSet.add(toDelete);
        }
        pcs.firePropertyChange("changed", oldChanged, true);
        checkAction();
    }

    /**
     * Adds the object unconditionally to the set of items that need saving
     *
     * @param toSave the object that was updated
     */
    @SuppressWarnings("unchecked")
    public void objectNeedsSaving(T toSave) {
        boolean oldChanged = isChanged();
        synchronized (setGuard) {
            deleteSet.remove(toSave);
            saveSet.add(toSave);
        }
        pcs.firePropertyChange("changed", oldChanged, true);
        checkAction();
    }

    private void checkAction() {
        // The enabled state is recomputed later on the event dispatch thread. This allows the
        // method to be called from the save task's thread.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                saveAction.setEnabled(isChanged());
                cancelAction.setEnabled(isChanged());
            }
        });

    }

    /**
     * Clear all for save and delete
     */
    public final void clear() {
        boolean oldChanged = isChanged();
        // Listeners are notified with preCancel before the sets are emptied. This also happens
        // when clear() runs inside the save task, so listeners see preCancel during every save as
        // well.
        notifyListenersPreCancel();
        synchronized (setGuard) {
            saveSet.clear();
            deleteSet.clear();
        }
        pcs.firePropertyChange("changed", oldChanged, false);
        checkAction();
    }

    /**
     * Save the objects added to the set of save entries
     */
    public final void save() {
        notifyListenersPreSave();
        // The dialog is constructed modal, so the refresh and postSave below are expected to run
        // only after the task has finished.
        new ProgressDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), true, getSaveTask()).start();

        if (isRefreshOnSave()) {
            listObject.refresh();
        }
        notifyListenersPostSave();

    }

    public void removeFromSaveOrDelete(T value) {
        // These removals run outside setGuard.
        boolean oldChanged = isChanged();
        saveSet.remove(value);
        deleteSet.remove(value);
        pcs.firePropertyChange("changed", oldChanged, isChanged());
        checkAction();
    }

    /**
     * Returns the task used to save the entries
     */
    private AbstractTask getSaveTask() {
        return new AbstractTask() {

            protected int getTotalSubTasks() {
                int size = 0;
                synchronized (setGuard) {
                    size = saveSet.size() + deleteSet.size();
                }
                return size;
            }

            public String getName() {
                return "Saving...";
            }

            protected void performTask() throws Exception {
                Set<T> localSaveSet;
                Set<T> localDeleteSet;
                synchronized (setGuard) {
                    // The pending sets are copied under the lock and then cleared, so anything
                    // queued during the save goes into a fresh batch rather than this one.
                    localSaveSet = new HashSet<T>(saveSet);
                    localDeleteSet = new HashSet<T>(deleteSet);
                }

                clear();

                // Deletes run before saves. If any delete or save throws, the rest of this batch
                // is skipped, and the unfinished entries are queued again unless a newer request
                // for them arrived during the save.
                final Set<Object> done = new HashSet<Object>();
                try {
                    for (SuperSaveable toDelete : localDeleteSet) {
                        performDelete(toDelete);
                        done.add(toDelete);
                        emitProgress();

                    }
                    // The whole delete batch is logged as one entry, after every delete has succeeded.
                    // Nothing is logged when a delete throws.
                    NorvaVexEventLog.getInst().logObjectDeletion(localDeleteSet,
                            GuiApp.getAppComplex().getApplicationSecurity().getUser());
                    for (T toSave : localSaveSet) {
                        performSave(toSave);
                        done.add(toSave);
                        emitProgress();
                    }
                } catch (Exception ex) {
                    requeueUnfinished(localDeleteSet, localSaveSet, done);
                    throw ex;
                }
                localDeleteSet.clear();
                localSaveSet.clear();


                // The version stamp is written once per batch, and only if no exception was
                // thrown.
                updateVersionInformation("Changes saved [" + listObject.getClass().getName() + "]");

            }
        };
    }

    /**
     * Puts entries of a batch that did not complete back into the pending sets, unless a newer
     * request for the same object is already pending.
     */
    private void requeueUnfinished(Set<T> deletes, Set<T> saves, Set<Object> done) {
        boolean oldChanged = isChanged();
        synchronized (setGuard) {
            for (T item : deletes) {
                if (!done.contains(item) && !saveSet.contains(item)) {
                    deleteSet.add(item);
                }
            }
            for (T item : saves) {
                if (!done.contains(item) && !deleteSet.contains(item)) {
                    saveSet.add(item);
                }
            }
        }
        pcs.firePropertyChange("changed", oldChanged, isChanged());
        checkAction();
    }

    /**
     * This method should be overridden by any subclasses of this strategy that is more
     * specialised on deleting objects
     *
     * @param toDelete The entity that is to be deleted
     */
    protected void performDelete(SuperSaveable toDelete) {
        //Default behaviour is to check if the object is Saveable or SaveableChild
        if (toDelete instanceof Saveable) {
            ((Saveable) toDelete).delete();
        } else if (toDelete instanceof SaveableChild) {
            ((SaveableChild) toDelete).deleteChild();
        } else {
            // The declared type only guarantees SuperSaveable, so an object with neither interface
            // can only be rejected at run time.
            throw new IllegalArgumentException(toDelete.getClass() + " does not implment Saveable or Saveable child");
        }
    }

    /**
     * This method should be overridden by any subclasses of this strategy that is more
     * specialised on updating objects
     *
     * @param toSave The entity that is to be saved
     */
    protected void performSave(T toSave) {
        //Default behaviour is to save through Saveable or SaveableChild, otherwise through the persistence manager
        if (toSave instanceof Saveable) {
            Saveable saveObj = (Saveable) toSave;
            saveObj.save();
            // The check applies only when the Saveable also implements PersistentObjectI. Other
            // Saveables pass without being verified.
            if (doPersistentCheckAfterSave && saveObj instanceof PersistentObjectI
                    && !((PersistentObjectI) saveObj).isPersistent()) {

                throw new IllegalStateException("Could not save " + saveObj + ".  Object is not persistent after saving.");
            }
        } else if (toSave instanceof SaveableChild) {
            SaveableChild saveObj = (SaveableChild) toSave;
            saveObj.saveChild();
            if (doPersistentCheckAfterSave && !saveObj.isPersistent()) {

                throw new IllegalStateException("Could not save " + saveObj + ".  Object is not persistent after saving.");
            }
        } else {
            // Objects that are neither Saveable nor SaveableChild fall back to an unmanaged save,
            // and they are not checked for persistence afterwards.
            PersistenceManager.getInstance().saveUnmanaged(toSave);
        }
    }

    protected final class SaveAction extends BasicAction {
        public SaveAction() {
            super("Save", IconLoader.get("/ordermate/images/save.png"), "Save");
            // The action starts disabled. checkAction enables it once an object is queued.
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            save();
        }
    }

    protected final class CancelAction extends BasicAction {
        public CancelAction() {
            super("Cancel", IconLoader.get("/ordermate/images/button_cancel.png"), "Cancel");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            if (isChanged()) {
                int n = JOptionPane.showConfirmDialog(null,
                        "The currents changes have not been saved and will be lost. "
                        + "Do you want to continue?", "Cancel change", JOptionPane.YES_NO_OPTION);
                // Closing the dialog also counts as not confirming, so the pending changes are
                // kept.
                if (n != JOptionPane.OK_OPTION) {
                    return;
                }

            }
            clear();
            // listObject is the value passed in by the caller and may be null, which this branch
            // tolerates. save() does not check it before calling refresh.
            if (listObject != null) {
                listObject.refresh();
            }
        }
    }

    @Override
    public final boolean isChanged() {
        synchronized (setGuard) {
            return !deleteSet.isEmpty() || !saveSet.isEmpty();
        }
    }

    public final void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public final void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    /**
     * Returns this so the call can be chained onto the factory result.
     */
    public final DeferredSaveStrategy<T> setRefreshOnSave(boolean refreshOnSave) {
        this.refreshOnSave = refreshOnSave;
        return this;
    }

    public final boolean isRefreshOnSave() {
        return refreshOnSave;
    }

    /**
     * Defines if a final verification step after each object is saved should occur.  I.e. that
     * the object state is persistent by the time <code>save()</code> returns.   Default is true
     *
     * @param doPersistentCheckAfterSave true if post check should happen.
     */
    public void setDoPersistentCheckAfterSave(boolean doPersistentCheckAfterSave) {
        this.doPersistentCheckAfterSave = doPersistentCheckAfterSave;
    }
}
