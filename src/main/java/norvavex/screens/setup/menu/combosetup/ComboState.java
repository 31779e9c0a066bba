/*
 * Shows combos in an editable table with one row per combo and handles their editing and saving.
 * The profile picked in the search panel's combo box is tracked in a static field. New combos are
 * created in that profile, and getCurrentProfile exposes it to other code. Saving is deferred
 * through a strategy that calls back into this screen, and preSave and preCancel hand the save or
 * cancel on to the combo editor. createObjectEditor must run before doDialog or preSave, because
 * both use the editor field it sets.
 */
package norvavex.screens.setup.menu.combosetup;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.searchfield.java.ComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import norvavex.components.strategy.DeferredSaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.strategy.StrategySaveCancelListener;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PopupEditableColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;
import norvavex.components.tableformat.renderers.ColorCellEditor;
import norvavex.components.tableformat.renderers.ColorCellRenderer;
import norvavex.components.tableformat.renderers.SequenceEditor;

import ordermate.database.config.ExperimentalFeatureHelper;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.inventory.combos.InventoryFlatPriceCombo;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

import org.jdesktop.swingx.table.TableColumnExt;

public class ComboState extends AbstractEditableTableState<InventoryCombo> implements StrategySaveCancelListener, ActionListener
{
    /**
     * System states offered by the SYSTEM_STATE column's auto-complete editor, built once from the
     * default editable states.
     */
    private final EventList sysStateList = GlazedLists.eventList(SystemState.defaultEditableSystemStates.values());

    private ComboSearchField profileCombo;
    /**
     * Static, so getCurrentProfile works without an instance and every instance shares it; it
     * stays null until refresh or actionPerformed reads a selection.
     */
    private static InventoryProfile currentProfile;

    private ComboEditor editor;

    /**
     * The same list instance is handed to triggerLinkEditor, and refresh refills it in place
     * rather than replacing it.
     */
    private EventList<AbstractTrigger> triggerList = new BasicEventList();
    private InventoryComboTriggerLinkEditor triggerLinkEditor;

    public ComboState()
    {
        super("Combos", AllPermissions.VIEW_COMBOS, "View, create and modify combos.");
        // Registers this screen as a save/cancel listener of the deferred strategy; preSave,
        // preCancel and postSave below are its callbacks.
        setSaveStrategy(SaveStrategyFactory.getDeferredSaveStrategy(this, 1));
        getSaveStrategy().addSaveCancelListener(this);
    }

    @Override
    protected void init()
    {
        // Returns early once init has run, so the edit-multiple action and the combo box listener
        // are not added a second time.
        if (initCalled)
        {
            return;
        }
        super.init();
        addSelectionDependentAction(((PersistentObjectTable<InventoryCombo>)getCentralArea()).getEditMultipleAction());
        // The cast holds because createSearchPanelFactory returns an InventoryComboSearch.
        profileCombo = ((InventoryComboSearch) getSearchFactory()).getOptionGroupSearchField();
        // Keeps currentProfile in step with each profile selection made in the search panel.
        profileCombo.getComboBox().addActionListener(this);
    }

    protected ComboEditor createObjectEditor()
    {
        // Kept in a field because doDialog, preSave and preCancel all call into this editor.
        editor = new ComboEditor(this);
        // The signal is connected by method name, so renaming gotReplaceComboSignal breaks the
        // connection without a compile error.
        editor.replaceComboSignal.connect(this, "gotReplaceComboSignal");
        return editor;
    }

    protected InventoryComboSearch createSearchPanelFactory()
    {
        return new InventoryComboSearch();
    }

    public String getTypeName()
    {
        return "Combos";
    }

    protected TableStateCentralArea<InventoryCombo> createCentralArea()
    {
        // Filled before the link editor is built, so the trigger popup starts with the linkable
        // triggers.
        triggerList.addAll(AbstractTrigger.getUserLinkableTriggers());
        triggerLinkEditor = new InventoryComboTriggerLinkEditor(triggerList);
        // The activation column offers only these two strategies.
        EventList<TriggerActivationStrategy> strategies = GlazedLists.eventListOf(TriggerActivationStrategy.ALL_TRIGGERS, TriggerActivationStrategy.ANY_TRIGGERS);

        AutoCompleteComboCellEditor triggerActivationEditor = new AutoCompleteComboCellEditor(strategies);

        setFilterActive(true);
        // The first six columns use plain PropertyColumnFormat and are read-only; the rest can be
        // edited in the table. Triggers are edited in a popup.
        PersistentObjectTable<InventoryCombo> centralArea = new PersistentObjectTable<>(getObjectList(), new ColumnTableFormat(new AbstractColumnFormat[]{
                new PropertyColumnFormat("Combo ID", InventoryCombo.Properties.ID),
                new PropertyColumnFormat("Master ID", InventoryCombo.Properties.MASTER_ID),
                new PropertyColumnFormat(InventoryCombo.Properties.LABEL),
                new PropertyColumnFormat(InventoryCombo.Properties.SHORT_NAME),
                new PropertyColumnFormat(InventoryCombo.Properties.TYPE).setName("Type"),
                new PropertyColumnFormat(InventoryCombo.Properties.MENU_GROUP),
                new EditablePropertyColumnFormat(InventoryCombo.Properties.SEQUENCE).setCustomEditor(new SequenceEditor()),
                new EditablePropertyColumnFormat(InventoryCombo.Properties.AUTO_CREATE),
                new EditablePropertyColumnFormat(InventoryCombo.Properties.BACKGROUND_COLOR)
                        .setCustomEditor(new ColorCellEditor())
                        .setCustomRenderer(new ColorCellRenderer()),
                new EditablePropertyColumnFormat(InventoryCombo.Properties.FOREGROUND_COLOR)
                        .setCustomEditor(new ColorCellEditor())
                        .setCustomRenderer(new ColorCellRenderer()),
                new EditablePropertyColumnFormat(InventoryCombo.Properties.EXT_ID),
                new EditablePropertyColumnFormat(InventoryCombo.Properties.SYSTEM_STATE)
                        .setCustomEditor(new AutoCompleteComboCellEditor(sysStateList)),
                new EditablePropertyColumnFormat(InventoryCombo.Properties.TRIGGER_ACTIVATION_STRATEGY)
                        .setCustomEditor(triggerActivationEditor),
                new PopupEditableColumnFormat(InventoryCombo.Properties.TRIGGERS, triggerLinkEditor, this)
        }));
        // Matches the six read-only columns, so edit-multiple cannot set ID, label, type or menu
        // group on many combos at once.
        centralArea.setPropertiesToBulkExclude(new PropertiedObject.Property[]{
            InventoryCombo.Properties.ID,
            InventoryCombo.Properties.MASTER_ID,
            InventoryCombo.Properties.LABEL,
            InventoryCombo.Properties.SHORT_NAME,
            InventoryCombo.Properties.TYPE,
            InventoryCombo.Properties.MENU_GROUP
        });

        // LABEL is shown as "Name", master ID is always hidden, and combo ID is shown only when
        // the experimental show-ids flag is on.
        centralArea.getTable().getColumn(InventoryCombo.Properties.LABEL).setHeaderValue("Name");
        ((TableColumnExt) centralArea.getTable().getColumn(InventoryCombo.Properties.MASTER_ID)).setVisible(false);
        ((TableColumnExt) centralArea.getTable().getColumn(InventoryCombo.Properties.ID))
                .setVisible(ExperimentalFeatureHelper.isShowItemIds());
        return centralArea;
    }

    @Override
    protected Class<InventoryCombo> getDisplayingType()
    {
        return InventoryCombo.class;
    }

    @Override
    protected void onEnd()
    {
        // The save prompt comes before the superclass's end handling.
        promptForSave();
        super.onEnd();
    }

    @Override
    public void refresh()
    {
        super.refresh();
        // Cleared and refilled in place so the shared list instance picks up triggers that have
        // become linkable since the last load.
        triggerList.clear();
        triggerList.addAll(AbstractTrigger.getUserLinkableTriggers());
        triggerLinkEditor.setPossibleElements(triggerList);
        //we will manually apply it as long as we can find an associated combo
        if (profileCombo != null)
        {
            currentProfile = (InventoryProfile)profileCombo.getSelectedObject();
        }
    }

    public static InventoryProfile getCurrentProfile()
    {
        return currentProfile;
    }

    @Override
    protected InventoryCombo createNewObject()
    {
        // Every combo created here is a flat-price combo in the current profile, which may be null
        // if no profile has been read yet.
        InventoryFlatPriceCombo newObj = new InventoryFlatPriceCombo();
        newObj.setProfile(currentProfile);
        newObj.addDefaultTriggerIfRequired();
        return newObj;
    }

    @Override
    protected boolean doDialog(InventoryCombo toEdit)
    {
        ((DeferredSaveStrategy)getSaveStrategy()).removeFromSaveOrDelete(toEdit);
        boolean result = super.doDialog(toEdit);

        // A false result from the dialog means it was not accepted, so the editor's pending
        // changes are cancelled rather than kept.
        if (!result)
        {
            editor.mainEditorCancel();
        }
        else
        {
            editor.mainEditorOk();
        }
        return result;
    }

    public void preSave()
    {
        editor.save();
    }

    public void preCancel()
    {
        // A cancel can arrive before createObjectEditor has run, so a missing editor is skipped.
        if (editor != null)
        {
            editor.cancel();
        }
    }

    public void gotReplaceComboSignal(InventoryCombo toBeReplaced, InventoryCombo toReplaceWith)
    {
        // Swaps the old combo for the new one in the object list behind the table.
        GlazedListUtils.replace(getObjectList(), toBeReplaced, toReplaceWith);
    }

    /**
     * Nothing needs to run after a save.
     */
    public void postSave()
    {
    }

    public void actionPerformed(ActionEvent e)
    {
        // Other event sources are ignored; only the profile combo box updates currentProfile.
        if (e.getSource() == profileCombo.getComboBox())
        {
            currentProfile = (InventoryProfile)profileCombo.getSelectedObject();
        }
    }

}
