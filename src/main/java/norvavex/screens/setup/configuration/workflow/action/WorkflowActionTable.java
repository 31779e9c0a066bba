/*
 * Edits the actions of one action set. A table lists each action by label, and a holder below it
 * shows the editing panel for the selected action's type. A selection change saves the previous
 * panel's action, disconnects that panel, and then builds a new panel from the factory. New
 * actions are created after the user picks a type in a dialog, and saveObject saves the open panel
 * before the table.
 */
package norvavex.screens.setup.configuration.workflow.action;

import ca.odell.glazedlists.BasicEventList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;

import ordermate.OrderMate;
import ordermate.database.workflow.action.WorkflowAction;
import ordermate.database.workflow.action.WorkflowActionFactory;
import ordermate.database.workflow.action.WorkflowActionSet;
import ordermate.database.workflow.action.WorkflowActionType;
import ordermate.database.workflow.action.condition.WorkflowConditionType;

public class WorkflowActionTable extends TableListObjectEditor<WorkflowActionSet, WorkflowAction> {
    private WorkflowActionPanelFactory panelFactory = new WorkflowActionPanelFactory();
    private WorkflowActionEditingPanel editingPanel;
    private JPanel holder = new JPanel();

    public WorkflowActionTable() {
        super(new PersistentObjectTable<WorkflowAction>(new BasicEventList<WorkflowAction>(), new WorkflowActionTableFormat()));

        // The holder has a fixed preferred size so the table keeps its space when panels of
        // different types are swapped in.
        holder.setPreferredSize(new Dimension(300, 200));

        add(holder, BorderLayout.SOUTH);
    }

    @Override
    public WorkflowAction createNewObject() {
        WorkflowActionSet actionSet = getObject();

        // The options are WorkflowActionType.values(), so the returned index maps straight back
        // into that array. A negative result means the dialog was closed or cancelled without a
        // pick, and nothing is created.
        int selection = JOptionPane.showOptionDialog(this, "Please select a type of action.", "New Action", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, WorkflowActionType.values(), WorkflowConditionType.Printed);
        if (selection<0)
            return null;

        WorkflowActionType type = WorkflowActionType.values()[selection];

        WorkflowActionFactory factory = new WorkflowActionFactory(actionSet);
        return factory.createAction(type);
    }

    @Override
    public void addObjectToParent(WorkflowAction toAdd) {
         getObject().addAction(toAdd);
    }

    @Override
    public void removeSelectedElement()
    {
        super.removeSelectedElement();
        editingPanel.objectEdited.disconnect(this);
        // After the removal, the holder is emptied so the removed action's editor is no longer
        // shown.
        editingPanel = null;
        holder.removeAll();
        holder.validate();
        holder.repaint();
    }

    @Override
    public void removeObjectFromParent(WorkflowAction toRemove) {
        getObject().removeAction(toRemove);

        // Passing null runs the same teardown as a new selection, which leaves the holder empty.
        gotObjectSelected(null);
    }

    @Override
    public Collection<WorkflowAction> getParentList() {
        return getObject().getActions();
    }

    @Override
    public void saveObject() {
        // Pending panel edits are written to the action before the superclass save, so they are
        // included.
        if (editingPanel!=null && editingPanel.getObject()!=null)
            editingPanel.saveObject();

        super.saveObject();
    }

    @Override
    public void gotObjectSelected(WorkflowAction action)
    {
        if ( editingPanel!=null)
        {
            if ( editingPanel.getObject()!=null)
            {
                // A failed save is only logged as a warning, so switching the selection still goes
                // ahead.
                try
                {
                    editingPanel.saveObject();
                }
                catch(Exception ex)
                {
                    OrderMate.LOG.warn("Can't save action:",ex);
                }
            }
            // Disconnecting stops the old panel's edits from repainting this table.
            editingPanel.objectEdited.disconnect(this);
        }

        editingPanel = null;

        holder.removeAll();

        if ( action!=null) {
            editingPanel = panelFactory.getPanelFor(action.getActionType());
            // The string names the objectEdited method below, so the two names must stay in step.
            editingPanel.objectEdited.connect(this,"objectEdited");
            editingPanel.setObject(action);
            holder.add(editingPanel);
        }

        // Validate and repaint are needed because the holder's children have just changed.
        holder.validate();
        holder.repaint();
    }

    public void objectEdited()
    {
        // Repainting lets the label column show edits made in the panel.
        getObjectTable().validate();
        getObjectTable().repaint();
    }
}
