/*
 * Shows a workflow's action sets in a table, with an action set editor to its right that loads
 * whichever row is selected. Create, add and remove change the workflow loaded as this editor's
 * object and save it, and each does nothing when no workflow is loaded. The toolbar buttons get "
 * Action Set" appended to their tooltips, which also become their component names.
 */
package norvavex.screens.setup.configuration.workflow;

import ca.odell.glazedlists.BasicEventList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;

import ordermate.database.workflow.Workflow;
import ordermate.database.workflow.action.WorkflowActionSet;

class WorkflowActionSetTable extends TableListObjectEditor<Workflow, WorkflowActionSet> implements ListSelectionListener {
  private WorkflowActionSetEditor editor;

  WorkflowActionSetTable(BasicNorvaVexState state) {
    super(new PersistentObjectTable<WorkflowActionSet>(new BasicEventList<WorkflowActionSet>(), new WorkflowActionSetTableModel()), true);
    setName("WorkflowActionSetTable");
    getPersistentObjectTable().setPreferredSize(new Dimension(250, 200));
    JPanel holder = new JPanel(new BorderLayout());
    editor = new WorkflowActionSetEditor(state);
    holder.add(editor);
    add(holder, BorderLayout.EAST);
    holder.setPreferredSize(new Dimension(400, 300));
    // Example: a button with tooltip "Add" gets tooltip and component name "Add Action Set"; a
    // null tooltip becomes "null Action Set".
    for (Component comp : getToolBar().getComponents()) {
      if (comp instanceof JButton) {
        ((JButton) comp).setToolTipText(((JButton) comp).getToolTipText() + " Action Set");
        comp.setName(((JButton) comp).getToolTipText());
      }
    }
    getPersistentObjectTable().addSelectionChangeListener(this);
  }

  @Override
  public void addObjectToParent(WorkflowActionSet toAdd) {
    Workflow workflow = getObject();
    if (workflow != null) {
      workflow.addActionSet(toAdd);
      workflow.save();
    }
  }

  @Override
  public void removeObjectFromParent(WorkflowActionSet toRemove) {
    Workflow workflow = getObject();
    if (workflow != null) {
      workflow.removeActionSet(toRemove);
      // The removed set's children are deleted before the workflow is saved without it.
      toRemove.deleteChild();
      workflow.save();
    }
  }

  @Override
  public void removeSelectedElement() {
    // Each selected set is detached from the workflow first, and then the superclass removes the
    // rows.
    for (WorkflowActionSet actionSet : getPersistentObjectTable().getAllSelectedObjects()) removeObjectFromParent(actionSet);
    super.removeSelectedElement();
  }

  @Override
  public Collection<WorkflowActionSet> getParentList() {
    Workflow workflow = getObject();
    // With no workflow, a fresh empty list is returned, so anything added to it is not kept.
    return workflow == null ? new ArrayList<WorkflowActionSet>() : workflow.getActionSets();
  }

  @Override
  public WorkflowActionSet createNewObject() {
    // Like the add and remove methods, this creates nothing when no workflow is loaded.
    Workflow workflow = getObject();
    if (workflow == null) {
      return null;
    }
    // The new set is linked to the workflow, added to its list and saved before it is returned.
    WorkflowActionSet set = new WorkflowActionSet(workflow);
    workflow.addActionSet(set);
    workflow.save();
    return set;
  }

  public void valueChanged(ListSelectionEvent e) {
    // Acts only on the final selection event; an empty selection passes null, which disables the
    // editor's controls.
    if (!e.getValueIsAdjusting()) {
      editor.setObject(getPersistentObjectTable().getSelectedObject());
    }
  }
}
