/*
 * Table format for the action table, with one read-only column that shows each action's label.
 */
package norvavex.screens.setup.configuration.workflow.action;

import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.workflow.action.WorkflowAction;
import ordermate.reports.table.PropertyColumnFormat;

class WorkflowActionTableFormat extends ColumnTableFormat {
    WorkflowActionTableFormat() {
        addColumn(new PropertyColumnFormat( WorkflowAction.Properties.LABEL));
    }
}
