/*
 * Wraps a supplied list of customers in a Glazed Lists event list and shows it in a table that
 * fills the panel's centre, with one column per customer property from title through to comments.
 * The constructor sets a border layout before building the table, because the table is placed at
 * BorderLayout.CENTER.
 */
package norvavex.screens.customers.external;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.sales.Customer;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class ImportedCustomerPanel extends JPanel{

	private EventList<Customer> customers;
	private PersistentObjectTable<Customer> customerTable;
	boolean back;
	JButton backButton;

	public ImportedCustomerPanel(List<Customer> customers){
		super(new BorderLayout());
		// GlazedLists.eventList builds a new event list holding the given customers, so later
		// changes to the caller's list are not seen by the table.
		this.customers=GlazedLists.eventList(customers);
		createTable();
	}

	private void createTable() {
		// Columns appear in the order of this array, so reordering entries here reorders the
		// table's columns.
		customerTable = new PersistentObjectTable<Customer>(customers, new ColumnTableFormat(new AbstractColumnFormat[] {
				new PropertyColumnFormat(Customer.Properties.TITLE),
				new PropertyColumnFormat(Customer.Properties.FIRST_NAME),
				new PropertyColumnFormat(Customer.Properties.LAST_NAME),
				new PropertyColumnFormat(Customer.Properties.PRIMARY_PHONE_NUMBER),
				new PropertyColumnFormat(Customer.Properties.SECONDARY_PHONE_NUMBER),
				new PropertyColumnFormat(Customer.Properties.E_MAIL),
				new PropertyColumnFormat(Customer.Properties.DOB),
				new PropertyColumnFormat(Customer.Properties.ANNIVERSARY),
				new PropertyColumnFormat(Customer.Properties.GENDER),
				new PropertyColumnFormat(Customer.Properties.LOYALTY_POINTS),
				new PropertyColumnFormat(Customer.Properties.COMPANY),
				new PropertyColumnFormat(Customer.Properties.OCCUPATION),
				new PropertyColumnFormat(Customer.Properties.ROOM_APT_NUMBER),
				new PropertyColumnFormat(Customer.Properties.HOUSE_NUMBER),
				new PropertyColumnFormat(Customer.Properties.STREET_NAME),
				new PropertyColumnFormat(Customer.Properties.STREET_TYPE),
				new PropertyColumnFormat(Customer.Properties.SUBURB),
				new PropertyColumnFormat(Customer.Properties.STATE),
				new PropertyColumnFormat(Customer.Properties.POSTCODE),
				new PropertyColumnFormat(Customer.Properties.STREET_DIR_REF),
				new PropertyColumnFormat(Customer.Properties.CATEGORY),
				new PropertyColumnFormat(Customer.Properties.CARD_ID),
				new PropertyColumnFormat(Customer.Properties.COMMENTS)
		}));

		// Depends on the BorderLayout passed to super in the constructor; under another layout
		// this constraint would not place the table in the centre.
		add(customerTable, BorderLayout.CENTER);
		backButton = new JButton("Back");

	}

}
