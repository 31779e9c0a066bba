/*
 * Table state for scheduled SMS messages, with columns for command, time, day and destination.
 * createObjectEditor returns a new ScheduledSmsEditPanel on every call, while getScheduledEditor
 * caches a separate instance of its own. The constructor adds a send action from a new
 * SmsSenderPanelWrapper.
 */
package norvavex.screens.messaging.sms;

import au.com.ordermate.gui.ObjectEditor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.message.ScheduledMessage;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class SmsScheduledTableState extends AbstractEditableTableState<ScheduledMessage>
{

	private ScheduledSmsEditPanel scheduledSmsEditor;

	public SmsScheduledTableState()
	{
		super("Scheduled SMS Messaging", AllPermissions.MESSAGING, "Scheduled SMS Messaging...");
		addAction(new SmsSenderPanelWrapper().getSendAction());
	}

	@Override
	protected ObjectEditor<ScheduledMessage> createObjectEditor()
	{
		// A new panel per call, so no editor state carries over between calls.
		return new ScheduledSmsEditPanel();
	}

	@Override
	public String getTypeName()
	{
		return "Scheduled SMS";
	}

	@Override
	protected TableStateCentralArea<ScheduledMessage> createCentralArea()
	{
		// Matches the editor spinner's "HH:mm" pattern, so the column shows only the 24-hour time,
		// for example 14:05.
		DateFormat dateFormat = new SimpleDateFormat("HH:mm");

		PersistentObjectTable<ScheduledMessage> table = new PersistentObjectTable<ScheduledMessage>(getObjectList(), new ColumnTableFormat(new ColumnFormat[] {
				new PropertyColumnFormat(ScheduledMessage.Properties.COMMAND), new PropertyColumnFormat(ScheduledMessage.Properties.TIME, dateFormat), new PropertyColumnFormat(ScheduledMessage.Properties.DAY),
				new PropertyColumnFormat(ScheduledMessage.Properties.DESTINATION) }));
		return table;
	}

	@Override
	protected Class<ScheduledMessage> getDisplayingType()
	{
		return ScheduledMessage.class;
	}
	
	private ScheduledSmsEditPanel getScheduledEditor()
	{
		if(scheduledSmsEditor == null)
		{
			scheduledSmsEditor = new ScheduledSmsEditPanel();
		}
		return scheduledSmsEditor;
	}
}
