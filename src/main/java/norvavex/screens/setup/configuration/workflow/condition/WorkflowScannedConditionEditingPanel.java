/*
 * Editor for the scanned condition: a single text field bound to the location string at which the
 * scan must occur.
 */
package norvavex.screens.setup.configuration.workflow.condition;

import javax.swing.JTextField;

import ordermate.database.workflow.action.condition.WorkflowConditionType;
import ordermate.database.workflow.action.condition.WorkflowScannedCondition;
import ordermate.gui.FieldPanelBuilder;

class WorkflowScannedConditionEditingPanel extends WorkflowConditionEditingPanel<WorkflowScannedCondition> {
   public WorkflowConditionType getConditionType() {
      return WorkflowConditionType.Scanned;
   }

   protected void createTypeEditor(FieldPanelBuilder builder) {
      // The field is kept only as a local, since the binding made by setupTextField is what keeps
      // it in step with the condition.
      JTextField field = this.setupTextField(WorkflowScannedCondition.Properties.SCANNED_AT, 20);
      builder.addRow("Scanned At", field, "If set, will only be true if the scan event occurs at the specified string");
   }
}
