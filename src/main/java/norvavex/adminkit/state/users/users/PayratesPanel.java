/*
 * Shows a user's pay rates in a table backed by a shared event list, with add and remove buttons,
 * and holds changes until save or cancel. Adding opens the reusable PayrateEditor in an OK/Cancel
 * dialog that offers only departments with no rate in the list yet. Removing takes the selected
 * rows but always keeps at least one. Both actions change the shared list at once and record the
 * rate in addedItems or deletedItems. save pushes those sets onto the user stored by setObject,
 * and cancel only clears them, so setObject must come before save.
 */
package norvavex.adminkit.state.users.users;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.OkCancelDialogBuilder;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.departments.Department;
import ordermate.database.departments.Payrate;
import ordermate.database.queries.department.DepartmentQueries;
import ordermate.database.users.User;
import ordermate.reports.table.PropertyColumnFormat;

public class PayratesPanel extends JPanel implements ListEventListener {

    private JButton addButton;
    private JButton removeButton;
    private User user;
    private PersistentObjectTable<Payrate> table;
    private EventList<Payrate> payrateEventList;
    /**
     * Rates put into the list since the last save or cancel; held in a HashSet, so duplicates are
     * judged by Payrate's equals and hashCode.
     */
    private Set<Payrate> addedItems;
    /**
     * Rates taken out of the list since the last save or cancel, applied by save through
     * removePayrate.
     */
    private Set<Payrate> deletedItems;
    private PayrateEditor payrateEditor;

    
    /**
     * The list is owned by the caller and shared with the table, so any change made here is
     * visible to the caller too. One editor is built here and reused for every add; setupEditor
     * resets it each time.
     */
    public PayratesPanel(EventList<Payrate> payrateEvent) {
        super(new BorderLayout());
        payrateEventList = payrateEvent;
        payrateEventList.addListEventListener(this);
        addedItems = new HashSet<Payrate>();
        deletedItems = new HashSet<Payrate>();
        payrateEditor = new PayrateEditor();
        setupComponents();
    }

    private void setupComponents() {
        setPreferredSize(new Dimension(300, 140));
        addButton = new JButton(new AddPayrateAction());
        addButton.setName("add payrate");
        RemovePayrateAction remAction = new RemovePayrateAction();
        removeButton = new JButton(remAction);
        removeButton.setName("remove payrate");
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        buttonPanel.add(addButton);
        buttonPanel.add(removeButton);
        add(buttonPanel, BorderLayout.EAST);
        // The department column is read only, while the pay rate column uses an editable format so
        // the amount can be changed in the table itself.
        table = new PersistentObjectTable<Payrate>(payrateEventList, new ColumnTableFormat() {
                {
            addColumn(new PropertyColumnFormat(Payrate.Properties.DEPARTMENT));
            addColumn(new EditablePropertyColumnFormat(Payrate.Properties.PAY_RATE));
        }});
        table.setName("departmentTable");
        add(table, BorderLayout.CENTER);
        table.addSelectionDependentAction(remAction);
    }

    @Override
    public void listChanged(ListEvent listChanges) {
    }
    
    /**
     * The stored user is the one save applies changes to and the one new rates are created for.
     * Clearing the selection stops rows picked for the previous user from staying selected for the
     * remove action.
     */
    public void setObject(User user) {
        this.user =  user;
        table.getTable().getSelectionModel().clearSelection();
    }

    /**
     * Additions are applied before removals, so a rate added and then removed in the same session
     * is passed to addPayrate and then to removePayrate. Both sets are emptied afterwards, so
     * calling save twice does not apply the same changes again.
     */
    public void save() {
        for (Payrate rate : addedItems) {
            user.addPayrate(rate);
        }

        for (Payrate payrate : deletedItems) {
            user.removePayrate(payrate);
        }
        addedItems.clear();
        deletedItems.clear();
    }

    /**
     * Only the pending sets are dropped; the shared list is not rolled back here.
     */
    public void cancel() {
        addedItems.clear();
        deletedItems.clear();
    }

    private class AddPayrateAction extends BasicAction {

        AddPayrateAction() {
            super("", IconLoader.get("/ordermate/images/new_icon22.png"), "Add a group...");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            //Add a default pay rate and allow the user to edit it
            Department defaultDept = DepartmentQueries.getFirstDepartment();
            // With no departments at all, the action fails with an IllegalStateException instead
            // of opening an empty editor.
            if (defaultDept != null) {
                List<Department> unselectedDepartments = filterPayratesUsed(payrateEventList);
                // When every department already has a rate, an error dialog is shown in place of
                // the editor, which keeps each department to at most one rate in the list.
                if (!unselectedDepartments.isEmpty()) {
                    payrateEditor.setupEditor(user, unselectedDepartments);
                    OkCancelDialogBuilder dialog = Dialogs.getOkCancelDialogBuilder(payrateEditor);
                    dialog.setTitle("Create new Payrate").doPack();
                    if(dialog.doShow()) {
                        Payrate newPayrate = payrateEditor.getPayRate();
                        // The new rate is kept only when a user has been set; with no user, the
                        // dialog's result is discarded.
                        if (user != null) {
                            GlazedListUtils.add(payrateEventList, newPayrate);
                            addedItems.add(newPayrate);
                        }
                    }
                } else {
                    Dialogs.showErrorDialog("Cannot create new Pay Rate", 
                            "There are no more Departments to add a new pay rate to! Either Delete or Edit existing pay rates.");
                }
            } else {
                 throw new IllegalStateException("System does not have any departments to assign payrates to!");
            }
        }
        
        /**
         * Filters out the departments that are selected,so that no multiple Payrates will be created 
         * for the same department
         * @param selectedPayrates List of selected Payrates
         * @return List of the departments that have no payrate yet.
         */
        private List<Department> filterPayratesUsed(EventList<Payrate> selectedPayrates) {
            // Starts from every department and drops each one already used by a rate in the list,
            // relying on List.remove(Object) and Department equality. For example, departments A,
            // B, C with rates for A and C leave [B]. The list returned by getAllDepartments must
            // support removal.
            List<Department> toReturn = DepartmentQueries.getAllDepartments();
            for (Payrate payrateDeptToRemove : selectedPayrates) {
                toReturn.remove(payrateDeptToRemove.getDepartment());
            }
            return toReturn;           
        }        
    }

    private class RemovePayrateAction extends BasicAction {

        RemovePayrateAction() {
            super("", IconLoader.get("/ordermate/images/delete_icon22.png"), "Remove");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            //Check if the list will still have atleast 1 item, if not, don't delete
            if (table.getAllSelectedObjects().size() < payrateEventList.size()) {
                // The rows are recorded in deletedItems before they leave the list, so save can
                // still remove them from the user.
                deletedItems.addAll(table.getAllSelectedObjects());
                GlazedListUtils.removeInList(payrateEventList, table.getAllSelectedObjects());
                
            } else {
                Dialogs.showInfoDialog("Delete Cancelled", 
                        "You must have at least 1 Department Payrate");
            }
        }
    }
}
