/*
 * Shows a list of child objects in a table with toolbar actions to add, edit, remove and find
 * rows. The table's edited, selected and double-clicked signals are routed into the public
 * handlers below, and every change made through this class ends in gotObjectEdited, which re-emits
 * objectEdited with no argument. One constructor builds its own toolbar above the table, and the
 * other places a CrudToolBar's component below it and registers this class as that toolbar's
 * CrudService. setObject enables the new action only while a parent object is set, and selects the
 * first row.
 */
package norvavex.components.table;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.components.EditorDialog;
import norvavex.components.ListPropertyObjectEditor;
import norvavex.components.controls.toolbar.CrudService;
import norvavex.components.controls.toolbar.CrudToolBar;

import ordermate.OrderMate;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * Class for creating an object editor for editing a List of objects. Uses buttons to add
 * remove edit the currently selected object by bringing up a dialog and the supplied object
 * editor. The element editor editor bean will be called <code>setObject(BeanType)</code> for
 * setting the bean and <code>saveObject()</code> to save the changes to the bean.
 *
 * @param <P> type of the parent object
 * @param <L> type of element object that will be in the list that this manages
 */
public abstract class TableListObjectEditor<P, L> extends ListPropertyObjectEditor<P, L> implements CrudService {

    /**
     * Assigned once in init; every list operation here goes through this table's event list.
     */
    private PersistentObjectTable<L> objectTable;

    /**
     * This is fired when an object is edited, on removal, addition or when it appears another field has been edited.
     */
    public final Signal objectEdited = Signals.createSignal();

    /**
     * Null until setElementEditor is called, and editElement only logs a warning while it is null.
     */
    private ObjectEditor<L> elementEditor;

    private BasicNorvaVexState parentState;

    /**
     * Stays null when the own-toolbar constructor runs with canCreateAndDelete false;
     * setNewActionEnabled then has nothing to switch.
     */
    private Action newAction;

    /**
     * Only the own-toolbar constructor fills this, so getToolBar returns null for an editor built
     * with a CrudToolBar.
     */
    private JToolBar toolBar;

    /**
     * Defaults to allowing creation and deletion.
     */
    public TableListObjectEditor(final PersistentObjectTable<L> newObjectTable) {
        this(newObjectTable, true);
    }

    /**
     * The delete action is registered with the table as selection dependent, while the find action
     * is added even when create and delete are left out; init then puts this toolbar at the top.
     */
    public TableListObjectEditor(final PersistentObjectTable<L> newObjectTable, boolean canCreateAndDelete) {
        toolBar = new JToolBar();
        if (canCreateAndDelete) {
            newAction = new NewAction();
            toolBar.add(newAction);

            DeleteAction deleteAction = new DeleteAction();
            newObjectTable.addSelectionDependentAction(deleteAction);
            toolBar.add(deleteAction);
        }
        toolBar.add(newObjectTable.getFindAction());
        init(newObjectTable, toolBar, true);
    }

    /**
     * Edit, remove and remove-all are tied to the selection; the add action is not, and is instead
     * switched by setNewActionEnabled.
     */
    public TableListObjectEditor(final PersistentObjectTable<L> newObjectTable, CrudToolBar toolBar) {
        init(newObjectTable, toolBar.getGuiComponent(), false);
        toolBar.setCrudService(this);
        this.newAction = toolBar.getAddAction();
        newObjectTable.addSelectionDependentAction(toolBar.getEditAction());
        newObjectTable.addSelectionDependentAction(toolBar.getRemoveAction());
        newObjectTable.addSelectionDependentAction(toolBar.getRemoveAllAction());
    }

    protected JToolBar getToolBar() {
        return toolBar;
    }

    /**
     * The handlers are named by string, so these strings must match the public method names below
     * or the wiring is lost.
     */
    private void init(final PersistentObjectTable<L> newObjectTable, JComponent toolbar, boolean toolbarNorth) {
        setLayout(new BorderLayout());
        this.objectTable = newObjectTable;

        objectTable.objectEdited().connect(this, "gotObjectEdited");
        objectTable.objectSelected().connect(this, "gotObjectSelected");
        objectTable.objectDoubleClicked().connect(this, "gotParentDoubleClicked");

        String layout = toolbarNorth ? BorderLayout.NORTH : BorderLayout.SOUTH;
        this.add(toolbar, layout);
        this.add(objectTable, BorderLayout.CENTER);
    }

    /**
     * Empty hook that subclasses may override to react to a double click.
     */
    public void gotParentDoubleClicked(Object action) {
    }

    public void setElementEditor(final ObjectEditor<L> editor) {
        this.elementEditor = editor;
    }

    public abstract L createNewObject();

    public PersistentObjectTable<L> getPersistentObjectTable() {
        return objectTable;
    }

    public Collection<L> getGuiList() {
        return objectTable.getEventList();
    }

    /**
     * A cell edit still in progress is cancelled first so that its editor does not write back into
     * a row that the clear below removes.
     */
    public void setGuiList(final Collection<L> toDisplay) {
        if (objectTable.getTable().isEditing()) {
            objectTable.getTable().editingCanceled(new ChangeEvent(objectTable.getTable()));
        }
        getGuiList().clear();
        getGuiList().addAll(toDisplay);
    }

    /**
     * Every add, edit and remove in this class funnels through here; editedObject is null after
     * removals.
     */
    public void gotObjectEdited(final L editedObject) {
        objectEdited.emit();
    }

    public void gotObjectSelected(final L selectedObject) {
    }

    private class DeleteAction extends BasicAction {

        public DeleteAction() {
            super("Delete", IconLoader.get("/ordermate/images/delete_icon22.png"), "Delete");
        }

        public void actionPerformed(final ActionEvent e) {
            removeSelectedElement();
        }
    }

    private class NewAction extends BasicAction {

        public NewAction() {
            super("New", IconLoader.get("/ordermate/images/new_icon22.png"), "Create New");
        }

        public void actionPerformed(final ActionEvent e) {
            newElement();
        }
    }

    /**
     * A null from createNewObject adds nothing and fires no signal.
     */
    public void newElement() {
        L newElement = createNewObject();
        if (newElement != null) {
            objectTable.getEventList().add(newElement);
            gotObjectEdited(newElement);
        }
    }

    /**
     * The signal fires only when editElement reports that the edit was saved.
     */
    public void editSelectedElement() {
        if (editElement(objectTable.getSelectedObject())) {
            gotObjectEdited(objectTable.getSelectedObject());
        }
    }

    /**
     * Returns true only when the dialog is confirmed and the editor's GUI is valid; in that case
     * saveObject has run. A cancelled or invalid dialog saves nothing, although setObject has
     * already been called on the editor.
     */
    public boolean editElement(L element) {
        if (elementEditor != null) {
            elementEditor.setObject(element);
            EditorDialog dialog = new EditorDialog(elementEditor);
            if (dialog.doModal() && elementEditor.isGuiValid()) {
                elementEditor.saveObject();
                return true;
            }
            return false;
        } else {
            OrderMate.LOG.warn("No element editor for " + (element != null ? element.getClass() : "") + ", cannot edit element");
            return false;
        }
    }

    /**
     * Removes every selected row, not just the first one, and then signals with a null object.
     */
    public void removeSelectedElement() {
        Collection toDelete = objectTable.getAllSelectedObjects();

        objectTable.getEventList().removeAll(toDelete);
        gotObjectEdited(null);
    }

    public void removeAllElements() {
        objectTable.getEventList().clear();
        gotObjectEdited(null);
    }

    /**
     * With a non-null parent, an empty list leaves the selection untouched; with a non-empty one,
     * row 0 is selected.
     */
    public void setObject(final P toEdit) {
        super.setObject(toEdit);

        if (toEdit != null) {
            setNewActionEnabled(true);
            if (!getGuiList().isEmpty()) {
                objectTable.getTable().getSelectionModel().setSelectionInterval(0, 0);
            }
        } else {
            setNewActionEnabled(false);
        }
    }

    /**
     * The action is touched only when its state actually differs.
     */
    public void setNewActionEnabled(boolean enabledIt) {
        if (newAction != null && newAction.isEnabled() != enabledIt) {
            newAction.setEnabled(enabledIt);
        }
    }

    public PersistentObjectTable<L> getObjectTable() {
        return objectTable;
    }
}
