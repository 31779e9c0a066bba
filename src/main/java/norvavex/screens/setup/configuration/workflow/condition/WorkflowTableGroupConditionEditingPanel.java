/*
 * Editor for the table group condition: one combo box, bound to the condition's table group,
 * listing the groups returned by the preloading lookup.
 */
package norvavex.screens.setup.configuration.workflow.condition;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.JComboBox;

import ordermate.database.tables.TableGroup;
import ordermate.database.workflow.action.condition.WorkflowConditionType;
import ordermate.database.workflow.action.condition.WorkflowTableGroupCondition;
import ordermate.gui.FieldPanelBuilder;

class WorkflowTableGroupConditionEditingPanel extends WorkflowConditionEditingPanel<WorkflowTableGroupCondition> {
   private JComboBox tableGroupCombo;

   public WorkflowConditionType getConditionType() {
      return WorkflowConditionType.TableGroup;
   }

   protected void createTypeEditor(FieldPanelBuilder builder) {
      EventList<TableGroup> tableGroupList = GlazedLists.eventList(TableGroup.getTableGroupsPreload());
      this.tableGroupCombo = this.setupComboBox(WorkflowTableGroupCondition.Properties.TABLE_GROUP, tableGroupList);
      builder.addRow("Table Group / Section", this.tableGroupCombo);
   }
}
