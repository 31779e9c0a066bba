/*
 * Manages tipping presets for Opay terminals: three tip amounts, each with a prompt line, tied to
 * an active Adyen virtual EFTPOS terminal. Rows are edited inline, and the terminal is picked from
 * an auto-complete list. The New action creates and saves a row with fixed starting values, then
 * refreshes the table. It does nothing when no Adyen terminal is active.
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
import ordermate.database.hardware.physical.VirtualEftpos;
import ordermate.integration.opay.OpayTippingConfig;
import ordermate.reports.table.ColumnFormat;

public class OpayTippingConfigState extends AbstractEditableTableState<OpayTippingConfig> {

    @Override
    public void doNewAction() {

        // Uses the same query as the table's Terminal column: active terminals of Adyen type only.
        List<VirtualEftpos> terminals = PersistenceManager.getObjectList(VirtualEftpos.class, Query.select(VirtualEftpos.class).active(VirtualEftpos.class).equals(VirtualEftpos.Properties.EFTPOS_TYPE, EftposType.ADYEN).toString());

        // With no terminal there is nothing to link a preset to, so no row is created.
        if (terminals.isEmpty()) {
            return;
        }

        OpayTippingConfig lastCreated = new OpayTippingConfig();
        // The first terminal in the query result is used; it can be changed afterwards in the
        // table.
        lastCreated.setEftpos(terminals.get(0));

        // The starting amounts rise in order: 5.0, 10.0 and 15.0 for the first, second and third
        // tip.
        final double TIPPING_DEFAULT_FIRST_VAL = 5.0;
        final double TIPPING_DEFAULT_SECOND_VAL = 10.0;
        final double TIPPING_DEFAULT_THIRD_VAL = 15.0;
        lastCreated.setTippingDefaultFirst(TIPPING_DEFAULT_FIRST_VAL);
        lastCreated.setTippingDefaultSecond(TIPPING_DEFAULT_SECOND_VAL);
        lastCreated.setTippingDefaultThird(TIPPING_DEFAULT_THIRD_VAL);

        // Each prompt pairs with the amount in the same position, so the first tip shows Good with
        // 5.0 and the third shows Amazing with 15.0.
        final String TIPPING_DEFAULT_FIRST_LINE = "Good";
        final String TIPPING_DEFAULT_SECOND_LINE = "Great";
        final String TIPPING_DEFAULT_THIRD_LINE = "Amazing";
        lastCreated.setTippingDefaultFirstLine(TIPPING_DEFAULT_FIRST_LINE);
        lastCreated.setTippingDefaultSecondLine(TIPPING_DEFAULT_SECOND_LINE);
        lastCreated.setTippingDefaultThirdLine(TIPPING_DEFAULT_THIRD_LINE);

        // Saved before refresh so that the reloaded list includes the new row.
        lastCreated.save();

        refresh();
    }

    public OpayTippingConfigState() {
        super("Opay Tipping Defaults", null, "Set up defaults for tipping for Opay terminals");
    }

    @Override
    protected ObjectEditor<OpayTippingConfig> createObjectEditor() {
        return null;
    }

    @Override
    public String getTypeName() {
        return "Opay Tipping Defaults";
    }

    @Override
    protected TableStateCentralArea<OpayTippingConfig> createCentralArea() {

        EditablePropertyColumnFormat format = new EditablePropertyColumnFormat("Terminal", OpayTippingConfig.Properties.EFTPOS);
        List<VirtualEftpos> terminals = PersistenceManager.getObjectList(VirtualEftpos.class, Query.select(VirtualEftpos.class).active(VirtualEftpos.class).equals(VirtualEftpos.Properties.EFTPOS_TYPE, EftposType.ADYEN).toString());
        format.setCustomEditor(createAutoCompleteEditor(terminals));

        // Amount and prompt columns alternate so each tip's value sits next to its text.
        final PersistentObjectTable<OpayTippingConfig> table
                = new PersistentObjectTable<OpayTippingConfig>(getObjectList(),
                        new ColumnTableFormat(new ColumnFormat[]{
                    format,
                    new EditablePropertyColumnFormat("First Tip Amount", OpayTippingConfig.Properties.TIPPING_DEFAULT_FIRST),
                    new EditablePropertyColumnFormat("First Tip Prompt", OpayTippingConfig.Properties.TIPPING_DEFAULT_FIRST_LINE),
                    new EditablePropertyColumnFormat("Second Tip Amount", OpayTippingConfig.Properties.TIPPING_DEFAULT_SECOND),
                    new EditablePropertyColumnFormat("Second Tip Prompt", OpayTippingConfig.Properties.TIPPING_DEFAULT_SECOND_LINE),
                    new EditablePropertyColumnFormat("Third Tip Amount", OpayTippingConfig.Properties.TIPPING_DEFAULT_THIRD),
                    new EditablePropertyColumnFormat("Third Tip Prompt", OpayTippingConfig.Properties.TIPPING_DEFAULT_THIRD_LINE)
                }));
        return table;
    }

    /**
     * Wraps a copy of the collection in a new event list, so terminals added to the source later
     * are not offered.
     */
    private AutoCompleteComboCellEditor createAutoCompleteEditor(final Collection<?> list) {
        return new AutoCompleteComboCellEditor(GlazedLists.eventList(list), false);
    }

    @Override
    protected Class<OpayTippingConfig> getDisplayingType() {
        return OpayTippingConfig.class;
    }
}
