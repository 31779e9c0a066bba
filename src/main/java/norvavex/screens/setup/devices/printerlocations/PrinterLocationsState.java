/*
 * Runs the printer-locations screen: an editable table of PrinterLocation rows with in-cell
 * autocomplete editors, plus a form editor and a search panel. The constructor installs an
 * AuditableDeferredSaveStrategy and builds one account-type list that starts with "ALL". The
 * editor, the table's account-type column and the search panel all share that list. Because the
 * factory methods read it, it must exist before they run. init adds the table's edit-multiple
 * action as a selection-dependent action.
 */
package norvavex.screens.setup.devices.printerlocations;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.persistence.PropertiedObject;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.strategy.AuditableDeferredSaveStrategy;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.hardware.PrinterGroup;
import ordermate.database.hardware.PrinterLocation;
import ordermate.database.hardware.TerminalLocation;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.database.sales.AccountType;
import ordermate.reports.table.ColumnFormat;

public class PrinterLocationsState extends AbstractEditableTableState<PrinterLocation> {

    /**
     * The same instance is passed to the form editor, the account-type column editor and the
     * search panel.
     */
    private EventList<String> accountTypes;

    public PrinterLocationsState() {
        super("Printer Locations", null, "View, add and configure printer locations.");
        AuditableDeferredSaveStrategy<PrinterLocation> strategy = new AuditableDeferredSaveStrategy<PrinterLocation>(this);
        setSaveStrategy(strategy);
        buildAccountTypesList();
    }

    @Override
    protected ObjectEditor<PrinterLocation> createObjectEditor() {
        return new PrinterLocationEditor(accountTypes);
    }

    @Override
    public String getTypeName() {
        return "Printer Locations";
    }

    @Override
    protected void init() {
        // When initCalled is already true, both the base initialisation and the action
        // registration are skipped. The cast relies on createCentralArea returning a
        // PersistentObjectTable, which it does.
        if (initCalled) {
            return;
        }
        super.init();
        addSelectionDependentAction(((PersistentObjectTable) getCentralArea()).getEditMultipleAction());
    }

    @Override
    protected TableStateCentralArea<PrinterLocation> createCentralArea() {
        // Each column's choices are copied into new event lists when the table is built, and
        // unlike the form editor this class does not reload them.
        PersistentObjectTable<PrinterLocation> table = new PersistentObjectTable<PrinterLocation>(getObjectList(),
                new ColumnTableFormat(new ColumnFormat[]{
            new EditablePropertyColumnFormat(PrinterLocation.Properties.PRINTER_GROUP).setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventList(PrinterGroup.getPrinterGroups()), false)),
            new EditablePropertyColumnFormat(PrinterLocation.Properties.VIRTUAL_PRINTER).setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventList(VirtualPrinter.getAllPrinters()), false)),
            new EditablePropertyColumnFormat(PrinterLocation.Properties.ACCOUNT_TYPE).setCustomEditor(new AutoCompleteComboCellEditor(accountTypes, false)),
            new EditablePropertyColumnFormat(PrinterLocation.Properties.TERMINAL_LOCATION).setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventList(TerminalLocation.getTerminalLocations()), false)),}));
        // The empty array passes no property for exclusion from bulk edits.
        table.setPropertiesToBulkExclude(new PropertiedObject.Property[]{});
        return table;
    }

    @Override
    protected Class<PrinterLocation> getDisplayingType() {
        return PrinterLocation.class;
    }

    @Override
    protected NorvaVexObjectSearch<PrinterLocation> createSearchPanelFactory() {
        return new PrinterLocationSearchState(accountTypes);
    }

    private void buildAccountTypesList() {
        accountTypes = new BasicEventList<String>();
        // "ALL" always comes first, followed by each AccountType's type string in the order
        // getTypes returns them, so two account types give a three-entry list.
        accountTypes.add("ALL");
        for (AccountType accType : AccountType.getTypes()) {
            accountTypes.add(accType.getType());
        }

    }

}
