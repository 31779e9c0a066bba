/*
 * Creates three fixed printer configurations that the editor offers as presets. Each call returns
 * newly built PhysicalPrinter instances. Every preset uses a port speed of 9600 and DtrDsr flow
 * control. Two use the serial port COM2, one uses an IP port, and they differ in width (42, 32 and
 * 48) and in end lines (4, 8 and 4).
 */
package norvavex.screens.setup.devices.physicalprinter;

import java.util.ArrayList;
import java.util.List;

import ordermate.database.hardware.physical.PhysicalPrinter;

public class PhysicalPrinterPresetFactory {

	/**
	 * The order of this list is the order in which the preset dialog is given its options.
	 */
	public static List<PhysicalPrinter> getAllPresets(){
		List<PhysicalPrinter> printers = new ArrayList<PhysicalPrinter>();
		printers.add(getThermal());
		printers.add(getImpact());
		printers.add(getSerial());
		return printers;
	}
	
	public static PhysicalPrinter getThermal(){
		PhysicalPrinter printer = new PhysicalPrinter();
		printer.setLabel("SRP-350/TM-Thermal");
		printer.setPortSpeed(9600);
		printer.setFlowControl("DtrDsr");
		printer.setPort("COM2");
		printer.setPortType("Serial");
		printer.setLinesAtEnd(4);
		printer.setWidth(42);
		return printer;
	}
	
	public static PhysicalPrinter getImpact(){
		PhysicalPrinter printer = new PhysicalPrinter();
		printer.setLabel("SRP-275/TM-Impact");
		printer.setPortSpeed(9600);
		printer.setFlowControl("DtrDsr");
		// With the IP port type, the port field holds a host address rather than a COM port name.
		printer.setPort("192.168.0.51");
		printer.setPortType("IP");
		printer.setLinesAtEnd(8);
		printer.setWidth(32);
		return printer;
	}
	
	public static PhysicalPrinter getSerial(){
		PhysicalPrinter printer = new PhysicalPrinter();
		printer.setLabel("Serial Epson TMT82");
		printer.setPortSpeed(9600);
		printer.setFlowControl("DtrDsr");
		printer.setPort("COM2");
		printer.setPortType("Serial");
		printer.setLinesAtEnd(4);
		printer.setWidth(48);
		return printer;
	}
	
}
