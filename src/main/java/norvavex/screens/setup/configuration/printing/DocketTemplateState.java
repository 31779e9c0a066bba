/*
 * Shows docket templates in an editable table and creates new ones after asking the user to pick a
 * docket type. Two event lists feed the cell editors. The activation strategies come from
 * StrategyRegister once, in the constructor. The user-linkable triggers are reloaded on every
 * refresh, before the superclass refresh runs. A new template is given the result of
 * AbstractTrigger.getDefaultTriggerIfExists. Docket types that are stock dockets are offered only
 * when stock control is enabled.
 */
package norvavex.screens.setup.configuration.printing;

import au.com.ordermate.gui.ObjectEditor;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;

import norvavex.components.EditorDialog;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PopupEditableColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;
import norvavex.components.tableformat.textformat.DisplayableListFormat;

import ordermate.database.docket.DocketTemplate;
import ordermate.database.docket.DocketTemplate.DocketType;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.StrategyRegister;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;
import ordermate.database.stock.StockControlProperty;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class DocketTemplateState  extends AbstractEditableTableState<DocketTemplate> {
    /**
     * This is the same list instance handed to the triggers popup editor in createCentralArea.
     * Because refresh clears and refills it in place, the editor's choices update without the
     * editor being rebuilt.
     */
    private EventList<AbstractTrigger> triggers;
    /**
     * Filled only in the constructor, so it backs the strategy column's auto-complete combo with
     * the strategies registered when this state was built.
     */
    private EventList<TriggerActivationStrategy> triggerActivations;

    /**
     * Constructor to create new ObjectTableState.
     */
    public DocketTemplateState() {
        super("Docket Templates", null, "Manage the Docket Templates.");
        triggers = new BasicEventList<AbstractTrigger>();
        triggerActivations = new BasicEventList<TriggerActivationStrategy>();
        triggerActivations.addAll(StrategyRegister.getAllStrategies());
    }

    /** Allows subclass to create specific editor for this type. */
    protected EditorDialog createEditorDialog() {
        return new EditorDialog(getTypeName(), getObjectEditor(), "Template editor",
        "Template editor, click OK to confirm, cancel otherwise.");
    }

    /** Creates the ObjectEditor that will be used for creating and editing the selected object. */
    public ObjectEditor<DocketTemplate> createObjectEditor() {
        return new DocketTemplateLinesEditor();
    }

    /** Returns the Types name as it is displayed in titles or tooltip headings. */
    public String getTypeName() {
        return "Docket Template";
    }

    public TableStateCentralArea<DocketTemplate> createCentralArea() {
        setFilterActive(true);
        // The type column is read-only because the type is fixed when createNewObject builds the
        // template. Name, sequence and strategy are edited in the cell. Triggers are edited
        // through a popup and shown as a list.
        PersistentObjectTable<DocketTemplate> table = new PersistentObjectTable<DocketTemplate>(getObjectList(),
                new ColumnTableFormat(new ColumnFormat[] {new PropertyColumnFormat(DocketTemplate.Properties.TYPE),
                      new EditablePropertyColumnFormat(DocketTemplate.Properties.TEMPLATE_NAME),
                      new EditablePropertyColumnFormat(DocketTemplate.Properties.SEQUENCE),
                      new EditablePropertyColumnFormat(DocketTemplate.Properties.TRIGGER_ACTIVATION_STRATEGY).setCustomEditor(new AutoCompleteComboCellEditor(triggerActivations)),
                      new PopupEditableColumnFormat(DocketTemplate.Properties.TRIGGERS, new DocketTemplateTriggersEditor(triggers), this).setFormatter(new DisplayableListFormat(true))}));
        return table;

    }

    /** Returns the type of object this will display. */
    public Class<DocketTemplate> getDisplayingType() {
        return DocketTemplate.class;
    }

    @Override
    protected DocketTemplate createNewObject() {
        Set<DocketType> docketTypes = createListOfCreatableTemplateTypes();
        // The choices come from a HashSet, so their order in the dialog is not fixed. Cancelling
        // the dialog returns null.
        DocketType type = (DocketType)JOptionPane.showInputDialog(getCentralArea().getComponent(), "Select the docket type:",
                "New docket template type selection", JOptionPane.PLAIN_MESSAGE, null, docketTypes.toArray(), "Prep docket");
        DocketTemplate retValue = null;
        // On cancel, null is returned and no template is created.
        if (type != null) {
            retValue = new DocketTemplate(type);
            retValue.addTrigger(AbstractTrigger.getDefaultTriggerIfExists());
        }
        return retValue;
    }

    /**
     * Starts from every registered docket type. For example, with stock control off, each type
     * whose isStockDocket is true is dropped.
     */
    private Set<DocketType> createListOfCreatableTemplateTypes() {
        Set<DocketType> docketTypes = new HashSet<DocketType>(DocketType.register.values());
        if (!StockControlProperty.getInstance().isStockControlEnabled()) {
            // Iterating over an ArrayList copy lets the set be modified inside the loop without a
            // ConcurrentModificationException.
            for (DocketType dockType : new ArrayList<DocketType>(docketTypes)) {
                if (dockType.isStockDocket()) {
                    docketTypes.remove(dockType);
                }
            }
        }
        return docketTypes;
    }

    @Override
    public void refresh() {
        // Clear-then-add keeps the list instance shared with the triggers editor, so its choices
        // are current before super.refresh reloads the table.
        triggers.clear();
        triggers.addAll(AbstractTrigger.getUserLinkableTriggers());
        super.refresh();
    }
}
