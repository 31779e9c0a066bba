package norvavex.screens.customers;

import au.com.ordermate.gui.ObjectEditor;

import ca.odell.glazedlists.BasicEventList;

import javax.swing.JOptionPane;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.objectsearch.CustomerCategorySearchState;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.sales.CustomerCategory;
import ordermate.database.users.AllPermissions;

/**
 * The customer categories: added by name, renamed in the table, deleted.
 */
public class CustomerCategoryState extends AbstractEditableTableState<CustomerCategory> {

    public CustomerCategoryState() {
        super("Customer Category", AllPermissions.CUSTOMER_ADMIN, "View and edit customer categories");
    }

    @Override
    protected NorvaVexObjectSearch<CustomerCategory> createSearchPanelFactory() {
        return new CustomerCategorySearchState(new BasicEventList<CustomerCategory>());
    }

    @Override
    protected TableStateCentralArea<CustomerCategory> createCentralArea() {
        ColumnTableFormat format = new ColumnTableFormat();
        format.addColumn(new EditablePropertyColumnFormat("Category", CustomerCategory.Properties.LABEL));
        return new PersistentObjectTable<CustomerCategory>(getObjectList(), format);
    }

    @Override
    protected Class<CustomerCategory> getDisplayingType() {
        return CustomerCategory.class;
    }

    @Override
    protected ObjectEditor<CustomerCategory> createObjectEditor() {
        // categories are named in the table
        return null;
    }

    @Override
    public String getTypeName() {
        return "Customer Category";
    }

    @Override
    protected CustomerCategory createNewObject() {
        String name = JOptionPane.showInputDialog(getScreenPanel(), "Name of the new category:", "New Customer Category", JOptionPane.QUESTION_MESSAGE);
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        CustomerCategory category = new CustomerCategory();
        category.setLabel(name.trim());
        return category;
    }

    @Override
    protected String getObjectLabel(CustomerCategory category) {
        return category.getLabel();
    }
}
