/*
 * Defines the three editable columns of the terminal mode table: mode, label and sequence. The
 * mode column uses an auto-complete combo whose choices are every mode loaded from
 * TerminalMode.getAllModes when the format is constructed.
 */
package norvavex.screens.setup.devices.terminal;

import ca.odell.glazedlists.BasicEventList;

import java.util.Arrays;

import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.hardware.TerminalMode;
import ordermate.reports.table.ColumnFormat;

public class TerminalModeTableFormat extends ColumnTableFormat {
	/**
	 * Filled once in the constructor; a format built earlier does not see modes added later.
	 */
	BasicEventList allTerminalModes = new BasicEventList();
	public TerminalModeTableFormat() {
		allTerminalModes.addAll(TerminalMode.getAllModes());
		addColumns(Arrays.asList(new ColumnFormat[] {
				new EditablePropertyColumnFormat(TerminalMode.Properties.MODE).setCustomEditor(new AutoCompleteComboCellEditor(allTerminalModes)),
				new EditablePropertyColumnFormat(TerminalMode.Properties.LABEL),
				new EditablePropertyColumnFormat(TerminalMode.Properties.SEQUENCE)
		}));
	}
}
