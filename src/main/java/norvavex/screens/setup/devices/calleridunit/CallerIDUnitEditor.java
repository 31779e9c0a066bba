package norvavex.screens.setup.devices.calleridunit;

import javax.swing.JSpinner;

import norvavex.screens.setup.devices.DeviceEditor;

import ordermate.database.hardware.physical.callerid.CallerIDUnit;

/**
 * Editor for {@link CallerIDUnit}, based on {@link DeviceEditor}, with the extra
 * Number Of Lines and Line Numbers Start At {@link JSpinner}s added in the footer components.
 */
public class CallerIDUnitEditor extends DeviceEditor<CallerIDUnit> {

	public CallerIDUnitEditor() {
		// Passes true to DeviceEditor, unlike the camera editor, which passes false.
		super(true);
	}

	@Override
	protected void addFooterComponents() {
		// The base footer rows come first, so the line rows appear below them.
		super.addFooterComponents();

		addLineFooterComponents();
	}
	
	private void addLineFooterComponents() {
		JSpinner numberOfLines = new JSpinner();
		// Both spinners allow 0 to 1000 and start at 0 when the unit has no value.
		getBindings().createIntegerBinding(CallerIDUnit.Properties.NUMBER_OF_LINES, numberOfLines, 0, 1000, 0);
		builder.addRow("Number Of Lines", numberOfLines);
		
		JSpinner linesNoStartAt = new JSpinner();
		getBindings().createIntegerBinding(CallerIDUnit.Properties.LINE_NUMBERS_START_AT, linesNoStartAt, 0, 1000, 0);
		builder.addRow("Line Numbers Start At", linesNoStartAt);
	}
}
