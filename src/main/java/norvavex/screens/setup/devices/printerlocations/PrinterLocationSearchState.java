/*
 * Builds the search panel for printer locations from four combo search fields, one per
 * PrinterLocation property. The printer-group, virtual-printer and location option lists are
 * stored in fields as they are handed to their search fields. This lets reaquireSearchOptions
 * later empty and refill those same lists. The account-type list belongs to the caller and is not
 * refreshed here.
 */
package norvavex.screens.setup.devices.printerlocations;

import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.SearchType;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.hardware.PrinterGroup;
import ordermate.database.hardware.PrinterLocation;
import ordermate.database.hardware.TerminalLocation;
import ordermate.database.hardware.VirtualPrinter;

class PrinterLocationSearchState extends ObjectPropertySearch<PrinterLocation> {

    private EventList<VirtualPrinter> printers;
    private EventList<TerminalLocation> terminalLocations;
    private EventList<PrinterGroup> printerGroups;

    public PrinterLocationSearchState(EventList<String> accountTypes) {
        super(PrinterLocation.class);

        // The assignment inside the argument keeps a reference to the exact list this field was
        // given, and the refill in reaquireSearchOptions depends on that.
        addSearchField(new ComboSearchField("Printer Group:", PrinterLocation.Properties.PRINTER_GROUP, SearchType.EVENTLIST_FILTER, true, null, printerGroups = GlazedLists.eventList(PrinterGroup.getPrinterGroups())));
        addSearchField(new ComboSearchField("Account Types:", PrinterLocation.Properties.ACCOUNT_TYPE, SearchType.EVENTLIST_FILTER, true, null, accountTypes));
        addSearchField(new ComboSearchField("Virtual Printer:", PrinterLocation.Properties.VIRTUAL_PRINTER, SearchType.EVENTLIST_FILTER, true, null, printers = GlazedLists.eventList(VirtualPrinter.getAllPrinters())));
        addSearchField(new ComboSearchField("Location:", PrinterLocation.Properties.TERMINAL_LOCATION, SearchType.EVENTLIST_FILTER, true, null, terminalLocations = GlazedLists.eventList(TerminalLocation.getTerminalLocations())));
    }

    @Override
    public void reaquireSearchOptions() {
        super.reaquireSearchOptions();
        // The lists are cleared and refilled rather than replaced with new lists, so each search
        // field keeps pointing at the list it already holds and sees the fresh options.
        printerGroups.clear();
        printers.clear();
        terminalLocations.clear();
        printerGroups.addAll(GlazedLists.eventList(PrinterGroup.getPrinterGroups()));
        printers.addAll(GlazedLists.eventList(VirtualPrinter.getAllPrinters()));
        terminalLocations.addAll(GlazedLists.eventList(TerminalLocation.getTerminalLocations()));
    }
}
