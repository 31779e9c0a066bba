/*
 * Shows message destinations in a table of phone numbers, each with the commands of its scheduled
 * messages, and adds a send action from a new SmsSenderPanelWrapper. No editor is supplied, and
 * canCreateOrDelete returns false, so the base table state gets neither an editor nor create and
 * delete.
 */
package norvavex.screens.messaging.sms;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.PropertyListColumnFormat;

import ordermate.database.message.Command;
import ordermate.database.message.MessageDestination;
import ordermate.database.message.ScheduledMessage;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class SmsActivatedPhoneNumbersState extends AbstractEditableTableState<MessageDestination>
{

	public SmsActivatedPhoneNumbersState()
	{
		super("Activated Phone Numbers", AllPermissions.MESSAGING, "Show and edit all activated Phone numbers.");
		addAction(new SmsSenderPanelWrapper().getSendAction());
	}

	@Override
	protected ObjectEditor<MessageDestination> createObjectEditor()
	{
		// Returning null leaves destinations without an editor on this screen.
		return null;
	}

	@Override
	public String getTypeName()
	{
		return "Activated Destinations";
	}

	@Override
	public boolean canCreateOrDelete()
	{
		return false;
	}

	@Override
	protected TableStateCentralArea<MessageDestination> createCentralArea()
	{
		// The second column uses PropertyListColumnFormat over each destination's scheduled
		// messages and reads the COMMAND property of each one as a Command; the last argument is
		// null.
		PersistentObjectTable<MessageDestination> table = new PersistentObjectTable<MessageDestination>(getObjectList(), new ColumnTableFormat(
				new ColumnFormat[] { new PropertyColumnFormat("Phone Number", MessageDestination.Properties.DESTINATION), new PropertyListColumnFormat(MessageDestination.Properties.SCHEDULED_MESSAGE, ScheduledMessage.Properties.COMMAND,
						"Command", Command.class, null) }));
		return table;
	}

	@Override
	protected Class<MessageDestination> getDisplayingType()
	{
		return MessageDestination.class;
	}
}
