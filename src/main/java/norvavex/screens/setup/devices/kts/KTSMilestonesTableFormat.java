/*
 * Defines the editable columns of the milestone table: name, seconds, colour, include, action and
 * line thickness, in the order they are added.
 */
package norvavex.screens.setup.devices.kts;

import ca.odell.glazedlists.GlazedLists;

import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.hardware.physical.kts.KTSMilestone;
import ordermate.database.hardware.physical.kts.KTSMilestoneAction;
import ordermate.database.hardware.physical.kts.KTSMilestoneInclude;
import ordermate.reports.table.ColumnFormat;

class KTSMilestonesTableFormat extends ColumnTableFormat
{

    public KTSMilestonesTableFormat()
    {
        // An empty column array is passed here, and the columns are appended by the addColumn
        // calls that follow, in call order.
        super(new ColumnFormat[0]);
        //add columns
        EditablePropertyColumnFormat includeCol;
        EditablePropertyColumnFormat actionColumn;

        addColumn(new EditablePropertyColumnFormat(KTSMilestone.Properties.NAME));
        addColumn(new EditablePropertyColumnFormat(KTSMilestone.Properties.SECONDS));

        addColumn(new EditablePropertyColumnFormat(KTSMilestone.Properties.COLOUR));

        includeCol = new EditablePropertyColumnFormat(KTSMilestone.Properties.INCLUDE);

        // The include cell is edited through an auto-complete combo offering each
        // KTSMilestoneInclude constant.
        includeCol.setCustomEditor(new AutoCompleteComboCellEditor(
                GlazedLists.eventListOf(KTSMilestoneInclude.values())));
        addColumn(includeCol);

        actionColumn = new EditablePropertyColumnFormat(KTSMilestone.Properties.ACTION);

        // Same pattern for the action column, with the KTSMilestoneAction constants as choices.
        actionColumn.setCustomEditor(new AutoCompleteComboCellEditor(
                GlazedLists.eventListOf(KTSMilestoneAction.values())));
        addColumn(actionColumn);
        addColumn(new EditablePropertyColumnFormat(KTSMilestone.Properties.LINE_THICKNESS));
    }
}
