/*
 * Editor for the time condition: an integer spinner for the elapsed seconds plus two optional
 * combos for the virtual printer and the printer group. Lists of all printers and groups are read
 * when the panel is built.
 */
package norvavex.screens.setup.configuration.workflow.condition;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.JComboBox;
import javax.swing.JSpinner;

import ordermate.database.hardware.PrinterGroup;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.database.workflow.action.condition.WorkflowConditionType;
import ordermate.database.workflow.action.condition.WorkflowTimeCondition;
import ordermate.gui.FieldPanelBuilder;

class WorkflowTimeConditionEditingPanel extends WorkflowConditionEditingPanel<WorkflowTimeCondition> {
   public WorkflowConditionType getConditionType() {
      return WorkflowConditionType.Time;
   }

   protected void createTypeEditor(FieldPanelBuilder builder) {
      EventList<VirtualPrinter> printerList = GlazedLists.eventList(VirtualPrinter.getAllPrinters());
      EventList<PrinterGroup> groupList = GlazedLists.eventList(PrinterGroup.getPrinterGroups());
      // The editors are locals, not fields, because the bindings made by the setup helpers keep
      // them linked to the condition.
      JSpinner elapsedSpinner = this.setupIntSpinner(WorkflowTimeCondition.Properties.ELAPSED, 30, 0, 6000, 30, 8);
      // The nullable combos add a "None" entry, so printer and group can be left unset, unlike the
      // required combos of the printed panel.
      JComboBox virtualPrinterCombo = this.setupNullableComboBox(WorkflowTimeCondition.Properties.VIRTUAL_PRINTER, printerList, "None");
      JComboBox printerGroupCombo = this.setupNullableComboBox(WorkflowTimeCondition.Properties.PRINTER_GROUP, groupList, "None");
      builder.addRow("Elapsed Time (seconds)", elapsedSpinner, "The number of seconds since the workflow was created");
      builder.addRow("Virtual Printer", virtualPrinterCombo, "If the printer group is printed to this printer, this time condition witll apply");
      builder.addRow("Printer Group", printerGroupCombo, "If this printer group is printer to the printer, this time condition will apply.");
   }
}
