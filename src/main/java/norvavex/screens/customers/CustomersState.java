package norvavex.screens.customers;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.util.Price;

import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JComboBox;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.objectsearch.CustomerSearcherGui;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.ResolvingColumnFormat;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.customers.external.ImportCustomerAction;
import norvavex.screens.customers.stats.AverageSpendResolver;
import norvavex.screens.customers.stats.LastOrderResolver;
import norvavex.screens.customers.stats.TotalOrderResolver;
import norvavex.screens.customers.stats.TotalSpendingResolver;

import ordermate.database.sales.Customer;
import ordermate.database.sales.CustomerCategory;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * The customer list: search, add, edit and delete customers, import them from CSV, with their
 * order statistics beside their details.
 */
public class CustomersState extends AbstractEditableTableState<Customer> {

    public CustomersState() {
        super("Customers", AllPermissions.CUSTOMER_ADMIN, "View and manage your customers.");
    }

    @Override
    protected void init() {
        if (initCalled) {
            return;
        }
        super.init();
        addAction(new ImportCustomerAction());
        ImportCustomerAction.doAfterActionHandled.connect(this, "refresh");
    }

    @Override
    protected NorvaVexObjectSearch<Customer> createSearchPanelFactory() {
        return new CustomerSearcherGui(GlazedLists.eventList(CustomerCategory.getAllCategories()), null, true);
    }

    @Override
    protected TableStateCentralArea<Customer> createCentralArea() {
        ColumnTableFormat format = new ColumnTableFormat(CustomerSearcherGui.DEFAULT_TABLE_FORMAT.getColumns());
        format.addColumn(new PropertyColumnFormat(Customer.Properties.E_MAIL));
        format.addColumn(new PropertyColumnFormat(Customer.Properties.CATEGORY));
        format.addColumn(new ResolvingColumnFormat("Orders", Integer.class, new TotalOrderResolver()));
        format.addColumn(new ResolvingColumnFormat("Total Spend", Price.class, new TotalSpendingResolver()));
        format.addColumn(new ResolvingColumnFormat("Average Spend", Price.class, new AverageSpendResolver()));
        format.addColumn(new ResolvingColumnFormat("Last Order", Date.class, new LastOrderResolver()));
        return new PersistentObjectTable<Customer>(getObjectList(), format);
    }

    @Override
    protected Class<Customer> getDisplayingType() {
        return Customer.class;
    }

    @Override
    protected ObjectEditor<Customer> createObjectEditor() {
        return new CustomerEditor();
    }

    @Override
    public String getTypeName() {
        return "Customer";
    }

    @Override
    protected Customer createNewObject() {
        Customer customer = new Customer();
        customer.setCreated(new Date());
        return customer;
    }

    @Override
    protected String getObjectLabel(Customer customer) {
        return customer.getName();
    }

    /**
     * Edits a customer's name, contact details, address, category and comments.
     */
    private static class CustomerEditor extends AbstractObjectEditor<Customer> {

        CustomerEditor() {
            setLayout(new BorderLayout());
            FieldPanelBuilder builder = new FieldPanelBuilder();
            builder.addRow("Title", setupTextField(Customer.Properties.TITLE, 6));
            builder.addRow("First Name", setupTextField(Customer.Properties.FIRST_NAME, 20));
            builder.addRow("Last Name", setupTextField(Customer.Properties.LAST_NAME, 20));
            builder.addRow("Company", setupTextField(Customer.Properties.COMPANY, 20));
            builder.addRow("Phone", setupTextField(Customer.Properties.PRIMARY_PHONE_NUMBER, 15));
            builder.addRow("Other Phone", setupTextField(Customer.Properties.SECONDARY_PHONE_NUMBER, 15));
            builder.addRow("E-mail", setupTextField(Customer.Properties.E_MAIL, 25));
            builder.addRow("Room/Apt", setupTextField(Customer.Properties.ROOM_APT_NUMBER, 6));
            builder.addRow("House Number", setupTextField(Customer.Properties.HOUSE_NUMBER, 6));
            builder.addRow("Street", setupTextField(Customer.Properties.STREET_NAME, 20));
            builder.addRow("Street Type", setupTextField(Customer.Properties.STREET_TYPE, 8));
            builder.addRow("Suburb", setupTextField(Customer.Properties.SUBURB, 20));
            builder.addRow("State", setupTextField(Customer.Properties.STATE, 8));
            builder.addRow("Postcode", setupTextField(Customer.Properties.POSTCODE, 8));
            JComboBox category = setupNullableComboBox(Customer.Properties.CATEGORY,
                    GlazedLists.eventList(CustomerCategory.getAllCategories()), "<none>");
            builder.addRow("Category", category);
            builder.addRow("Comments", setupTextArea(Customer.Properties.COMMENTS, 25, 3, null));
            add(builder.getPanel(), BorderLayout.CENTER);
        }
    }
}
