/*
 * Setup screen that lists customer displays by terminal, default device and state, and edits them
 * with CustomerDisplayEditor. Creating a display first asks for a type. It then offers only
 * WaiterMate terminals that have no display of that type, and builds an Order or Q&A display for
 * the chosen terminal. createNewObject returns null when the user cancels a dialog or when no
 * terminal is free.
 */
package norvavex.screens.setup.devices.customerdisplay;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.hardware.Terminal;
import ordermate.database.misc.customerdisplay.AbstractCustomerDisplay;
import ordermate.database.misc.customerdisplay.CustomerDisplayType;
import ordermate.database.misc.customerdisplay.OrderCustomerDisplay;
import ordermate.database.misc.customerdisplay.QAndACustomerDisplay;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class CustomerDisplayState extends
		AbstractEditableTableState<AbstractCustomerDisplay> {

	public CustomerDisplayState() {
		super("Customer Display", null, "Do Customer Display thing.");
	}

	@Override
	protected ObjectEditor<AbstractCustomerDisplay> createObjectEditor() {
		return new CustomerDisplayEditor();
	}

	@Override
	public String getTypeName() {
		return "Customer Display";
	}

	@Override
	protected TableStateCentralArea<AbstractCustomerDisplay> createCentralArea() {

		ColumnTableFormat format = new ColumnTableFormat(
				new ColumnFormat[] {
						new PropertyColumnFormat(
								AbstractCustomerDisplay.Properties.TERMINAL),
						new PropertyColumnFormat(
								AbstractCustomerDisplay.Properties.DEFAULT_DEVICE),
						new PropertyColumnFormat(
								AbstractCustomerDisplay.Properties.SYSTEM_STATE) });

		// The table is backed by the base class's object list.
		PersistentObjectTable<AbstractCustomerDisplay> mainTable = new PersistentObjectTable<AbstractCustomerDisplay>(
				getObjectList(), format);

		return mainTable;
	}

	@Override
	protected Class<AbstractCustomerDisplay> getDisplayingType() {
		return AbstractCustomerDisplay.class;
	}

	@Override
	protected AbstractCustomerDisplay createNewObject() {

		CustomerDisplayType displayType = (CustomerDisplayType) Dialogs.showOptionDialog(
				"Select Type", "Please select what type of display:",
				Arrays.asList(CustomerDisplayType.Order, CustomerDisplayType.QAndA));

		// A cancelled type dialog creates nothing.
		if (displayType == null) {
			return null;
		}

		List<Terminal> lonelyTerminals = new ArrayList<Terminal>();

		// Runs one query per terminal. A terminal with only an Order display is offered when
		// creating a Q&A display but not when creating another Order display.
		for (Terminal nextTerminal : Terminal.getAllWaiterMateTerminals()) {

			List<AbstractCustomerDisplay> displays = PersistenceManager
					.getObjectList(
							AbstractCustomerDisplay.class,
							Query.select(AbstractCustomerDisplay.class)
									.equals(AbstractCustomerDisplay.Properties.TERMINAL, nextTerminal).toString(), null);

			boolean foundType = false;

			// The loop keeps going after a match, but the flag only ever turns true, so the result
			// is the same.
			for (AbstractCustomerDisplay display : displays) {
				if (displayType.equals(display.getDisplayType())) {
					foundType = true;

				}
			}

			if (foundType == false) {
				lonelyTerminals.add(nextTerminal);
			}

		}

		// The user is told why nothing was created, and null is returned below.
		if (lonelyTerminals.isEmpty()) {
			Dialogs.showInfoDialog("No Terminals Available",
					"There are no Waitermate Terminals without Customer Displays.");
		} else {
			Object selection = Dialogs.showOptionDialog("Which Terminal",
					"Please Select a Waitermate Terminal", lonelyTerminals);

			if (selection != null) {
				AbstractCustomerDisplay display = createNewCustomerDisplay(displayType, (Terminal) selection);

				return display;
			}
		}

		return null;
	}

	private AbstractCustomerDisplay createNewCustomerDisplay(CustomerDisplayType type, Terminal terminal) {
			
		if (CustomerDisplayType.Order.equals(type)) {
			return new OrderCustomerDisplay(terminal);
		}

		if (CustomerDisplayType.QAndA.equals(type)) {
			return new QAndACustomerDisplay(terminal);
		}

		// Reached only when the type is neither Order nor QAndA. The type dialog offers only those
		// two.
		throw new IllegalArgumentException("Cannot create a customer display for type:" + type);
	}
}
