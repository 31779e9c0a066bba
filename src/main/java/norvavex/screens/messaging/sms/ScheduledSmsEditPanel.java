/*
 * Edits a ScheduledMessage through a command combo, a weekday combo, an HH:mm time spinner, and a
 * phone-number field with Add and Remove buttons above a destinations table. The table shows
 * destinationList, a local copy that setObject, addDestination and removeSelectedDestination each
 * refill from the edited object's destination list. The object therefore stays the source and the
 * table only mirrors it. Add and Remove both work on getObject, so setObject must have run before
 * either button is used.
 */
package norvavex.screens.messaging.sms;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.message.Command;
import ordermate.database.message.MessageDestination;
import ordermate.database.message.ScheduledMessage;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

import org.jdesktop.swingx.combobox.ListComboBoxModel;

public class ScheduledSmsEditPanel extends AbstractObjectEditor<ScheduledMessage>
{
	private final String TIME_SPINNER_FORMAT = "HH:mm";
	private EventList<Command> commandList;
	private EventList<String> weekdayList;
	private ListComboBoxModel weekdayComboboxModel;
	private PersistentObjectTable<MessageDestination> destinationsTable;
	/**
	 * Final and refilled in place, so the table built on it never needs to be rebound.
	 */
	private final EventList<MessageDestination> destinationList = new BasicEventList<MessageDestination>();
	private JPanel destinationsPanel;
	/**
	 * Created in getDestinationPanel, which initUI calls before getMessageDestinationTable, so it
	 * exists before the table's selection listener can fire.
	 */
	private Button removeButton;

	public ScheduledSmsEditPanel()
	{
		initUI();
	}

	private void initUI()
	{
		setLayout(new BorderLayout());
		FieldPanelBuilder builder = new FieldPanelBuilder();

		JComboBox commandBox = setupComboBox(ScheduledMessage.Properties.COMMAND, getCommandList());
		JPanel panelCommand = new JPanel();
		panelCommand.add(commandBox);

		// The NotEmptyValidator makes a blank day invalid.
		JComboBox weekdayBox = setupComboBox(ScheduledMessage.Properties.DAY, getWeekdayComboboxModel(), new NotEmptyValidator());
		JSpinner timeSpinner = setupDateSpinner(ScheduledMessage.Properties.TIME, TIME_SPINNER_FORMAT, null, null);
		JLabel labelTime = new JLabel("Time");
		JPanel panelDayTime = new JPanel();
		panelDayTime.add(weekdayBox);
		panelDayTime.add(labelTime);
		panelDayTime.add(timeSpinner);

		builder.addRow("Command", panelCommand);
		builder.addRow("Day", panelDayTime);
		builder.addRow("Phone Number", getDestinationPanel());
		add(builder.getPanel(), BorderLayout.NORTH);
		add(getMessageDestinationTable(), BorderLayout.CENTER);
	}

	@Override
	public void setObject(ScheduledMessage toEdit)
	{
		// The mirror is refilled before super.setObject, so the table already holds the new
		// object's numbers when the base editor binds to the object.
		NorvaVexAdminGuiUtils.getInstance().refreshList(destinationList, toEdit.getDestination());
		super.setObject(toEdit);
	}

	private PersistentObjectTable<MessageDestination> getMessageDestinationTable()
	{
		if (destinationsTable == null)
		{
			destinationsTable = new PersistentObjectTable<MessageDestination>(destinationList, new ColumnTableFormat(
					new ColumnFormat[] { new PropertyColumnFormat("Phone Number", MessageDestination.Properties.DESTINATION) }));
			destinationsTable.addSelectionChangeListener(new ListSelectionListener()
			{

				public void valueChanged(ListSelectionEvent e)
				{
					// Remove stays enabled only while a destination row is selected.
					removeButton.setEnabled(destinationsTable.getSelectedObject() != null);
				}
			});
		}
		return destinationsTable;
	}

	private JPanel getDestinationPanel()
	{
		if (destinationsPanel == null)
		{
			destinationsPanel = new JPanel();
			JTextField phoneNumber = new JTextField(20);
			Button addButton = new Button("Add");
			addButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The text field is cleared only when the number was added; a duplicate is
					// left in the field.
					if (addDestination(phoneNumber.getText()))
					{
						phoneNumber.setText("");
					}
				}
			});
			removeButton = new Button("Remove");
			removeButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if (removeSelectedDestination())
					{
						((Button) e.getSource()).setEnabled(true);
					}
				}
			});
			removeButton.setEnabled(false);
			destinationsPanel.add(phoneNumber);
			destinationsPanel.add(addButton);
			destinationsPanel.add(removeButton);
		}
		return destinationsPanel;
	}

	/**
	 * Returns false without changing anything when an existing destination has exactly the same
	 * string. The match is exact, so "0400 000 000" and "0400000000" both get in. An empty string
	 * is compared and added like any other.
	 */
	private boolean addDestination(String newDestination)
	{
		List<MessageDestination> destinations = getObject().getDestination();
		if (!destinations.isEmpty())
		{
			for (MessageDestination dest : destinations)
			{
				if (dest.getDestination().equals(newDestination))
				{
					return false;
				}
			}
		}
		MessageDestination newDestinationInstance = new MessageDestination();
		newDestinationInstance.setDestination(newDestination);
		destinations.add(newDestinationInstance);
		// The list is written back with setDestination and then copied into destinationList, so
		// the new row appears in the table.
		getObject().setDestination(destinations);
		NorvaVexAdminGuiUtils.getInstance().refreshList(destinationList, getObject().getDestination());
		return true;
	}

	@SuppressWarnings("unchecked")
	private boolean removeSelectedDestination()
	{
		MessageDestination selected = getMessageDestinationTable().getSelectedObject();
		if (selected != null)
		{
			List<MessageDestination> destinations = getObject().getDestination();
			if (destinations.contains(selected))
			{
				destinations.remove(selected);
				// The add path calls neither save nor delete, whereas removal calls delete on the
				// destination at once.
				selected.delete();
				NorvaVexAdminGuiUtils.getInstance().refreshList(destinationList, getObject().getDestination());
				return true;
			}
		}
		return false;
	}

	private ComboBoxModel getWeekdayComboboxModel()
	{
		if (weekdayComboboxModel == null)
		{
			weekdayComboboxModel = new ListComboBoxModel(getWeekdayList());
		}
		return weekdayComboboxModel;
	}

	private EventList<String> getWeekdayList()
	{
		if (weekdayList == null)
		{
			// getWeekdays returns an array indexed by the Calendar day constants, with an empty
			// string at index 0. Skipping empty strings leaves the seven default-locale names in
			// Sunday-first order, upper-cased, for example "SUNDAY".
			List<String> weekdaysList = Arrays.asList(new DateFormatSymbols().getWeekdays());
			List<String> capitalweekdays = new ArrayList<String>();
			for (String day : weekdaysList)
			{
				if (!day.equals(""))
				{
					capitalweekdays.add(day.toUpperCase());
				}
			}
			weekdayList = GlazedLists.eventList(capitalweekdays);
		}
		return weekdayList;
	}

	private EventList<Command> getCommandList()
	{
		if (commandList == null)
		{
			// Command choices are read once from Command.getAllCommands and kept for the life of
			// the panel.
			commandList = GlazedLists.eventList(Command.getAllCommands());
		}
		return commandList;
	}
}
