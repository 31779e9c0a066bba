/*
 * Setup screen that lists logical table states in a table and edits them with
 * LogicalTableStateEditor. Access requires the MOVE_TABLE permission. The table reads from the
 * screen's object list, with some columns editable in place and others read-only.
 */
package norvavex.screens.setup.configuration.table;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;
import norvavex.components.tableformat.renderers.ColorCellEditor;
import norvavex.components.tableformat.renderers.ColorCellRenderer;

import ordermate.database.misc.Course;
import ordermate.database.tables.LogicalTableState;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class LogicalTableStateSetupState extends AbstractEditableTableState<LogicalTableState> {
    public LogicalTableStateSetupState() {
        // Access is gated by the table-moving permission rather than a separate one.
        super("Table States", AllPermissions.MOVE_TABLE, "Set up logical states in which a table may exist");
    }

    @Override
    protected ObjectEditor<LogicalTableState> createObjectEditor() {
        return new LogicalTableStateEditor();
    }

    @Override
    public String getTypeName() {
        return "Table States";
    }

    @Override
    protected TableStateCentralArea<LogicalTableState> createCentralArea() {
        // Label and colour are editable in the cell, and colour uses the colour editor and
        // renderer. Icon and account state are read-only. The course column reaches through COURSE
        // to the course's NAME, under the header "Course".
        ColumnTableFormat format = new ColumnTableFormat<LogicalTableState>(new ColumnFormat[]{
                new EditablePropertyColumnFormat(LogicalTableState.Properties.LABEL),
                new PropertyColumnFormat(LogicalTableState.Properties.ICON),
                new EditablePropertyColumnFormat(LogicalTableState.Properties.COLOUR)
                                .setCustomEditor(new ColorCellEditor()).setCustomRenderer(new ColorCellRenderer()),
                new PropertyAccessorColumnFormat(LogicalTableState.Properties.COURSE, Course.Properties.NAME).setName("Course"),
                new PropertyColumnFormat(LogicalTableState.Properties.ACCOUNT_STATE),
        });

        

        // Built over the screen's object list, so the rows and the editor work on the same
        // objects.
        PersistentObjectTable<LogicalTableState> table = new PersistentObjectTable<LogicalTableState>(getObjectList(), format);


        return table;
    }

    @Override
    protected Class<LogicalTableState> getDisplayingType() {
        return LogicalTableState.class;
    }
}
