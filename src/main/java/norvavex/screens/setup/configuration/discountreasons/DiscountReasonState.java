/*
 * Sets up the Discount Reasons screen as an editable table of ConfigReason rows, with an editable
 * sequence and reason text, under the DISCOUNT_REASONS permission.
 */
package norvavex.screens.setup.configuration.discountreasons;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.misc.ConfigReason;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;

public class DiscountReasonState extends AbstractEditableTableState {

    public DiscountReasonState() {
        // The permission constant passed here is what this screen is tied to; DepartmentState
        // passes null in the same position.
        super("Discount Reasons", AllPermissions.DISCOUNT_REASONS,
                "Add, Remove and modify reasons for custom discounts.");
    }

    @Override
    public ObjectEditor createObjectEditor() {
        // No editor is built, so both fields are edited directly in the table cells.
        return null;
    }

    @Override
    public String getTypeName() {
        return "Discount Reason";
    }

    @Override
    public TableStateCentralArea createCentralArea() {
        PersistentObjectTable table = new PersistentObjectTable(getObjectList(),
            new ColumnTableFormat(new ColumnFormat[] {
                new EditablePropertyColumnFormat(ConfigReason.Properties.SEQUENCE),
                new EditablePropertyColumnFormat(ConfigReason.Properties.REASON)}));
        // Column 0 is the sequence column, capped at 60 pixels.
        table.getTable().getColumn(0).setMaxWidth(60);
        return table;
    }

    @Override
    public Class getDisplayingType() {
        return ConfigReason.class;
    }

}
