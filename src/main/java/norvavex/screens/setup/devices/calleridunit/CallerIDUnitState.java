/*
 * Sets up the Caller ID Units table screen: it supplies a CallerIDUnitEditor for adding and
 * changing units, and a table made of the shared device columns plus two line columns.
 */
package norvavex.screens.setup.devices.calleridunit;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.screens.setup.devices.DeviceTableFormat;

import ordermate.database.hardware.physical.callerid.CallerIDUnit;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * State for editing {@link CallerIDUnit}s. Based on {@link AbstractEditableTableState},
 * with a {@link DeviceTableFormat} extended with the Number Of Lines and Line Numbers Start At properties.
 */
public class CallerIDUnitState extends AbstractEditableTableState<CallerIDUnit> {

	public CallerIDUnitState() {
		super("Caller ID Units", null, "View, add and configure Caller ID Units.");
	}

	@Override
	protected ObjectEditor<CallerIDUnit> createObjectEditor() {
		return new CallerIDUnitEditor();
	}

	@Override
	public String getTypeName() {
		return "Caller ID Unit";
	}

	@Override
	protected TableStateCentralArea<CallerIDUnit> createCentralArea() {
		// Starts from the shared device columns and appends Number Of Lines and Line Numbers Start
		// At, the same two properties the editor binds to spinners, so the table shows what the
		// editor sets.
		DeviceTableFormat format = new DeviceTableFormat();
		format.addColumn(new PropertyColumnFormat("Number Of Lines", CallerIDUnit.Properties.NUMBER_OF_LINES));
		format.addColumn(new PropertyColumnFormat("Line Numbers Start At", CallerIDUnit.Properties.LINE_NUMBERS_START_AT));

		// The table is built over the state's object list, so it lists whichever units the base
		// state holds.
		PersistentObjectTable<CallerIDUnit> gui = new PersistentObjectTable<CallerIDUnit>(getObjectList(), format);
		return gui;
	}

	@Override
	protected Class<CallerIDUnit> getDisplayingType() {
		return CallerIDUnit.class;
	}
}
