/*
 * A labelled text field for wizard pages: the prompt sits above the entry in a two-row grid, and
 * getInput returns whatever has been typed.
 */
package norvavex.adminkit.wizard;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class WizardTextEntry extends JPanel{
	private JLabel labelPrompt;
	private JTextField labelEntry;
	
	public WizardTextEntry(String labelText) {
		// With no default, the field starts empty.
		this(labelText, "");
	}
	public WizardTextEntry(String labelText, String defaultEntryText) {
		setLayout(new GridLayout(2, 1));
		labelPrompt = new JLabel(labelText);
		labelEntry = new JTextField(defaultEntryText);
		labelPrompt.setBorder(new EmptyBorder(0,2,0,0));
		add(labelPrompt, 0);
		add(labelEntry, 1);
	}
	
	public String getInput() {
		return labelEntry.getText();
	}
	
	public void setColumns(int cols) {
		labelEntry.setColumns(cols);
	}
}
