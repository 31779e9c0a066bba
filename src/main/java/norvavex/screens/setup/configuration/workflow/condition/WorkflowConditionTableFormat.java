/*
 * Table columns for the conditions list: one column showing each condition's label property.
 */
package norvavex.screens.setup.configuration.workflow.condition;

import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.workflow.action.condition.WorkflowCondition;
import ordermate.reports.table.PropertyColumnFormat;

class WorkflowConditionTableFormat extends ColumnTableFormat {
   WorkflowConditionTableFormat() {
      this.addColumn(new PropertyColumnFormat(WorkflowCondition.Properties.LABEL));
   }
}
