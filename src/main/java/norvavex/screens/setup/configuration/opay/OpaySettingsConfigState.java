/*
 * Manages Opay settings rows. Each row is tied to an Adyen virtual EFTPOS terminal and a cash
 * drawer, and has switches for patron split, item split, split bill and tipping. Rows are edited
 * inline in the table. The New action builds and saves a row itself, then refreshes so the row
 * appears. The New action and the table's Terminal column select terminals with the same query:
 * active terminals of Adyen type only.
 */
package norvavex.screens.setup.configuration.opay;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.GlazedLists;

import java.util.Collection;
import java.util.List;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.hardware.eftpos.EftposType;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.hardware.physical.VirtualEftpos;
import ordermate.integration.opay.OpaySettingsConfig;
import ordermate.reports.table.ColumnFormat;

public class OpaySettingsConfigState extends AbstractEditableTableState<OpaySettingsConfig> {

    /**
     * Returns without creating anything when no active Adyen terminal exists, so a settings row is
     * never saved without a terminal. Otherwise the first terminal in the result is used; for
     * example, with two Adyen terminals the new row points at whichever one the query lists first,
     * and the user can change it afterwards in the Terminal column.
     */
    @Override
    public void doNewAction() {

        List<VirtualEftpos> terminals = PersistenceManager.getObjectList(VirtualEftpos.class, Query.select(VirtualEftpos.class).active(VirtualEftpos.class).equals(VirtualEftpos.Properties.EFTPOS_TYPE, EftposType.ADYEN).toString());

        if (terminals.isEmpty()) {
            return;
        }

        List<CashDrawer> drawers = PersistenceManager.getObjectList(CashDrawer.class, Query.select(CashDrawer.class).active(CashDrawer.class).toString());

        OpaySettingsConfig lastCreated = new OpaySettingsConfig();
        lastCreated.setEftpos(terminals.get(0));

        // New settings start with all four features switched on.
        lastCreated.setSplitBillEnabled(true);
        lastCreated.setItemSplitEnabled(true);
        lastCreated.setPatronSplitEnabled(true);
        lastCreated.setTippingEnabled(true);

        // Saved before refresh so that the reloaded table contains the new row.
        lastCreated.save();

        refresh();
    }

    public OpaySettingsConfigState() {
        super("Opay Settings", null, "Set up defaults for Opay terminals");
    }

    @Override
    protected ObjectEditor<OpaySettingsConfig> createObjectEditor() {
        return null;
    }

    @Override
    public String getTypeName() {
        return "Opay Settings";
    }

    private CashDrawer addNullCD() {
        CashDrawer c = new CashDrawer();
        c.setLabel("<Default>");
        return c;
    }

    @Override
    protected TableStateCentralArea<OpaySettingsConfig> createCentralArea() {

        // Terminal choices match the query in doNewAction and are read once, when the table is
        // built.
        EditablePropertyColumnFormat format = new EditablePropertyColumnFormat("Terminal", OpaySettingsConfig.Properties.EFTPOS);
        List<VirtualEftpos> terminals = PersistenceManager.getObjectList(VirtualEftpos.class, Query.select(VirtualEftpos.class).active(VirtualEftpos.class).equals(VirtualEftpos.Properties.EFTPOS_TYPE, EftposType.ADYEN).toString());
        format.setCustomEditor(createAutoCompleteEditor(terminals));

        EditablePropertyColumnFormat formatCd = new EditablePropertyColumnFormat("Cashdrawer", OpaySettingsConfig.Properties.CASHDRAWER);
        // Cash drawer choices are every active drawer, read once at build time.
        List<CashDrawer> cashdrawers =  PersistenceManager.getObjectList(CashDrawer.class, Query.select(CashDrawer.class).active(CashDrawer.class).toString());
        formatCd.setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventList(cashdrawers), true));

        final PersistentObjectTable<OpaySettingsConfig> table
                = new PersistentObjectTable<OpaySettingsConfig>(getObjectList(),
                        new ColumnTableFormat(new ColumnFormat[]{
                    format,
                    new EditablePropertyColumnFormat("Patron Split Enabled", OpaySettingsConfig.Properties.PATRON_SPLIT_ENABLED),
                    new EditablePropertyColumnFormat("Item Split Enabled", OpaySettingsConfig.Properties.ITEM_SPLIT_ENABLED),
                    new EditablePropertyColumnFormat("Split Bill Enabled", OpaySettingsConfig.Properties.SPLIT_BILL_ENABLED),
                    new EditablePropertyColumnFormat("Tipping Enabled", OpaySettingsConfig.Properties.TIPPING_ENABLED),
                    formatCd
                }));
        return table;
    }

    /**
     * Wraps a copy of the collection in a new event list, so later changes to the source list are
     * not seen by the editor.
     */
    private AutoCompleteComboCellEditor createAutoCompleteEditor(final Collection<?> list) {
        return new AutoCompleteComboCellEditor(GlazedLists.eventList(list), false);
    }

    @Override
    protected Class<OpaySettingsConfig> getDisplayingType() {
        return OpaySettingsConfig.class;
    }
}
