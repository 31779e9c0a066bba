/*
 * Editor panel for one terminal's list of modes, showing them in an editable table with add and
 * remove buttons. The modes are copied into an event list at construction, and every change the
 * buttons make goes to that list, not to the terminal. Callers read the result with
 * getTerminalModes. The table and buttons are built in a later event-dispatch task, so the table
 * field is null until that task has run.
 */
package norvavex.screens.setup.devices.terminal;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import norvavex.adminkit.AddRemoveButtonPanel;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.table.PersistentObjectTable;

import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.TerminalMode;
import ordermate.database.users.AllPermissions;

public class TerminalModePanel extends AbstractObjectEditor {

	private Terminal terminal;
	
	private EventList<TerminalMode> terminalModes;
	private PersistentObjectTable<TerminalMode> terminalModesTable;
	
	public TerminalModePanel(Terminal theTerminal) {
		setLayout(new BorderLayout());
		terminal = theTerminal;
		terminalModes = new BasicEventList<TerminalMode>();
		// Copies the terminal's modes once; later changes to the terminal are not seen by this
		// panel.
		terminalModes.addAll(terminal.getTerminalModes());
		// Component building is deferred to the event thread, and setupButtonPanel is called
		// inside the same task because it needs the table to already exist.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				terminalModesTable = new PersistentObjectTable<TerminalMode>(terminalModes, new TerminalModeTableFormat());
				// Size and preferred size are both taken from the inner table's current size,
				// which sets how much room the layout gives it.
				terminalModesTable.setSize(terminalModesTable.getTable().getSize());
				terminalModesTable.setPreferredSize(terminalModesTable.getTable().getSize());
				add(terminalModesTable, BorderLayout.CENTER);
				JPanel buttonContainer = new JPanel(new BorderLayout());
				buttonContainer.add(setupButtonPanel(), BorderLayout.NORTH);
				add(buttonContainer, BorderLayout.EAST);
			}
		});
	}

	private JPanel setupButtonPanel() {
		// Editing is turned off, so modes are changed only through the table's own editable
		// columns; the button panel is built with the terminal-mode permission.
		AddRemoveButtonPanel buttonPanel = new AddRemoveButtonPanel.AddRemovePanelBuilder().setAllowAdd(true).setAllowRemove(true).setAllowEdit(false).setCrudPermissions(AllPermissions.CONFIG_TERMINAL_MODES).build();
		buttonPanel.addAddActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				addObject();
			}
		});
		buttonPanel.addRemoveActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				removeObject();
			}
		});
		// Ties the remove button to table selection, so it is only usable while a mode is
		// selected.
		terminalModesTable.addSelectionDependentAction(buttonPanel.getRemoveAction());
		return buttonPanel;
		
	}
	
	public List<TerminalMode> getTerminalModes() {
		// Returns a new list, so changes the caller makes to it do not affect the panel's list.
		return new ArrayList<TerminalMode>(terminalModes);
	}

	private void addObject() {
		// Every added mode starts with the same fixed mode string; label and sequence are then set
		// in the table.
		TerminalMode mode = new TerminalMode("Tables");
		terminalModes.add(mode);
	}
	
	private void removeObject() {
		// The selected mode is looked up only after the user confirms, so a "No" answer changes
		// nothing.
		int result = JOptionPane.showConfirmDialog(new JFrame(), "Are you sure you wish to delete the selected Terminal Mode? \nThis operation cannot be undone.", "Delete supplier?", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		if (result == JOptionPane.YES_OPTION) {
			TerminalMode modeToDelete = terminalModesTable.getSelectedObject();
			terminalModes.remove(modeToDelete);
		}
	}
}
