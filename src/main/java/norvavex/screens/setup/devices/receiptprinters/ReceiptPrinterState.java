/*
 * Runs the receipt-printers screen as an editable table of ReceiptPrinter rows, using a
 * DeferredSaveStrategy set in the constructor. The table has autocomplete editors for the terminal
 * and virtual printer and a plain text editor for the docket location. The form editor is a
 * ReceiptPrinterEditor built with the account-type list. init registers the table's edit-multiple
 * action after the base state is initialised.
 */
package norvavex.screens.setup.devices.receiptprinters;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.persistence.PropertiedObject;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

import norvavex.components.strategy.DeferredSaveStrategy;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.hardware.ReceiptPrinter;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.database.sales.AccountType;
import ordermate.reports.table.ColumnFormat;

public class ReceiptPrinterState extends AbstractEditableTableState<ReceiptPrinter> {

    private EventList<String> accountTypes;

    /**
     * Returned by getTypeName, and it matches the screen title passed to the constructor.
     */
    private static final String TYPE_NAME = "Receipt Printers";

    public ReceiptPrinterState() {
        super("Receipt Printers", null, "View, add and configure receipt printers.");
        DeferredSaveStrategy<ReceiptPrinter> strategy = new DeferredSaveStrategy<ReceiptPrinter>(this);
        setSaveStrategy(strategy);
        buildAccountTypesList();
    }

    @Override
    protected ObjectEditor<ReceiptPrinter> createObjectEditor() {
        return new ReceiptPrinterEditor(accountTypes);
    }

    @Override
    public String getTypeName() {
        return TYPE_NAME;
    }

    @Override
    protected void init() {
        // When initCalled is already true, nothing below runs. The cast requires createCentralArea
        // to return a PersistentObjectTable, which it does here.
        if (initCalled) {
            return;
        }
        super.init();
        addSelectionDependentAction(((PersistentObjectTable) getCentralArea()).getEditMultipleAction());
    }

    @Override
    protected TableStateCentralArea<ReceiptPrinter> createCentralArea() {
        // Terminal and printer choices are copied into new event lists when the table is built,
        // and this class does not reload them. The docket location column is edited as free text
        // through a DefaultCellEditor wrapping a JTextField.
        PersistentObjectTable<ReceiptPrinter> table = new PersistentObjectTable<ReceiptPrinter>(getObjectList(),
                new ColumnTableFormat(new ColumnFormat[]{
            new EditablePropertyColumnFormat(ReceiptPrinter.Properties.TERMINAL).setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventList(Terminal.getAllTerminals()), false)),
            new EditablePropertyColumnFormat(ReceiptPrinter.Properties.VIRTUAL_PRINTER).setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventList(VirtualPrinter.getAllPrinters()), false)),
            new EditablePropertyColumnFormat(ReceiptPrinter.Properties.DOCKET_LOCATION).setCustomEditor(new DefaultCellEditor(new JTextField()))}));
        // The empty array passes no property for exclusion from bulk edits.
        table.setPropertiesToBulkExclude(new PropertiedObject.Property[]{});
        return table;
    }

    @Override
    protected Class<ReceiptPrinter> getDisplayingType() {
        return ReceiptPrinter.class;
    }

    private void buildAccountTypesList() {
        accountTypes = new BasicEventList<String>();
        // The list holds "ALL" first, then each AccountType's type string in getTypes order, and
        // the constructor hands it to ReceiptPrinterEditor through createObjectEditor.
        accountTypes.add("ALL");
        for (AccountType accType : AccountType.getTypes()) {
            accountTypes.add(accType.getType());
        }
    }

}
