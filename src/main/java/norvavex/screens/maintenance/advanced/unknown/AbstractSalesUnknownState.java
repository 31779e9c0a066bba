/*
 * Provides a table screen of SalesUnknown records that only users with the integrations
 * configuration permission can open. Each subclass chooses the table columns and whether linked
 * records are shown. This class passes that flag into a new search panel, and pairs the chosen
 * columns with the screen's object list in a persistent table.
 */
package norvavex.screens.maintenance.advanced.unknown;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.sales.unknown.SalesUnknown;
import ordermate.database.users.AllPermissions;

public abstract class AbstractSalesUnknownState extends AbstractTableState<SalesUnknown> {

    public AbstractSalesUnknownState(String stateTitle, String stateTooltip) {
        super(stateTitle, AllPermissions.CONFIG_INTEGRATIONS, stateTooltip);
    }

    protected abstract ColumnTableFormat getTableFormat();
    /**
     * Passed to SalesUnknownSearch, which fixes its linked filter to this value and adds a sync
     * filter field only when it is true.
     */
    protected abstract boolean showLinked();

    @Override
    protected NorvaVexObjectSearch<SalesUnknown> createSearchPanelFactory() {
        return new SalesUnknownSearch(showLinked());
    }

    @Override
    protected TableStateCentralArea<SalesUnknown> createCentralArea() {
        return new PersistentObjectTable<>(getObjectList(), getTableFormat());
    }

    @Override
    protected Class<SalesUnknown> getDisplayingType() {
        return SalesUnknown.class;
    }
}
