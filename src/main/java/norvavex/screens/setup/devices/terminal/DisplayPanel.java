/*
 * Panel for a terminal's display settings: it keeps the terminal it was built for and puts a panel
 * from setupGuiPanel on both the west and east sides. Each call to setupGuiPanel creates a new
 * combo box and overwrites the field, so the field ends up holding the combo from the second call.
 */
package norvavex.screens.setup.devices.terminal;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.hardware.Terminal;
import ordermate.gui.FieldPanelBuilder;

public class DisplayPanel extends AbstractObjectEditor {

	private Terminal terminal;
	private JComboBox screenResolution;
	
	public DisplayPanel(Terminal theTerminal) {
		setLayout(new BorderLayout());
		terminal = theTerminal;
		
		add(setupGuiPanel(), BorderLayout.WEST);
		add(setupGuiPanel(), BorderLayout.EAST);
		
	}

	private JPanel setupGuiPanel() {
		FieldPanelBuilder builder = new FieldPanelBuilder();
		// The combo is created with no items; nothing on this class fills it.
		screenResolution = new JComboBox();
		builder.addRow("Waitermate Terminals: ", screenResolution);
		
		
		return null;
	}
}
