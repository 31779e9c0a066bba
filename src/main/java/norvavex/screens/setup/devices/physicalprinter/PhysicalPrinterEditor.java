/*
 * Adds printer-specific fields to the shared device form: a preset button in the header, and in
 * the footer the IP port, graphics support, command set, encoding, width, end lines and backup
 * printer, each bound through getBindings. setObject refills the backup choices before the
 * superclass loads the object. saveObject copies the chosen backup into the object before the
 * superclass saves it. Choosing a preset copies its port settings and sizes into the inherited
 * port fields and the two spinners.
 */
package norvavex.screens.setup.devices.physicalprinter;

import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.screens.setup.devices.DeviceEditor;

import ordermate.database.hardware.physical.Device;
import ordermate.database.hardware.physical.PhysicalPrintDevice;
import ordermate.database.hardware.physical.PhysicalPrinter;
import ordermate.database.hardware.physical.PrinterCommandSet;
import ordermate.database.hardware.physical.PrinterEncoding;
import ordermate.gui.binding.validators.NotEmptyValidator;

public class PhysicalPrinterEditor extends DeviceEditor<PhysicalPrinter> implements ActionListener{
	/**
	 * This same instance is handed to the backup combo's binding, so setObject refills it in place
	 * rather than swapping in a new list.
	 */
	private List<PhysicalPrintDevice> backupPrinters;
	private JComboBox backupField;
	private JButton presetButton;
	private JSpinner widthField;
	private JSpinner endField;
	
	public PhysicalPrinterEditor() {
		super(false);
	}
	
	/**
	 * The preset row is added before super.addHeaderComponents, so it appears above the inherited
	 * header rows.
	 */
	protected void addHeaderComponents(){
		presetButton = new JButton("Preset Configuration...");
		presetButton.addActionListener(this);
		builder.addRow("Preset Printer", presetButton);
	    super.addHeaderComponents();
	}
	
	protected void addFooterComponents(){
		// An empty port now fails validation.
		getPortBinding().setValidator(new NotEmptyValidator());
		
		JTextField ipPortField = new JTextField(7);
		getBindings().createBinding(PhysicalPrinter.Properties.IP_PORT, ipPortField, "text"); 
		builder.addRow("IP Port", ipPortField);
		
		JCheckBox graphicsField = new JCheckBox();
		getBindings().createBinding(PhysicalPrinter.Properties.SUPPORTS_GRAPHICS, graphicsField, "selected"); 
		builder.addRow("Supports Graphics", graphicsField); 
		
		JComboBox commandField = new JComboBox();
		commandField.setName("commandCombo");
		// The values are copied into an ArrayList because the list from Arrays.asList is
		// fixed-size, and remove on it would throw UnsupportedOperationException. Html is left out
		// of the form's choices, although the table's command set column still offers every value.
		List<PrinterCommandSet> commandSets = new ArrayList<PrinterCommandSet>(Arrays.asList(PrinterCommandSet.values()));
		commandSets.remove(PrinterCommandSet.Html);
		getBindings().createJComboBoxBinding(PhysicalPrinter.Properties.COMMAND_SET,commandField,commandSets); 
		builder.addRow("Command Set", commandField);
		ComponentUtils.setupComboBox(commandField);
		
		JComboBox encodingField = new JComboBox();
		// A null value is rendered as Standard. Standard shows only its label, and any other
		// encoding shows "label - encodingValue". The setText calls change the returned component
		// because the superclass returns this renderer itself.
		encodingField.setRenderer(new DefaultListCellRenderer(){
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				PrinterEncoding enc = (PrinterEncoding)value;
				if(enc == null){
					enc = PrinterEncoding.Standard;
				}
				if(PrinterEncoding.Standard.equals(enc)){
					setText(enc.getLabel());
				} else {
					setText(enc.getLabel() + " - " + enc.getEncodingValue());
				}
				return comp;
			}
			
		});
		encodingField.setName("encodingCombo");
		getBindings().createJComboBoxBinding(PhysicalPrinter.Properties.ENCODING, encodingField, Arrays.asList(PrinterEncoding.values())); 
		builder.addRow("Encoding", encodingField);
		ComponentUtils.setupComboBox(encodingField);
		
		widthField = new JSpinner();
		getBindings().createIntegerBinding(PhysicalPrinter.Properties.WIDTH, widthField, 10, 500, 40); 
		builder.addRow("Width", widthField,"Character width of the printer.");
		
		endField = new JSpinner();
		getBindings().createIntegerBinding(PhysicalPrinter.Properties.LINES_AT_END, endField, 1, 50, 3); 
		builder.addRow("End Lines", endField, "Number of lines added to the end of each docket.");
		
		// The list is still empty here; setObject fills it each time an object is loaded.
		backupField = new JComboBox();
		backupPrinters = new ArrayList<PhysicalPrintDevice>();
		getBindings().createJComboBoxBinding(PhysicalPrintDevice.Properties.BACKUP_PRINTER, backupField, backupPrinters); 
		builder.addRow("Backup Printer", backupField,"IF this printer stops working dockets will be printed on the backup printer.");
		ComponentUtils.setupComboBox(backupField);
	}
	
	public void saveObject(){
		PhysicalPrinter printer = getBindings().getObject();
		// The backup is copied from the combo straight into the object before the save. The cast
		// requires the selected item to be a PhysicalPrinter or null.
		printer.setBackupPrinter((PhysicalPrinter)backupField.getSelectedItem());
		super.saveObject();
	}
	
	public void setObject(PhysicalPrinter toEdit){
		// The list is refreshed with the active print devices before super.setObject, so the
		// binding can find the object's current backup among the choices.
		backupPrinters.clear();
		backupPrinters.addAll(PhysicalPrintDevice.getAllActivePrintDevices());
		super.setObject(toEdit);
	}

	protected List getPortTypes(){
		List<String> portTypes = Device.getPortTypes();
		return portTypes;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the preset button's events are handled; events from any other source are ignored.
		if(e.getSource() == presetButton){
			doPreset();
		}
	}
	
	/**
	 * The preset's flow control, port speed, port, port type, end lines and width are copied into
	 * the form fields; its label and other settings are not. When the dialog returns null, the
	 * form is left as it is.
	 */
	private void doPreset(){
		List<PhysicalPrinter> presetList = PhysicalPrinterPresetFactory.getAllPresets();
		PhysicalPrinter value = (PhysicalPrinter)Dialogs.showOptionDialog("Preset Printer Setup", "Please choose a standard printer configuration", presetList);
		if(value != null){
			flowField.setSelectedItem(value.getFlowControl());
			speedCombo.setSelectedItem(value.getPortSpeed());
			portField.setText(value.getPort());
			typeField.setSelectedItem(value.getPortType());
			endField.setValue(value.getLinesAtEnd());
			widthField.setValue(value.getWidth());
		}
	}
}
