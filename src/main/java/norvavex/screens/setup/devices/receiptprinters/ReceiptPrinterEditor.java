/*
 * Edits one receipt printer through a terminal combo, a virtual-printer combo and a
 * docket-location text field, placed by FieldPanelBuilder. The choice lists are loaded once when
 * the editor is built, and setObject does not reload them. Instead setObject binds the printer and
 * then selects the first entry of any combo that is still empty.
 */
package norvavex.screens.setup.devices.receiptprinters;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.hardware.ReceiptPrinter;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.swingx.combobox.ListComboBoxModel;

public class ReceiptPrinterEditor extends AbstractObjectEditor<ReceiptPrinter> {

    private JComboBox terminal, virtualPrinter;
    private JTextField docketLoc;

    public ReceiptPrinterEditor(EventList<String> accountTypesList) {
        setupComponents(accountTypesList);
    }

    private void setupComponents(EventList<String> accountTypesList) {
        setLayout(new BorderLayout());

        FieldPanelBuilder builder = new FieldPanelBuilder();
        // Unlike the virtual-printer combo, the terminal combo is set up without a
        // NotEmptyValidator.
        terminal = setupComboBox(ReceiptPrinter.Properties.TERMINAL, GlazedLists.eventList(Terminal.getAllTerminals()));
        builder.addRow("Terminal", terminal);
        virtualPrinter = setupComboBox(ReceiptPrinter.Properties.VIRTUAL_PRINTER, new ListComboBoxModel<VirtualPrinter>(VirtualPrinter.getAllPrinters()), new NotEmptyValidator());
        builder.addRow("Virtual Printer", virtualPrinter);
        docketLoc = setupTextField(ReceiptPrinter.Properties.DOCKET_LOCATION, 20);
        builder.addRow("Docket Location", docketLoc);

        add(builder.getPanel(), BorderLayout.CENTER);
    }

    @Override
    public void setObject(ReceiptPrinter toEdit) {
        // Defaults are applied after binding so that an existing terminal or printer is kept. Only
        // a combo at index -1 with at least one option moves to index 0.
        super.setObject(toEdit);
        setDefaultOptionIfNull(terminal);
        setDefaultOptionIfNull(virtualPrinter);
    }

    private void setDefaultOptionIfNull(JComboBox combo) {
        if (combo.getSelectedIndex() == -1 && combo.getModel().getSize() > 0) {
            combo.setSelectedIndex(0);
        }
    }

}
