/*
 * Table editor for a customer display's messages, where the type column is read-only and only the
 * message text is editable. Rows come from the display's message collection. New rows are Custom
 * messages attached to the display. Removal acts only on Custom messages, so messages of other
 * types stay on the display.
 */
package norvavex.screens.setup.devices.customerdisplay;

import ca.odell.glazedlists.BasicEventList;

import java.util.Collection;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.misc.customerdisplay.AbstractCustomerDisplay;
import ordermate.database.misc.customerdisplay.CustomerDisplayMessage;
import ordermate.database.misc.customerdisplay.CustomerDisplayMessageType;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class CustomerDisplayMessageEditor extends TableListObjectEditor<AbstractCustomerDisplay, CustomerDisplayMessage> {

	public CustomerDisplayMessageEditor() {
		super(new PersistentObjectTable<CustomerDisplayMessage>(new BasicEventList<CustomerDisplayMessage>(),
				new ColumnTableFormat(
				new ColumnFormat[] { 
						new PropertyColumnFormat(CustomerDisplayMessage.Properties.MESSAGE_TYPE),
						new EditablePropertyColumnFormat("Message", CustomerDisplayMessage.Properties.MESSAGE) })));

	}

	@Override
	public CustomerDisplayMessage createNewObject() {
		// The new message is built with the display as its owner, and addObjectToParent then adds
		// it to the display's list.
		return new CustomerDisplayMessage(getObject(), CustomerDisplayMessageType.Custom);
	}

	@Override
	public void addObjectToParent(CustomerDisplayMessage toAdd) {
		getObject().addMessage(toAdd);
	}

	@Override
	public void removeObjectFromParent(CustomerDisplayMessage toRemove) {
		// For non-Custom messages nothing happens, so built-in message types cannot be deleted
		// from here.
		if (CustomerDisplayMessageType.Custom.equals(toRemove.getMessageType())) {
			getObject().removeMessage(toRemove);
			// The message is taken off the display's list before deleteChild is called on it.
			toRemove.deleteChild();
		}
	}

	@Override
	public Collection<CustomerDisplayMessage> getParentList() {
		return getObject().getMessages();
	}

}
