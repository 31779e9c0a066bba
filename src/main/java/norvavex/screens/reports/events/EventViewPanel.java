/*
 * Shows one event log record read-only, with labels for user, terminal, type and timestamp above a
 * scrollable message area. setObject copies the record's values into the widgets, writing an empty
 * string for a missing user or terminal. Saving and reverting do nothing, and the GUI always
 * reports itself valid, so the editor dialog never blocks on input.
 */
package norvavex.screens.reports.events;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.util.DateDMY;

import java.awt.BorderLayout;
import java.sql.Time;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ordermate.database.misc.EventLogRecord;
import ordermate.gui.FieldPanelBuilder;

public class EventViewPanel implements ObjectEditor<EventLogRecord>
{
	private EventLogRecord eventLogRecord;
	private JLabel user;
	private JLabel terminal;
	private JLabel type;
	private JLabel timeStamp;
	private JTextArea message;

	private FieldPanelBuilder builder;
	private JPanel mainPanel = new JPanel();

	public EventViewPanel()
	{
		// BorderLayout puts the label rows at the top and lets the message area take the rest of
		// the space.
		this.mainPanel.setLayout(new BorderLayout());
		builder = new FieldPanelBuilder();
		user = addTextField("User: ");
		terminal = addTextField("Terminal: ");
		type = addTextField("Type: ");
		timeStamp = addTextField("Timestamp: ");
		message = createTextAreaField();
		mainPanel.add(builder.getPanel(), BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane(message); 
		mainPanel.add(scrollPane, BorderLayout.CENTER);
	}
	
	/**
	 * Each call adds a labelled row to the builder, in call order, and returns the label so that
	 * setObject can write to it later.
	 */
	protected JLabel addTextField(String title) {
		JLabel label = new JLabel();
		this.builder.addRow(title, label);
		return label;
	}
	
	protected JTextArea createTextAreaField() {
		// Starts 5 rows by 80 columns, and the scroll pane holds any longer message. It is not
		// editable, because this panel only views records.
		JTextArea area = new JTextArea(5,80);
		area.setEditable(false);
		return area;
	}
	
	@Override
	public JComponent getComponent()
	{
		return mainPanel;
	}

	@Override
	public EventLogRecord getObject()
	{
		return this.eventLogRecord;
	}

	@Override
	public void setObject(EventLogRecord toView)
	{
		// toView must not be null, since the record is dereferenced right away.
		this.eventLogRecord = toView;
		if(this.eventLogRecord.getUser() !=null){
			user.setText(this.eventLogRecord.getUser().toString());
		} else {
			user.setText("");
		}
		if(this.eventLogRecord.getTerminal() != null){
			terminal.setText(this.eventLogRecord.getTerminal().toString());
		} else {
			terminal.setText("");
		}
		type.setText(this.eventLogRecord.getType());
		// timestamp shows the date followed by the time
		String stamp = "";
		// The date and the time are optional and independent. With both present the text is the
		// date, a space, then the time. With only one present it is that part alone, and with
		// neither it is empty.
		if(this.eventLogRecord.getEventDate()!= null){
			DateDMY date = new DateDMY(this.eventLogRecord.getEventDate());
			stamp = date.toString();
		}
		if(this.eventLogRecord.getEventTime() != null){
			// Goes through the string form, so getEventTime().toString() must be in hh:mm:ss form
			// or Time.valueOf throws IllegalArgumentException.
			Time time = Time.valueOf(this.eventLogRecord.getEventTime().toString());
			stamp = stamp.isEmpty() ? time.toString() : stamp + " " + time.toString();
		}
		timeStamp.setText(stamp);
		message.setText(this.eventLogRecord.getMessage());
	}

	@Override
	public final boolean isGuiValid()
	{
		return true;
	}

	@Override
	public final void saveObject()
	{
	}

	@Override
	public void revertObject()
	{
	}

}
