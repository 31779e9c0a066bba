/*
 * Builds the edit form for a single scales record, binding each input to a scale property through
 * the base editor's setup helpers. The terminal choices are filled in refresh rather than in init,
 * so the list reflects the current terminals each time the editor is shown. The auto-fill combo
 * sends its selection events back to this class, and picking one of the two named presets writes
 * fixed character codes into the four spinners and a baud rate into the port speed field. The
 * field references kept on the class exist only so that auto-fill can reach those inputs after
 * init.
 */
package norvavex.screens.setup.devices.scales;

import au.com.ordermate.gui.adminkit.ComponentUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.physical.PortParity;
import ordermate.database.hardware.physical.scales.Scales;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;
import ordermate.gui.binding.validators.ObjectValidator;

class ScalesEditor extends AbstractObjectEditor<Scales> implements ActionListener {

	/**
	 * Index 0 is the entry that leaves the fields alone; doAutoFill compares against indexes 1 and
	 * 2, so reordering this array changes which values each entry applies.
	 */
	private static final String PRESETS[] = { "Custom", "CAS - ECR2", "Wedderburn - Hugin ECR" };

	/**
	 * Shared list behind the host combo; it starts empty in init and is only filled by refresh.
	 */
	private EventList<Terminal> terminals;
	private JComboBox autoFillCombo;
	private JSpinner querySpin;
	private JSpinner startSpin;
	private JSpinner endSpin;
	private JSpinner statusSpin;
	private JTextField portSpeedField;

	@Override
	protected void init() {
		FieldPanelBuilder builder = new FieldPanelBuilder();
		builder.addRow("Label", setupTextField(Scales.Properties.LABEL, 20, new NotEmptyValidator()));
		builder.addRow("Port", setupTextField(Scales.Properties.PORT, 10, new NotEmptyValidator()));
		builder.addRow("Port Type", setupComboBox(Scales.Properties.PORT_TYPE, new DefaultComboBoxModel(new String[] {
				"Serial", "Parallel", "None" }), new NotEmptyValidator()));
		builder.addRow("Port Speed", portSpeedField = setupTextField(Scales.Properties.PORT_SPEED, 10, new NotEmptyValidator()));
		builder.addRow("Flow Control", setupComboBox(Scales.Properties.FLOW_CONTROL, new DefaultComboBoxModel(new String[] {
				"None", "XonXoff", "DtrDsr", "Delay" }), new NotEmptyValidator()));
		builder.addRow("Parity", setupComboBox(Scales.Properties.PARITY, new DefaultComboBoxModel(PortParity.values()), new ObjectValidator(
				PortParity.class, false)));
		builder.addRow("Data Bits", setupComboBox(Scales.Properties.DATA_BITS, new DefaultComboBoxModel(new Integer[] { 6, 7, 8 }),
				new ObjectValidator(Integer.class, false)));
		builder.addRow("Stop Bits", setupComboBox(Scales.Properties.STOP_BITS, new DefaultComboBoxModel(new Integer[] { 0, 1, 2 }),
				new ObjectValidator(Integer.class, false)));
		// The list is created here, but terminals are loaded in refresh, so a refresh must follow
		// init before any terminal can be picked.
		terminals = new BasicEventList<Terminal>();
		builder.addRow("Terminal", setupComboBox(Scales.Properties.HOST, terminals));
		builder.addRow("Retail Mode", setupCheckBox(Scales.Properties.RETAIL_MODE),
				"Uncheck this box to require confirmation for each weight measured.");

		// Not bound to any property; it only drives doAutoFill, so the chosen preset is not saved
		// with the record.
		autoFillCombo = new JComboBox(PRESETS);
		autoFillCombo.addActionListener(this);
		ComponentUtils.setupComboBox(autoFillCombo);
		builder.addRow("Auto-Fill", autoFillCombo, "Prefill values from known scales.");

		// The spinner references are kept so doAutoFill can set them directly; values set that way
		// reach the record only as far as the spinner binding carries them.
		builder.addRow("Query Char", querySpin = setupIntSpinner(Scales.Properties.QUERY_BYTE, -1, -1, 255, 57, 5));
		builder.addRow("Start Char", startSpin = setupIntSpinner(Scales.Properties.START_BYTE, -1, -1, 255, 57, 5));
		builder.addRow("End Char", endSpin = setupIntSpinner(Scales.Properties.END_BYTE, -1, -1, 255, 57, 5));
		builder.addRow("Status Char", statusSpin = setupIntSpinner(Scales.Properties.STATUS_BYTE, -1, -1, 255, 57, 5));

		add(builder.getPanel());
	}

	@Override
	public void refresh() {
		// Guards against refresh running before init has created the list.
		if (terminals != null) {
			// Clearing before adding avoids duplicate terminals when refresh runs repeatedly.
			terminals.clear();
			terminals.addAll(Terminal.getAllTerminals());
		}
		// The terminal list is reloaded before the base refresh, so the host combo already holds
		// the current terminals when the base refresh runs.
		super.refresh();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only events from the auto-fill combo are handled, since this editor is registered as the
		// listener only there.
		if (e.getSource() == autoFillCombo) {
			doAutoFill(String.valueOf(autoFillCombo.getSelectedItem()));
		}
	}

	private void doAutoFill(String value) {
		// Any other selection, including the first entry, falls through both branches and leaves
		// every field unchanged.
		if (PRESETS[1].equals(value)) {
			querySpin.setValue(87);
			startSpin.setValue(2);
			endSpin.setValue(13);
			statusSpin.setValue(63);

			// The speed is set as text because the port speed input is a text field, not a
			// spinner.
			portSpeedField.setText("9600");
		} else if (PRESETS[2].equals(value)) {
			querySpin.setValue(5);
			// Here -1 is written to the start and status spinners, which is also the first value
			// passed when those spinners are set up.
			startSpin.setValue(-1);
			endSpin.setValue(13);
			statusSpin.setValue(-1);

			portSpeedField.setText("2400");
		}
	}
}
