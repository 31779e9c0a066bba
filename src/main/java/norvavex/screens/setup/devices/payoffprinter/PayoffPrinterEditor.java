/*
 * Builds the form for editing one payoff printer, with a terminal, a virtual printer, a unit type
 * and a docket location, each bound to its property through the inherited setupComboBox and
 * setupTextField helpers. The rows are laid out once, in the constructor, and placed at the centre
 * of the panel. When an object is loaded, setObject lets the superclass fill the fields and then
 * gives any combo left with no selection its first entry.
 */
package norvavex.screens.setup.devices.payoffprinter;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.hardware.PayoffPrinter;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.swingx.combobox.ListComboBoxModel;

public class PayoffPrinterEditor extends AbstractObjectEditor<PayoffPrinter> {
	private JComboBox terminal,virtualPrinter,unitType;
	private JTextField docketLoc;
	
	/**
	 * The unit type choices come from the caller, which passes its own shared list, so the editor
	 * shows whatever that list holds.
	 */
	public PayoffPrinterEditor(EventList<String> unitTypesList){
		setupComponents(unitTypesList);
	}
	
	private void setupComponents(EventList<String> unitTypesList){
		BorderLayout outerLayout = new BorderLayout();
		setLayout(outerLayout);
		FieldPanelBuilder builder = new FieldPanelBuilder();
		
		// The terminal and virtual printer choices are read once, when the editor is built, so any
		// added later appear only in a new editor. Only the virtual printer and unit type combos
		// are given a NotEmptyValidator.
		terminal = setupComboBox(PayoffPrinter.Properties.TERMINAL,GlazedLists.eventList(Terminal.getAllTerminals()));
		builder.addRow("Terminal", terminal);
		virtualPrinter = setupComboBox(PayoffPrinter.Properties.VIRTUAL_PRINTER,new ListComboBoxModel(VirtualPrinter.getAllPrinters()),new NotEmptyValidator());
		builder.addRow("Virtual Printer", virtualPrinter);
		unitType = setupComboBox(PayoffPrinter.Properties.UNIT_TYPE,new ListComboBoxModel(unitTypesList),new NotEmptyValidator());
		builder.addRow("Unit Type", unitType);
		docketLoc = setupTextField(PayoffPrinter.Properties.DOCKET_LOCATION,20);
		builder.addRow("Docket Location", docketLoc);
		
		add(builder.getPanel(), BorderLayout.CENTER);
	}
	
	@Override
	public void setObject(PayoffPrinter toEdit){
		super.setObject(toEdit);
		// This runs after super.setObject so that the loaded values win and the defaults touch
		// only combos the object left unselected.
		setDefaultOptionIfNull(terminal);
		setDefaultOptionIfNull(virtualPrinter);
		setDefaultOptionIfNull(unitType);
	}
	
	/**
	 * The index -1 means nothing is selected. The size check keeps an empty model at -1, because
	 * setSelectedIndex(0) on an empty model would throw IllegalArgumentException.
	 */
	private void setDefaultOptionIfNull(JComboBox combo){
		if(combo.getSelectedIndex() == -1 && combo.getModel().getSize() > 0){
			combo.setSelectedIndex(0);
		}
	}
}
