/*
 * Edits one printer location through four combo boxes for printer group, virtual printer, account
 * type and terminal location, each laid out by FieldPanelBuilder. The group, printer and location
 * choices are held in event lists that setObject reloads before each object is shown, while the
 * account-type list comes from the caller. Once the object is bound, any combo still without a
 * selection is moved to its first entry.
 */
package norvavex.screens.setup.devices.printerlocations;

import au.com.ordermate.glazedlists.GlazedListUtils;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.BorderLayout;

import javax.swing.JComboBox;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.hardware.PrinterGroup;
import ordermate.database.hardware.PrinterLocation;
import ordermate.database.hardware.TerminalLocation;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.swingx.combobox.ListComboBoxModel;

class PrinterLocationEditor extends AbstractObjectEditor<PrinterLocation> {

    /**
     * Each combo is built by setupComboBox against a PrinterLocation property with a
     * NotEmptyValidator.
     */
    private JComboBox printerGroup, virtualPrinter, accType, location;
    /**
     * These lists are kept as fields so setObject can replace their contents in place; the
     * EventComboBoxModels wrap these same lists, so the combos see the change without new models
     * being built.
     */
    private EventList<VirtualPrinter> virtualPrinters;
    private EventList<PrinterGroup> printerGroups;
    private EventList<TerminalLocation> locations;

    public PrinterLocationEditor(EventList<String> accountTypesList) {
        setupComponents(accountTypesList);
    }

    private void setupComponents(EventList<String> accountTypesList) {
        setLayout(new BorderLayout());

        FieldPanelBuilder builder = new FieldPanelBuilder();
        printerGroups = GlazedLists.eventList(PrinterGroup.getPrinterGroups());
        EventComboBoxModel<PrinterGroup> groupModel = new EventComboBoxModel<PrinterGroup>(printerGroups);
        printerGroup = setupComboBox(PrinterLocation.Properties.PRINTER_GROUP, groupModel, new NotEmptyValidator());
        builder.addRow("Printer Group", printerGroup);

        virtualPrinters = GlazedLists.eventList(VirtualPrinter.getAllPrinters());
        EventComboBoxModel<VirtualPrinter> model = new EventComboBoxModel<VirtualPrinter>(virtualPrinters);
        virtualPrinter = setupComboBox(PrinterLocation.Properties.VIRTUAL_PRINTER, model, new NotEmptyValidator());
        builder.addRow("Virtual Printer", virtualPrinter);

        // Account types go into a plain ListComboBoxModel over the caller's list, and setObject
        // does not reload them.
        accType = setupComboBox(PrinterLocation.Properties.ACCOUNT_TYPE, new ListComboBoxModel<String>(accountTypesList), new NotEmptyValidator());

        builder.addRow("Account Type", accType);

        locations = GlazedLists.eventList(TerminalLocation.getTerminalLocations());
        location = setupComboBox(PrinterLocation.Properties.TERMINAL_LOCATION, new EventComboBoxModel<TerminalLocation>(locations), new NotEmptyValidator());
        builder.addRow("Location", location);

        add(builder.getPanel(), BorderLayout.CENTER);
    }

    @Override
    public void setObject(PrinterLocation toEdit) {
        // The lists are reloaded before super.setObject, so the combos already hold the current
        // groups, printers and locations when the object's values are selected.
        GlazedListUtils.setAsList(virtualPrinters, VirtualPrinter.getAllPrinters());
        GlazedListUtils.setAsList(printerGroups, PrinterGroup.getPrinterGroups());
        GlazedListUtils.setAsList(locations, TerminalLocation.getTerminalLocations());

        super.setObject(toEdit);

        // This runs after binding, so defaults only fill gaps. For example, a location with no
        // group and three groups on offer gets index 0, while a combo whose model is empty stays
        // at -1.
        setDefaultOptionIfNull(printerGroup);
        setDefaultOptionIfNull(virtualPrinter);
        setDefaultOptionIfNull(accType);
        setDefaultOptionIfNull(location);
    }

    private void setDefaultOptionIfNull(JComboBox combo) {
        if (combo.getSelectedIndex() == -1 && combo.getModel().getSize() > 0) {
            combo.setSelectedIndex(0);
        }
    }

}
