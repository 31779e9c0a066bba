/*
 * Pairs a text field with a "..." button that opens a file chooser; the chosen file's absolute
 * path goes into the field, and registered ChangeListeners are notified. The chooser is built on
 * the first button press and then reused. It starts in the directory named by the field's text at
 * that moment and uses the filter and directories-only flag passed to the constructor. Typing
 * directly into the field notifies no one; only setText and the chooser do.
 */
package norvavex.components.controls;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

/**
 * This panel provides simple means to select a file path.
 * It is composed of a text field which displays the string value of the
 * selected file along with a button that allows the user to
 * select a file from the filesystem using a file dialog.
 */
@SuppressWarnings("serial")
public class FileSelectionFieldPanel extends JPanel implements ActionListener {

	private boolean dirsOnly;

	private FileFilter	filter;
	private JButton		selectButton;
	private JTextField	textField;
	/**
	 * Null until the first button press, so the filter and mode are fixed from then on.
	 */
	private JFileChooser	chooser;

	/**
	 * List of listeners that will get notifications of changes in the value.
	 */
	private List<ChangeListener> changeListeners;

	public FileSelectionFieldPanel() {
		// 20 columns, no filter, and the chooser's default selection mode.
		this(20, null, false);
	}

	public FileSelectionFieldPanel(int numCols, FileFilter fileFilter, boolean directoriesOnly) {
		// Zero gaps keep the field and button flush.
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// Builds textField, so it must run before setColumns on the next line.
		setupComponents();
		textField.setColumns(numCols);
		filter = fileFilter;
		dirsOnly = directoriesOnly;
	}
	
	/**
	 * Passes the enabled state on to both children, because disabling a JPanel alone leaves them
	 * active.
	 */
	public void setEnabled(boolean value){
		super.setEnabled(value);
		selectButton.setEnabled(value);
		textField.setEnabled(value);
	}

	private void setupComponents() {
		selectButton = new JButton("...");
		selectButton.getInsets().left = 0;
		selectButton.getInsets().right = 0;
		selectButton.addActionListener(this);
		textField = new JTextField(20);

		add(textField);
		add(selectButton);
	}

	public JTextField getTextField() {
		return textField;
	}

	/**
	 * Every call notifies the listeners, even when the text is unchanged.
	 */
	public void setText(String value) {
		textField.setText(value);
		fireChange();
	}

	public String getText() {
		return textField.getText();
	}

	public File getSelectedFile() {
		String value = textField.getText();
		// Empty or null text means no selection; any other text becomes a File, whether or not it
		// exists.
		if (value == null || value.isEmpty()) { return null; }
		return new File(value);
	}

	/**
	 * Created on first use; adding the same listener twice means it is notified twice.
	 */
	public void addChangeListener(ChangeListener listener) {
		if (changeListeners == null) {
			changeListeners = new ArrayList<ChangeListener>();
		}
		changeListeners.add(listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		if (changeListeners != null) {
			changeListeners.remove(listener);
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (chooser == null) {
			chooser = new JFileChooser(textField.getText());
			if (filter != null) chooser.setFileFilter(filter);
			if (dirsOnly) chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}
		// Cancelling or closing the dialog leaves the text unchanged.
		int result = chooser.showOpenDialog(this);
		if (result == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			if (file != null) {
				setText(file.getAbsolutePath());
				fireChange();
			}
		}
	}

	/**
	 * Listeners run in the order they were added, and every event's source is this panel.
	 */
	private void fireChange() {
		if (changeListeners != null && changeListeners.size() > 0) {
			ChangeEvent changeEvent = new ChangeEvent(this);
			for (ChangeListener listener : changeListeners) {
				listener.stateChanged(changeEvent);
			}
		}
	}
}
