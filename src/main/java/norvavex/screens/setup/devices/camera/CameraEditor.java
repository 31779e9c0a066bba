/*
 * Edits a Camera connected either by serial port or by TCP/IP, along with the WaiterMate terminal
 * it monitors. The header adds a Serial/TCP/IP radio pair and a terminal combo box, the main area
 * keeps the DeviceEditor serial fields under a separator, and the footer adds the IP address,
 * port, client and reconnect fields. The two radio actions enable one group of fields and disable
 * the other. setObject picks the button from the camera's isTcpIp flag, and saveObject clears the
 * fields of whichever type is not selected.
 */
package norvavex.screens.setup.devices.camera;

import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import norvavex.screens.setup.devices.DeviceEditor;

import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.physical.Camera;
import ordermate.gui.binding.validators.InetAddressValidator;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;

/**
 * Editor based on DeviceEditor
 */
public class CameraEditor extends DeviceEditor<Camera> {
	/**
	 * Backing list for the terminal combo box binding; setObject refills this same list in place
	 * rather than replacing it.
	 */
	private List<Terminal> wmTerminals;
	private JRadioButton serialButton;
	private JRadioButton ipButton;
	/**
	 * IP-only fields that the radio actions enable or disable together; the Reconnect box is a
	 * local and is not in this list.
	 */
	private List<JComponent> ipCompsList = new ArrayList<JComponent>();
	private JTextField ipField;
	private JSpinner portField;
	private JCheckBox clientBox;

	public CameraEditor() {
		super(false);

		buildIPCompsList();
	}

	@Override
	protected void addHeaderComponents() {
		super.addHeaderComponents();

		addCommonComponents();
	}

	@Override
	protected void addFooterComponents() {
		super.addFooterComponents();

		addIPComponents();
	}

	@Override
	protected void addMainComponents() {
		builder.addSeparator("Serial Settings");

		// add the normal DeviceEditor serial components
		super.addMainComponents();
	}

	private void buildIPCompsList() {
		ipCompsList.add(ipField);
		ipCompsList.add(portField);
		ipCompsList.add(clientBox);
	}

	/**
	 * Both buttons share one ButtonGroup, so selecting one clears the other and saveObject can
	 * test ipButton alone.
	 */
	private void addCommonComponents() {
		builder.addSeparator("Camera Type");
		ButtonGroup typeGroup = new ButtonGroup();
		serialButton = new JRadioButton();
		serialButton.setAction(new SerialAction());
		ipButton = new JRadioButton();
		ipButton.setAction(new IPAction());
		typeGroup.add(serialButton);
		typeGroup.add(ipButton);

		JPanel wrapper = new JPanel();
		wrapper.add(serialButton);
		wrapper.add(ipButton);

		builder.addRow("", wrapper);

		// the WaiterMate terminals are offered in a combo box
		builder.addSeparator("WaiterMate terminal to monitor");
		JComboBox monTerminalField = new JComboBox();
		wmTerminals = new ArrayList<Terminal>();
		Binding terminalBinding = getBindings().createJComboBoxBinding(
				BeanProperty.create("terminal"), monTerminalField, wmTerminals);
		ComponentUtils.setupComboBox(monTerminalField);
		// The validator rejects an empty terminal choice.
		terminalBinding.setValidator(new NotEmptyValidator());
		builder.addRow("Terminal", monTerminalField);
	}

	private void addIPComponents() {
		builder.addSeparator("TCP/IP Settings");

		ipField = new JTextField(20);
		Binding ipBinding = getBindings().createBinding(Camera.Properties.IP_ADDRESS, ipField, "text");
		ipBinding.setValidator(new InetAddressValidator(true));
		builder.addRow("IP Address", ipField);

		portField = new JSpinner();
		getBindings().createIntegerBinding(
				Camera.Properties.TCP_PORT, portField,
				0, 100000, 9600);
		builder.addRow("TCP Port", portField);
		// The "####" pattern shows the port without a grouping separator, e.g. 9600 rather than
		// 9,600; the binding above limits the spinner to 0 to 100000 and starts it at 9600.
		JSpinner.NumberEditor editor = new JSpinner.NumberEditor(portField, "####");
		portField.setEditor(editor);

		clientBox = new JCheckBox("Is Client?");
		getBindings().createBinding(Camera.Properties.CLIENT, clientBox, "selected");
		clientBox.setToolTipText("If true, the camera will need to attempt to connect "
			+ "to the Ordermate POS.");

		builder.addRow("Client or Server", clientBox);
		
		JCheckBox connectPerBox = new JCheckBox("Reconnect?");
		getBindings().createBinding(Camera.Properties.CONNECT_PER_LINE, connectPerBox, "selected");
		connectPerBox.setToolTipText("If true, will disconnect, then reconnect " +
			"on every line break.");

		builder.addRow("Reconnect Per Line", connectPerBox);
	}

	@Override
	public void setObject(Camera toEdit) {
		// update the wmTerminals list available
		wmTerminals.clear();
		// The list is refilled before super.setObject so that the combo box offers the current
		// WaiterMate terminals when the camera's terminal is bound.
		wmTerminals.addAll(Terminal.getAllWaiterMateTerminals());

		super.setObject(toEdit);

		// setup the serial/ip fields
		if (toEdit.isTcpIp()) {
			// doClick fires the button's action as well as selecting it, so the matching group of
			// fields is enabled and the other group is disabled.
			ipButton.doClick();
		} else {
			serialButton.doClick();
		}
	}

	@Override
	public void saveObject() {
		super.saveObject();

		// This runs after super.saveObject has written the bound fields, so the nulls and zero set
		// here overwrite whatever was typed for the unused type; for example, a serial camera ends
		// with no IP address and TCP port 0.
		Camera cam = super.getObject();
		// clear the fields of the camera type not in use
		if (ipButton.isSelected()) {
			cam.setPort(null);
			cam.setHost(null);
		} else {
			cam.setIpAddress(null);
			cam.setTcpPort(0);
		}
	}

	// actions for the camera types
	private class SerialAction extends AbstractAction {

		public SerialAction() {
			super("Serial");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// enable the serial, disable the IP components
			setCompsEnabled(ipCompsList, false);
			setMainComponentsEnabled(true);
			revalidate();
		}
	}

	private class IPAction extends AbstractAction {

		public IPAction() {
			super("TCP/IP");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// disable the serial, enable the IP components
			setCompsEnabled(ipCompsList, true);
			setMainComponentsEnabled(false);
			revalidate();
		}
	}
}
