/*
 * Sets up the Departments screen as an editable table with three columns: a read-only ID, and an
 * editable name and external ID. No separate editor is supplied, and new rows start named "New
 * Department". Deletion is refused when it would leave no department. getObjectList switches
 * filtering on every time it is called, before returning the inherited list, so the table built in
 * createCentralArea and the delete check both go through that setting.
 */
package norvavex.screens.setup.configuration.departments;

import au.com.ordermate.gui.ObjectEditor;

import ca.odell.glazedlists.EventList;

import java.util.List;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.departments.Department;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class DepartmentState extends AbstractEditableTableState<Department> {

    public DepartmentState() {
        // The second argument is null here, where DiscountReasonState passes a permission constant
        // in the same position.
        super("Departments", null, "Add and remove Departments, which are clocked into/out of by users.");
    }

    @Override
    protected ObjectEditor<Department> createObjectEditor() {
        // No editor is built, so changes are made only through the editable columns of the table.
        return null;
    }

    @Override
    protected Department createNewObject() {
        Department newObject = super.createNewObject();
        newObject.setName("New Department");
        return newObject;
    }

    @Override
    public String getTypeName() {
        return "Departments";
    }

    @Override
    protected TableStateCentralArea<Department> createCentralArea() {
        PersistentObjectTable<Department> table = new PersistentObjectTable<Department>(getObjectList(),
                new ColumnTableFormat(new ColumnFormat[] {
                    new PropertyColumnFormat(Department.Properties.ID),
                    new EditablePropertyColumnFormat(Department.Properties.NAME),
                    new EditablePropertyColumnFormat(Department.Properties.EXT_ID)}));
        // Column 0 is the ID column, so its width is capped at 80 pixels.
        table.getTable().getColumn(0).setMaxWidth(80);
        return table;
    }

    @Override
    protected Class<Department> getDisplayingType() {
        return Department.class;
    }

    @Override
    protected boolean isDeleteAllowed(List<Department> toDelete) {
        // Refused when only one department exists, even for an empty selection, or when the
        // selection is at least as large as the list: 3 selected of 3 is refused, while 2 of 3
        // goes on to the inherited check.
        if (getObjectList().size() == 1 || toDelete.size() >= getObjectList().size()) {
            Dialogs.showErrorDialog("Cannot Delete!", "You must have at least one department.");
            return false;
        }
        return super.isDeleteAllowed(toDelete);
    }

    @Override
    public EventList<Department> getObjectList() {
        // Make this module use a filtered list.
        setFilterActive(true);
        return super.getObjectList();
    }


}
