/*
 * Editor for the contains condition: one combo box, bound to the condition's printer group,
 * offering every printer group.
 */
package norvavex.screens.setup.configuration.workflow.condition;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.JComboBox;

import ordermate.database.hardware.PrinterGroup;
import ordermate.database.workflow.action.condition.WorkflowConditionType;
import ordermate.database.workflow.action.condition.WorkflowContainsCondition;
import ordermate.gui.FieldPanelBuilder;

public class WorkflowContainsConditionEditingPanel extends WorkflowConditionEditingPanel<WorkflowContainsCondition> {
   private JComboBox printerGroupCombo;

   public WorkflowConditionType getConditionType() {
      return WorkflowConditionType.Contains;
   }

   protected void createTypeEditor(FieldPanelBuilder builder) {
      // The group list is read when the panel is built, and the table builds a new panel on each
      // selection, so the list is re-read each time.
      EventList<PrinterGroup> printerGroupList = GlazedLists.eventList(PrinterGroup.getPrinterGroups());
      this.printerGroupCombo = this.setupComboBox(WorkflowContainsCondition.Properties.PRINTER_GROUP, printerGroupList);
      builder.addRow("Printer Group", this.printerGroupCombo);
   }
}
