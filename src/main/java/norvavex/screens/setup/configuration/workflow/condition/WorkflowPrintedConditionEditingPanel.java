/*
 * Editor for the printed condition, with two combo boxes bound to its virtual printer and its
 * printer group. Their choices are all virtual printers and all printer groups, read when the
 * panel is built.
 */
package norvavex.screens.setup.configuration.workflow.condition;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.JComboBox;

import ordermate.database.hardware.PrinterGroup;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.database.workflow.action.condition.WorkflowConditionType;
import ordermate.database.workflow.action.condition.WorkflowPrintedCondition;
import ordermate.gui.FieldPanelBuilder;

class WorkflowPrintedConditionEditingPanel extends WorkflowConditionEditingPanel<WorkflowPrintedCondition> {
   private JComboBox virtualPrinterCombo;
   private JComboBox printerGroupCombo;

   public WorkflowConditionType getConditionType() {
      return WorkflowConditionType.Printed;
   }

   protected void createTypeEditor(FieldPanelBuilder builder) {
      EventList<VirtualPrinter> virtualPrinterList = GlazedLists.eventList(VirtualPrinter.getAllPrinters());
      EventList<PrinterGroup> printerGroupList = GlazedLists.eventList(PrinterGroup.getPrinterGroups());
      // These combos are made with setupComboBox, not the nullable variant used by the time panel,
      // so they offer no "None" entry.
      this.virtualPrinterCombo = this.setupComboBox(WorkflowPrintedCondition.Properties.VIRTUAL_PRINTER, virtualPrinterList);
      this.printerGroupCombo = this.setupComboBox(WorkflowPrintedCondition.Properties.PRINTER_GROUP, printerGroupList);
      builder.addRow("Virtual Printer", this.virtualPrinterCombo);
      builder.addRow("Printer Group", this.printerGroupCombo);
   }
}
