/*
 * Gives the action set table two columns, the label and then whether the set is optional, each
 * read from the matching action set property.
 */
package norvavex.screens.setup.configuration.workflow;

import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.workflow.action.WorkflowActionSet;
import ordermate.reports.table.PropertyColumnFormat;

class WorkflowActionSetTableModel extends ColumnTableFormat {
  WorkflowActionSetTableModel() {
    addColumn(new PropertyColumnFormat("Action Set Label", WorkflowActionSet.Properties.LABEL));
    addColumn(new PropertyColumnFormat("Is optional?", WorkflowActionSet.Properties.OPTIONAL));
  }
}
