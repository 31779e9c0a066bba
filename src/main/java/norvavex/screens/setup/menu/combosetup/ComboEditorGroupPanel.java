/*
 * Lists a combo's groups in a table, from which the user adds, edits and removes groups. The list
 * is the same EventList that ComboEditor refills. Removals are recorded in a
 * UserModificationSessionHelper, and new groups are held in addedItems. Changes are applied to the
 * combo only on the confirm calls, and are rolled back by the cancel calls. Whenever the list
 * changes, the panel updates the Remove All button.
 */
package norvavex.screens.setup.menu.combosetup;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.units.SalesQuantity;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.components.EditorDialog;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.inventory.combos.InventoryComboGroup;
import ordermate.reports.table.AbstractColumnFormat;

class ComboEditorGroupPanel extends JPanel implements ListEventListener {

    private JButton editButton;
    private JButton addButton;
    private JButton removeButton;
    private JButton removeAllButton;
    private EventList<InventoryComboGroup> comboGroupEvent;
    private PersistentObjectTable<InventoryComboGroup> table;
    private InventoryCombo combo;
    private ComboGroupEditor groupEditor;
    private EditorDialog editorDialog;
    //user might decide to delete several groups and then cancel, we keep track of all
    //the deleted group so we can add them back if 
    //user hit cancel
    private UserModificationSessionHelper<InventoryComboGroup> deleteSessionHelper;
    //during editing is safer to don't add the group 
    //immediately to the combo (as the user might hit cancel)
    //so we use this to keep track of groups to be added
    private Set<InventoryComboGroup> addedItems;

    public ComboEditorGroupPanel(BasicNorvaVexState state, EventList<InventoryComboGroup> comboGroupEvent) {
        super(new BorderLayout());
        this.comboGroupEvent = comboGroupEvent;
        // Listening keeps Remove All enabled only while the shared list has rows.
        this.comboGroupEvent.addListEventListener(this);
        groupEditor = new ComboGroupEditor();
        editorDialog = new EditorDialog("Combo Group", (ObjectEditor) groupEditor, "", "");
        deleteSessionHelper = new UserModificationSessionHelper();
        addedItems = new HashSet<>();
        setupComponents();
    }

    private void setupComponents() {
        setPreferredSize(new Dimension(300, 140));

        EditGroupAction editGroupAction = new EditGroupAction();
        editButton = new JButton(editGroupAction);
        addButton = new JButton(new AddGroupAction());
        RemoveGroupAction removeGroupAction = new RemoveGroupAction();
        removeButton = new JButton(removeGroupAction);
        removeAllButton = new JButton(new RemoveAllGroupAction());
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        buttonPanel.add(addButton);
        addButton.setName("addGroup");
        buttonPanel.add(editButton);
        editButton.setName("editGroup");
        buttonPanel.add(removeButton);
        removeButton.setName("removeGroup");
        buttonPanel.add(removeAllButton);
        removeAllButton.setName("removeAllGroup");
        add(buttonPanel, BorderLayout.EAST);

        removeAllButton.setEnabled(!comboGroupEvent.isEmpty());

        table = new PersistentObjectTable<>(comboGroupEvent, new ColumnTableFormat(
                new AbstractColumnFormat[]{new AbstractColumnFormat("Type", InventoryComboGroup.class) {
                    public Object resolveColumnValue(Object baseObject) {
                        InventoryComboGroup item = (InventoryComboGroup) baseObject;
                        return item.getLabel();
                    }
                },
                    new EditablePropertyColumnFormat(InventoryComboGroup.Properties.SEQUENCE)}));

        add(table, BorderLayout.CENTER);
        // Edit and Remove depend on the table selection, while Add and Remove All do not.
        table.addSelectionDependentAction(editGroupAction);
        table.addSelectionDependentAction(removeGroupAction);
        // Bound by method name, so a double-clicked row opens doEdit; renaming that method would
        // break the link.
        table.objectDoubleClicked().connect(this, "doEdit");
    }

    /**
     * Edits the selected group in a modal dialog. On OK, the group is saved, the delete
     * sub-session is confirmed, and the group is replaced by itself in the shared list so the
     * table row is re-published.
     */
    private void doEdit() {
        groupEditor.setObject(table.getSelectedObject());
        if (editorDialog.doModal()) {
            groupEditor.saveObject();
            deleteSessionHelper.subSessionConfirmed();
            GlazedListUtils.replace(comboGroupEvent, groupEditor.getObject(), groupEditor.getObject());
            groupEditor.subEditorOk();
        } else {
            groupEditor.subEditorCancel();
        }
        // Each dialog run starts a fresh delete sub-session, whether it was confirmed or cancelled;
        // groups removed in the main editor stay pending until it is confirmed or cancelled.
        deleteSessionHelper.startNewSubSession();
    }

    /**
     * Starts new groups at sequence 0 with minimum and maximum quantities of one. A confirmed
     * group is shown in the list straight away but only attached to its combo in mainEditorOk. If
     * no combo is set, the dialog's result is kept out of the list.
     */
    private void doAddGroup() {
        InventoryComboGroup group = new InventoryComboGroup(combo);
        group.setSequence(0);
        group.setMinQuantity(SalesQuantity.ONE);
        group.setMaxQuantity(SalesQuantity.ONE);
        groupEditor.setObject(group);

        if (editorDialog.doModal()) {
            groupEditor.saveObject();
            groupEditor.subEditorOk();
            if (combo != null) {
                GlazedListUtils.add(comboGroupEvent, groupEditor.getObject());
                addedItems.add(groupEditor.getObject());
            }
        } else {
            groupEditor.subEditorCancel();
        }
    }

    public void listChanged(ListEvent listChanges) {
        removeAllButton.setEnabled(!listChanges.getSourceList().isEmpty());
    }

    /**
     * Before the list is used for another combo, removes the groups the delete helper reports as
     * confirmed, then opens a fresh delete session.
     */
    public void setObject(InventoryCombo combo) {
        this.combo = combo;
        comboGroupEvent.removeAll(deleteSessionHelper.getConfirmed());
        deleteSessionHelper.startNewSession();
    }

    public void save() {
        // Each group the helper reports as confirmed has deleteChild called on it before the group
        // editor saves.
        for (InventoryComboGroup group : deleteSessionHelper.getConfirmed()) {
            group.deleteChild();
        }

        groupEditor.save();
    }

    public void cancel() {
        deleteSessionHelper.cancelled();
        groupEditor.cancel();
    }

    /**
     * Drops the pending new groups; undoing removals is left to the delete helper's session
     * cancel.
     */
    public void mainEditorCancel() {
        deleteSessionHelper.sessionCancelled();
        groupEditor.mainEditorCancel();
        addedItems.clear();
    }

    /**
     * Adds each pending new group to its own combo only now, and then empties the pending set so
     * it is not added twice.
     */
    public void mainEditorOk() {
        deleteSessionHelper.sessionConfirmed();
        groupEditor.mainEditorOk();
        for (InventoryComboGroup group : addedItems) {
            group.getCombo().addGroup(group);
        }
        addedItems.clear();
    }

    private class RemoveAllGroupAction extends BasicAction {

        RemoveAllGroupAction() {
            super("", IconLoader.get("/ordermate/images/deleteall_icon22.png"), "Remove All");
        }

        public void actionPerformed(ActionEvent e) {
            // Records every row with the delete helper before clearing, so a cancel can bring them
            // back.
            deleteSessionHelper.addAllSession(comboGroupEvent);
            GlazedListUtils.clearAll(comboGroupEvent);
        }
    }

    private class RemoveGroupAction extends BasicAction {

        RemoveGroupAction() {
            super("", IconLoader.get("/ordermate/images/delete_icon22.png"), "Remove");
        }

        public void actionPerformed(ActionEvent e) {
            // Records the selected rows before they leave the list, since afterwards they can no
            // longer be read from the table's selection.
            deleteSessionHelper.addAllSession(table.getAllSelectedObjects());
            GlazedListUtils.removeInList(comboGroupEvent, table.getAllSelectedObjects());
        }
    }

    private class AddGroupAction extends BasicAction {

        AddGroupAction() {
            super("", IconLoader.get("/ordermate/images/new_icon22.png"),
                    "Add a group...");
        }

        public void actionPerformed(ActionEvent e) {
            doAddGroup();
        }
    }

    private class EditGroupAction extends BasicAction {

        EditGroupAction() {
            super("", IconLoader.get("/ordermate/images/edit_icon22.png"),
                    "Edit combo group...");
        }

        public void actionPerformed(ActionEvent e) {
            doEdit();
        }
    }
}
