/*
 * Edits one replacement pair in a single row: the "Replace This" field holds the key and the "With
 * This" field holds the value, both read and written as plain text.
 */
package norvavex.screens.setup.configuration.printing;

import au.com.ordermate.gui.GraphPaperLayout;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edit panel for replaceText class to edit key-value on each line
 * <p>Title: ReplacementPanel</p>
 */
class ReplacementPanel extends JPanel {

	private JTextField replaceThisField = new JTextField(20);
	private JTextField withThisField = new JTextField(20);

	ReplacementPanel() {
		// On the 20 by 20 grid, the labels sit in column 1 and the fields in column 10. The first
		// pair is at row 1 and the second at row 10, each 9 cells wide and tall.
		super(new GraphPaperLayout(20, 20));
		JLabel replaceLabel = new JLabel("Replace This");
		JLabel withLabel = new JLabel("With This");
		add(replaceLabel, new Rectangle(1, 1, 9, 9));
		add(withLabel, new Rectangle(1, 10, 9, 9));
		add(replaceThisField, new Rectangle(10, 1, 9, 9));
		add(withThisField, new Rectangle(10, 10, 9, 9));
	}

	void setKey(String key) {
		replaceThisField.setText(key);
	}

	void setValue(String value) {
		withThisField.setText(value);
	}

	String getKey() {
		return replaceThisField.getText();
	}

	String getValue() {
		return withThisField.getText();
	}

}
