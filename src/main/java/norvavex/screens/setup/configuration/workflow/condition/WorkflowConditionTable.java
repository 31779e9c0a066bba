/*
 * Table editor for the conditions of one workflow action set, with a detail area below the table.
 * Selecting a row saves the previous detail panel, then asks the panel factory for a panel
 * matching the condition's type and shows it in the holder. A panel's objectEdited signal repaints
 * the table so the label column follows edits. New conditions are made by asking the user for a
 * type and passing it to a condition factory built on the current action set.
 */
package norvavex.screens.setup.configuration.workflow.condition;

import ca.odell.glazedlists.BasicEventList;

import java.awt.Dimension;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;

import ordermate.database.workflow.action.WorkflowActionSet;
import ordermate.database.workflow.action.condition.WorkflowCondition;
import ordermate.database.workflow.action.condition.WorkflowConditionFactory;
import ordermate.database.workflow.action.condition.WorkflowConditionType;

public class WorkflowConditionTable extends TableListObjectEditor<WorkflowActionSet, WorkflowCondition> {
   private WorkflowConditionPanelFactory panelFactory;
   /**
    * The panel for the current selection, or null when nothing is selected; it is replaced on
    * every selection.
    */
   private WorkflowConditionEditingPanel editingPanel;
   /**
    * Fixed-size area in the south of the layout that holds the current editing panel.
    */
   private JPanel holder;

   public WorkflowConditionTable() {
      super(new PersistentObjectTable(new BasicEventList(), new WorkflowConditionTableFormat()));
      this.panelFactory = new WorkflowConditionPanelFactory();
      this.holder = new JPanel();
      this.holder.setPreferredSize(new Dimension(300, 200));
      this.add(this.holder, "South");
   }

   public WorkflowCondition createNewObject() {
      WorkflowActionSet actionSet = this.getObject();
      // The enum values are the dialog's options, so the returned index maps straight back into
      // values(); closing the dialog gives a negative index.
      int selection = JOptionPane.showOptionDialog(this, "Please select a type of condition.", "New Condition", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, WorkflowConditionType.values(), WorkflowConditionType.Printed);
      if(selection < 0) {
         return null;
      } else {
         WorkflowConditionType type = WorkflowConditionType.values()[selection];
         WorkflowConditionFactory factory = new WorkflowConditionFactory(actionSet);
         return factory.createCondition(type);
      }
   }

   public void addObjectToParent(WorkflowCondition toAdd) {
      this.getObject().addCondition(toAdd);
   }

   public void removeObjectFromParent(WorkflowCondition toRemove) {
      this.getObject().removeCondition(toRemove);
   }

   public Collection<WorkflowCondition> getParentList() {
      return this.getObject().getConditions();
   }

   public void saveObject() {
      // Flushes the detail panel's edits into the condition before the table's own save runs.
      if(this.editingPanel != null) {
         this.editingPanel.saveObject();
      }

      super.saveObject();
   }

   public void gotObjectSelected(WorkflowCondition condition) {
      if(this.editingPanel != null) {
         // The old panel is saved before it is dropped so its pending edits are not lost, and its
         // signal is disconnected so a discarded panel no longer repaints this table.
         this.editingPanel.saveObject();
         this.editingPanel.objectEdited.disconnect(this);
      }

      this.editingPanel = null;
      this.holder.removeAll();
      if(condition != null) {
         this.editingPanel = this.panelFactory.getPanelFor(condition.getConditionType());
         this.editingPanel.setObject(condition);
         this.editingPanel.objectEdited.connect(this, "objectEdited");
         this.holder.add(this.editingPanel);
      }

      // Layout and paint are redone because children were removed and added after the holder was
      // shown.
      this.holder.validate();
      this.holder.repaint();
   }

   /**
    * Redraws the table so the label column shows the condition's current values after an edit in
    * the detail panel.
    */
   public void objectEdited() {
      this.getObjectTable().validate();
      this.getObjectTable().repaint();
   }
}
