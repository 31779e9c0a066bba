/*
 * Editor for the KTS condition, with three combo boxes bound to the condition's printer group, KTS
 * printer and docket state. Docket states come from the enum's values, KTS printers from a
 * persistence query for active KTSDocketPrinter objects, and printer groups from the shared group
 * list. All lists are loaded once, when the panel is built.
 */
package norvavex.screens.setup.configuration.workflow.condition;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.JComboBox;

import ordermate.database.hardware.PrinterGroup;
import ordermate.database.hardware.physical.kts.KTSDocketPrinter;
import ordermate.database.hardware.physical.kts.KTSDocketState;
import ordermate.database.workflow.action.condition.WorkflowConditionType;
import ordermate.database.workflow.action.condition.WorkflowKTSCondition;
import ordermate.gui.FieldPanelBuilder;

class WorkflowKTSConditionEditingPanel extends WorkflowConditionEditingPanel<WorkflowKTSCondition> {
   private JComboBox stateCombo;
   private JComboBox ktsCombo;
   private JComboBox printerGroupCombo;

   public WorkflowConditionType getConditionType() {
      return WorkflowConditionType.KTS;
   }

   protected void createTypeEditor(FieldPanelBuilder builder) {
      EventList<KTSDocketState> stateList = GlazedLists.eventListOf(KTSDocketState.values());
      // The query string is built for KTSDocketPrinter restricted to active objects, so printers
      // that are not active are not offered.
      EventList<KTSDocketPrinter> printerList = GlazedLists.eventList(PersistenceManager.getObjectList(KTSDocketPrinter.class, Query.select(KTSDocketPrinter.class).active(KTSDocketPrinter.class).toString(), null));
      EventList<PrinterGroup> printerGroupList = GlazedLists.eventList(PrinterGroup.getPrinterGroups());
      this.printerGroupCombo = this.setupComboBox(WorkflowKTSCondition.Properties.PRINTER_GROUP, printerGroupList);
      this.stateCombo = this.setupComboBox(WorkflowKTSCondition.Properties.DOCKET_STATE, stateList);
      this.ktsCombo = this.setupComboBox(WorkflowKTSCondition.Properties.KTS_PRINTER, printerList);
      // Rows are added in a different order from the combos' creation: printer group, then KTS
      // printer, then docket state.
      builder.addRow("Printer Group", this.printerGroupCombo);
      builder.addRow("KTS Printer", this.ktsCombo);
      builder.addRow("Docket State", this.stateCombo);
   }
}
