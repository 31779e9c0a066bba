/*
 * Defines the setup screen that lists KTS docket printers in a table and edits the selected one.
 * The table shows the label, IP address, user name and backup printer. The editor is a
 * KTSDocketPrinterSuperEditor built with this state. New rows start from a default printer tied to
 * the server terminal, and the search panel looks only among active printers.
 */
package norvavex.screens.setup.devices.kts;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.DefaultPropertySearcher;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.physical.kts.KTSDocketPrinter;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class KTSDocketPrinterState extends AbstractEditableTableState<KTSDocketPrinter>
{
    public KTSDocketPrinterState()
    {
        super("KTS Docket Printers", null, "View, add and configure KTS Docket Printers.");
        // Uses the instant save strategy from the factory for every edit made on this screen.
        setSaveStrategy(SaveStrategyFactory.getInstantSaveStrategy());
    }

    @Override
    protected ObjectEditor<KTSDocketPrinter> createObjectEditor()
    {
        // The editor receives this state, which it passes on to the key map editor.
        return new KTSDocketPrinterSuperEditor(this);
    }

    @Override
    public String getTypeName()
    {
        return "KTS Docket Printer";
    }

    @Override
    protected TableStateCentralArea<KTSDocketPrinter> createCentralArea()
    {
        TableStateCentralArea<KTSDocketPrinter> tableArea =
                new PersistentObjectTable<KTSDocketPrinter>(getObjectList(), new ColumnTableFormat<KTSDocketPrinter>(new ColumnFormat[] {
// @formatter:off
                    new PropertyColumnFormat<KTSDocketPrinter>(KTSDocketPrinter.Properties.LABEL), 
                    new PropertyColumnFormat<KTSDocketPrinter>(KTSDocketPrinter.Properties.IP_ADDRESS), 
                    new PropertyColumnFormat<KTSDocketPrinter>(KTSDocketPrinter.Properties.USER_NAME),
                    new PropertyColumnFormat<KTSDocketPrinter>(KTSDocketPrinter.Properties.BACKUP_PRINTER) }
 // @formatter:on
                ));
        return tableArea;
    }

    @Override
    protected Class<KTSDocketPrinter> getDisplayingType()
    {
        return KTSDocketPrinter.class;
    }

    @Override
    public KTSDocketPrinter createNewObject()
    {
        // New printers come from KTSDocketPrinter's default factory for the server terminal rather
        // than from a constructor.
        return KTSDocketPrinter.createDefaultKTSDocketPrinter(Terminal.getServerMateTerminal());
    }

    @Override
    public NorvaVexObjectSearch<KTSDocketPrinter> createSearchPanelFactory()
    {
        return new ObjectPropertySearch<KTSDocketPrinter>(KTSDocketPrinter.class) {
            @SuppressWarnings("unchecked")
            @Override
            protected ObjectQuerySearcher<KTSDocketPrinter> getPropertySearcher()
            {
                // The cast relies on the inherited searcher being a DefaultPropertySearcher.
                // Setting a base query that selects only active printers keeps inactive ones out
                // of the search results.
                DefaultPropertySearcher<KTSDocketPrinter> searcher = (DefaultPropertySearcher<KTSDocketPrinter>) super.getPropertySearcher();
                searcher.setBaseQuery(Query.select(KTSDocketPrinter.class).active(KTSDocketPrinter.class));
                return searcher;
            }
        };
    }

}
