/*
 * Edits online terminal maps directly in table cells: map name, sequence, trigger activation
 * strategy, the list of triggers and the terminal. Two choice lists back the cell editors and live
 * as long as the state does. Activation strategies are loaded once, in the constructor.
 * User-linkable triggers are loaded when the table is built and reloaded on every refresh. The
 * trigger list is shared by reference with OnlineTerminalMapTriggersEditor, so refilling it in
 * place updates that popup's choices without rebuilding the table.
 */
package norvavex.screens.setup.configuration.onlineterminalmap;

import au.com.ordermate.gui.ObjectEditor;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import norvavex.components.EditorDialog;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PopupEditableColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;
import norvavex.components.tableformat.textformat.DisplayableListFormat;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.hardware.OnlineTerminalMap;
import ordermate.database.hardware.Terminal;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.StrategyRegister;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;
import ordermate.reports.table.ColumnFormat;

public class OnlineTerminalMapState extends AbstractEditableTableState<OnlineTerminalMap> {

    /**
     * This list is cleared and refilled in place, never replaced, because the popup editor holds
     * this same list object.
     */
    private EventList<AbstractTrigger> triggers = new BasicEventList<AbstractTrigger>();
    private EventList<TriggerActivationStrategy> triggerActivations = new BasicEventList<TriggerActivationStrategy>();

    public OnlineTerminalMapState() {
        super("Online Terminal Map", null, "Manage the Online Terminal Map.");
        // Strategies are read once per state instance; unlike triggers, refresh does not reload
        // them.
        triggerActivations.addAll(StrategyRegister.getAllStrategies());
    }

    @Override
    protected EditorDialog createEditorDialog() {
        return new EditorDialog(getTypeName(),
                getObjectEditor(),
                "Online Terminal Map editor",
                "Online Terminal Map editor, click OK to confirm, cancel otherwise.");


    }

    @Override
    public ObjectEditor<OnlineTerminalMap> createObjectEditor() {
        return null;
    }

    @Override
    public String getTypeName() {
        return "Online Terminal Map";
    }

    @Override
    public TableStateCentralArea<OnlineTerminalMap> createCentralArea() {
        setFilterActive(true);
        // Adds without clearing first. refresh clears before reloading, so after any refresh each
        // trigger is listed once.
        triggers.addAll(AbstractTrigger.getUserLinkableTriggers());
        // Terminal choices are copied into a new event list at build time, and refresh does not
        // reload them.
        final PersistentObjectTable<OnlineTerminalMap> table =
                new PersistentObjectTable<OnlineTerminalMap>(getObjectList(),
                new ColumnTableFormat(new ColumnFormat[]{
                    new EditablePropertyColumnFormat(OnlineTerminalMap.Properties.MAP_NAME),
                    new EditablePropertyColumnFormat(OnlineTerminalMap.Properties.SEQUENCE),
                    new EditablePropertyColumnFormat(OnlineTerminalMap.Properties.TRIGGER_ACTIVATION_STRATEGY).setCustomEditor(new AutoCompleteComboCellEditor(triggerActivations)),
                    new PopupEditableColumnFormat(OnlineTerminalMap.Properties.TRIGGERS, new OnlineTerminalMapTriggersEditor(triggers), this).setFormatter(new DisplayableListFormat(true)),
                    new EditablePropertyColumnFormat(OnlineTerminalMap.Properties.TERMINAL).setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventList(Terminal.getAllTerminals()), false))
                }));

        return table;
    }

    @Override
    public Class<OnlineTerminalMap> getDisplayingType() {
        return OnlineTerminalMap.class;
    }

    @Override
    protected OnlineTerminalMap createNewObject() {
        OnlineTerminalMap otm = new OnlineTerminalMap();
        otm.setMapName("New Online Terminal Map");
        //All default to server
        otm.setTerminal(Terminal.getServerMateTerminal());
        otm.setSequence(1);

        otm.setSystemState(SystemState.ACTIVE_STATE);

        otm.addTrigger(AbstractTrigger.getDefaultTriggerIfExists());

        return otm;
    }

    @Override
    public void refresh() {
        // Clearing before reloading drops triggers that are no longer linkable and avoids listing
        // any twice. This runs before super.refresh so the choices are current when the rows
        // reload.
        triggers.clear();
        triggers.addAll(AbstractTrigger.getUserLinkableTriggers());
        super.refresh();
    }
}
