package norvavex.components.table;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.persistence.Displayable;

import ca.odell.glazedlists.EventList;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.EditorDialog;
import norvavex.components.strategy.SaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;

import ordermate.OrderMate;
import ordermate.database.misc.NorvaVexEventLog;
import ordermate.database.users.Permission;
import ordermate.gui.dialogs.ProgressDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingx.JXTable;

/**
 * A table state that backs editing in a dialog but allows editing of the
 * table. Changes are saved using a
 * {@link norvavex.components.strategy.SaveStrategy}
 *
 * <p>When a user adds an object to the list ie hits the add button a default
 * instance of the displaying type is created by calling
 * {@link #createNewObject()}. If an editor is present then this object
 * is passed to the editor otherwise it is emitted via
 * {@link #gotObjectEdited(T)}.
 */
public abstract class AbstractEditableTableState<T> extends  AbstractTableState<T>{

    private ObjectEditor<T> editor;
    private SaveStrategy<T> saveStrategy;
    private EditorDialog editorDialog;

    private ProgressDialog progressDialog;

    public AbstractEditableTableState(){
        this("", null,"",null);
    }

    public AbstractEditableTableState(String stateName, Permission permission, String description) {
        this(stateName,permission,description,null);
    }

    public AbstractEditableTableState(String stateName, Permission permission, String description,
            ObjectEditor<T> objEditor) {
        super(stateName, permission, description);
        editor = objEditor;
    }

    @Override
    protected void init() {
        // init can be reached more than once; the initCalled guard keeps the editor dialog,
        // actions, the objectEdited connection and the search-bar binding from being created a
        // second time.
        if (initCalled) {
            return;
        }
        super.init();
        if (supportsEditorDialog()) {
            editorDialog = createEditorDialog();
        }
        // A strategy given to setSaveStrategy before init is kept; otherwise the instant strategy
        // is used. After this line the strategy is never null, and setSaveStrategy will refuse any
        // change.
        if (saveStrategy == null) {
            saveStrategy = SaveStrategyFactory.getInstantSaveStrategy();
        }
        createActions();
        getCentralArea().objectEdited().connect(this, "gotObjectEdited");

        //disable the search bar while there are unsaved changes
        ELProperty unchanged = ELProperty.create("${!changed}");
        BeanProperty enabled = BeanProperty.create("enabled");
        JPanel searchBar = getSearchFactory().getSearchPanel();
        // READ binding: the search panel is enabled only while the strategy's changed property is
        // false, so the rows cannot be filtered while edits are still unsaved.
        AutoBinding changedBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, getSaveStrategy(), unchanged, searchBar, enabled);
        changedBinding.bind();
        getSearchFactory().resetSearch();
    }

    /**
     * Create the object editor. This method is only called if no object editor
     * was passed to the constructor.
     *
     * @return the object editor
     */
    protected abstract ObjectEditor<T> createObjectEditor();

    /**
     * @return a string containing the type that is managed. This will be used
     *         to generate error messages etc
     */
    public abstract String getTypeName();

    /**
     * Get the label for the specific object
     * Note - can return a blank string
     * @param toGet the object to get the label of
     * @return the label
     */
    protected String getObjectLabel(T toGet){
        if (toGet instanceof Displayable) {
            return ((Displayable) toGet).getLabel();
        }
        return toGet.toString();
    }

    protected void createActions() {
        if (supportsEditorDialog()) {
            addSelectionDependentAction(getEditAction());
        }
        if (canCreateOrDelete()) {
            addSelectionDependentAction(getDeleteAction());
        }

        // Must run after the save strategy is settled in init, because the strategy's own actions
        // are added to this state here.
        for (Action action : saveStrategy.getActions()) {
            addAction(action);
        }
    }

    protected EditorDialog createEditorDialog() {
        return new EditorDialog(getTypeName(), editor);
    }

    /**
     * Create a new object when the add button is pressed.
     * Note that this does not emit the returned object.
     * <p>Default behaviour uses reflection to create a new instance of the
     * displaying type
     *
     * @return newly constructed object
     */
    protected T createNewObject() {
        try {
            // Reflection needs a public no-argument constructor on the displaying type. A failure
            // here, or in the creation log, is rethrown unchecked, and doNewAction reports it in
            // an error dialog.
            T newObject = getDisplayingType().newInstance();
            NorvaVexEventLog.getInst().logObjectCreation(newObject,
                    GuiApp.getAppComplex().getApplicationSecurity().getUser());
            return newObject;
        } catch (Exception e) {
            throw new RuntimeException("Error constructing new object using reflection", e);
        }
    }

    /**
     * Override to disable creating and deleting objects
     *
     * @return true
     */
    protected boolean canCreateOrDelete() {
        return true;
    }

    /**
     * Can override to control if the list of objects can be deleted
     *
     * @param toDelete the list of objects that the user wants to delete
     * @return true if the user confirmed the deletion in the dialog asking
     * the user if they want the operation to proceed.
     */
    protected boolean isDeleteAllowed(
            List<T> toDelete
    ) {
        // An empty list reaches the else branch and asks about deleting 0 selected objects.
        if (toDelete.size() == 1) {
            T deleteObject = toDelete.get(0);
            return Dialogs.showWarningDialog(
                    "Really Delete?",
                    "<HTML>Are you sure you want to delete the "+getTypeFromObject(toDelete.get(0))+" '"+getObjectLabel(deleteObject)
                    +"'?<P><P>This operation cannot be undone!");
        } else {
            return Dialogs.showWarningDialog(
                    "Really Delete?",
                    "Are you sure you want to delete the "+toDelete.size()+" selected objects?  This operation cannot be undone!");
        }
    }

    /**
     * Override this method to get the type of the object passed
     * @param value the object that the user wants to delete
     * @return the type name of the object, by default {@link #getTypeName()}
     */
    protected String getTypeFromObject(Object value){
        return getTypeName();
    }

    /**
     * @return true if an object editor is available so that objects can be
     *         edited in a dialog
     */
    private boolean supportsEditorDialog() {
        // The editor is created lazily on first use. When createObjectEditor returns null, it is
        // asked for again on every later call.
        if (editor == null) {
            getObjectEditor();
        }
        return editor != null;
    }

    @Override
    public void gotObjectDoubleClicked(T toEdit) {
        if (supportsEditorDialog()) {
            doEdit(getCentralArea().getSelectedObject());
        }
    }

    /**
     * If an object is edited then it is passed to this method, which hands it
     * to the save strategy. Extending classes can extend this method for
     * example it may be that the object edited actual is a list of objects and
     * this method should untangle the objects and send them through to the
     * strategy.
     *
     * @param editedObject the object that has been edited
     */
    public void gotObjectEdited(T editedObject) {
        saveStrategy.objectNeedsSaving(editedObject);
    }

    /**
     * If an object is deleted then is it passed to the save strategy.
     * @param deletedObject the object that has been removed
     */
    public void gotObjectDeleted(T deletedObject) {
        saveStrategy.objectNeedsDeleting(deletedObject);
    }

    /**
     * Execute the default behaviour of editing an object displaing the modal dialog
     *
     * @param object the object to edit
     * @return true if ok was clicked in the dialog
     */
    protected boolean doDialog(T object) {
        if (!supportsEditorDialog()) {
            throw new IllegalStateException("doDialog was called but this state does not support editing in a dialog");
        }
        // start is expected to block until the task completes. The editor object itself is set
        // later on the event thread by LoadEditorTask.
        progressDialog = Dialogs.createProgressDialog(new LoadEditorTask(object));
        progressDialog.start();
        if (progressDialog != null) {
            progressDialog.setVisible(false);
        }
        // OK: check validity, save the editor into the object, then hand it to the strategy.
        // Cancel: revert the editor. A save error is shown and logged, not rethrown, so the result
        // still follows the OK button.
        if (editorDialog.doModal()) {
            if (!isValidForSaving()) {
                showCannotSaveDialog();
                return false;
            }
            editor.saveObject();
            T toSave = editor.getObject();
            try {
                gotObjectEdited(toSave);
            } catch (Exception ex) {
                String msg = ex.getMessage() != null ? ": " + ex.getMessage() : "";
                Dialogs.showErrorDialog("Could not save " + getTypeName(), "An error occurred whilst saving " + msg);
                OrderMate.LOG.error("Could not save " + getTypeName() + " : " + toSave, ex);
            }
        } else {
            editor.revertObject();
        }
        // Reports the OK click even when isValidForSaving failed. The returned false at that point
        // and this value can therefore differ.
        return editorDialog.getOkClicked();
    }

    /**
     * @return true if the object being edited is valid for perhaps saving
     *
     */
    protected boolean isValidForSaving() {
        return true;
    }

    /**
     * Override to show a different message when {@link #isValidForSaving()}
     * fails
     */
    protected void showCannotSaveDialog() {
        Dialogs.showErrorDialog("Cannot Save", "Object cannot be saved!");
    }

    /**
     * Maybe called after {@link #doDialog(T)} to determine if ok was clicked.
     *
     * @return boolean, indicating whether the ok button was clicked.
     */
    protected boolean gotOkClicked() {
        return editorDialog.getOkClicked();
    }

    /**
     * Execute the default behaviour of deleting a list of objects after confirming with the
     * delete dialog
     */
    protected void doDelete(
            List<T> toDelete
    ) {
        if (isDeleteAllowed(toDelete)) {
            // The copy is taken before removeAll so the later notifications still see every
            // object, even if the caller's list is changed by the removal.
            List<T> deleteList = new ArrayList(toDelete);
            EventList<T> objectList = getObjectList();
            objectList.getReadWriteLock().writeLock().lock();
            try {
                objectList.removeAll(toDelete);
            } finally {
                objectList.getReadWriteLock().writeLock().unlock();
            }
            // The strategy is told about each deletion only after the rows are out of the list,
            // and only after the user confirmed.
            for (T nextT : deleteList) {
                gotObjectDeleted(nextT);
            }
        }
    }

    /**
     * Execute the default behaviour of editing an object, ie displaying the modal dialog
     *
     * @return true if the edit was saved
     */
    protected boolean doEdit(T toEdit) {
        if (doDialog(toEdit)) {
            EventList<T> objectList = getObjectList();
            objectList.getReadWriteLock().writeLock().lock();
            try {
                // indexOf relies on equals. If the edited object is no longer in the list, it is
                // not added back here.
                int index = objectList.indexOf(toEdit);
                if (index > -1) {
                    objectList.set(index, toEdit);
                }
            } finally {
                objectList.getReadWriteLock().writeLock().unlock();
            }
            return true;
        }
        return false;
    }

    protected ObjectEditor<T> getObjectEditor() {
        if (editor == null) {
            editor = createObjectEditor();
        }
        return editor;
    }

    @Override
    public void doNewAction() {
        // Guard for when the action is invoked even though supportsNew returned false.
        if (!canCreateOrDelete()) {
            //this should never be the case as the action should have been disabled.
            return;
        }

        try {
            T newObj = createNewObject();
            if (newObj == null) {
                return;
            }
            // With a dialog, the object goes to the strategy only if OK is pressed. Without one,
            // it is queued for saving straight away.
            if (supportsEditorDialog()) {
                doDialog(newObj);
            } else {
                gotObjectEdited(newObj);
            }
            //add the new object unless the dialog was cancelled or the object is invalid
            if (supportsEditorDialog() ? (editorDialog.getOkClicked() && isValidForSaving()) : true) {
                EventList<T> objectList = getObjectList();
                objectList.getReadWriteLock().writeLock().lock();
                // Both the write and the read lock are held while adding, and both are released in
                // the finally block.
                objectList.getReadWriteLock().readLock().lock();
                try {
                    if (supportsEditorDialog()) {
                        ((EventList) objectList).add(editor.getObject());
                    } else {
                        objectList.add(newObj);
                    }
                } finally {
                    objectList.getReadWriteLock().writeLock().unlock();
                    objectList.getReadWriteLock().readLock().unlock();
                }
                // scroll the table down so that the new object is visible
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        JXTable table = getCentralArea().getTable();
                        int count = table.getRowCount();
                        if (count > 0) {
                            table.scrollRowToVisible(count - 1);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Dialogs.showErrorDialog("Error occured creating a new " + getTypeName(),
                    "<HTML>Could not create a new " + getTypeName() + " due to error:<BR>" + ex.getMessage());
            OrderMate.LOG.error("Could not create new " + getTypeName(), ex);
        }
    }

    @Override
    public void doEditAction() {
        doEdit(getCentralArea().getSelectedObject());
    }

    @Override
    public void doDeleteAction() {
        List<T> selected = getCentralArea().getAllSelectedObjects();
        doDelete(selected);
    }

    @Override
    public boolean supportsNew() {
        return canCreateOrDelete();
    }

    public final SaveStrategy<T> getSaveStrategy() {
        return saveStrategy;
    }

    public final void setSaveStrategy(SaveStrategy<T> newSaveStrategy) {
        // The strategy can be set only once, and only before init installs the default.
        if (saveStrategy != null) {
            throw new IllegalStateException("The strategy is already set, it cannot be changed.");
        }
        saveStrategy = newSaveStrategy;
    }

    /**
     * Refresh, this will prompt to save (if the save strategy has dirty objects)
     * then call super refresh then clear the save strategy
     */
    @Override
    public void refresh() {
        // Pending changes are offered for saving before the list reloads. The strategy is then
        // cleared so that objects from before the reload are not saved later.
        promptForSave();
        super.refresh();
        if (saveStrategy != null) {
            saveStrategy.clear();
        }
    }

    /**
     * Prompts to save any pending changes, then allows the exit.
     *
     * @return true
     */
    @Override
    public boolean isExitAllowed() {
        // Exit is never blocked: the user is prompted, but whatever they choose, true is returned.
        promptForSave();
        return true;
    }

    /**
     * Method that prompts for saving
     */
    protected void promptForSave() {
        if (saveStrategy != null) {
            saveStrategy.promptForSave(getScreenPanel());
        }
    }

    public final EditorDialog getEditorDialog() {
        return editorDialog;
    }

    /**
     * Load the editor
     */
    class LoadEditorTask extends AbstractTask {

        T object;

        LoadEditorTask(T value) {
            object = value;
        }

        @Override
        public String getName() {
            return "Loading...";
        }

        /**
         * Only the call to setObject is posted to the event thread, because the editor is a Swing
         * component. The task can therefore finish before the object is actually loaded.
         */
        protected void performTask() throws Exception {
            emitProgress();
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    editor.setObject(object);
                }
            });
        }

        protected int getTotalSubTasks() {
            return 2;
        }
    }
}
