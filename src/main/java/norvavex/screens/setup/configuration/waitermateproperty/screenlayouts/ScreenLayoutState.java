/*
 * Runs the Screen Layouts setup screen: a searchable, editable table of GuiConfigSet records, with
 * ScreenLayoutStateEditor as the edit form. Saves are deferred through a save strategy that has
 * this object as its listener, so after each save postSave writes every loaded Terminal and
 * persists the layout assignments the editor changed on them. The default set of a terminal type
 * is protected twice: selecting it disables the delete action, and doDelete refuses any batch that
 * contains one.
 */
package norvavex.screens.setup.configuration.waitermateproperty.screenlayouts;

import au.com.ordermate.gui.ObjectEditor;

import java.util.List;

import javax.swing.Action;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.strategy.SaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.strategy.StrategySaveCancelListener;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.textformat.DisplayableListFormat;

import ordermate.database.gui.GuiConfigSet;
import ordermate.database.gui.TerminalTypes;
import ordermate.database.hardware.Terminal;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class ScreenLayoutState extends AbstractEditableTableState<GuiConfigSet> implements StrategySaveCancelListener {    
    private ScreenLayoutSearch screenLayoutSearch;
    private List<Terminal> allTerminals;
    /**
     * Created by createObjectEditor and given the allTerminals list, so postSave saves the same
     * Terminal objects the editor changes.
     */
    ScreenLayoutStateEditor editor;
    
    public ScreenLayoutState() {
        super("Screen Layouts", AllPermissions.ACCESS_QUICK_SALE_NAV_INFO, "Change the Screen Layout in various parts of waitermate.");
        SaveStrategy saveStrat = SaveStrategyFactory.getDeferredSaveStrategy(this);
        // Registering as listener is what makes postSave run after the deferred save.
        saveStrat.addSaveCancelListener(this);
        setSaveStrategy(saveStrat);
        
        screenLayoutSearch = new ScreenLayoutSearch(GuiConfigSet.class);
    }

    @Override
    protected ObjectEditor<GuiConfigSet> createObjectEditor() {
        // Loads all terminals each time an editor is created; postSave depends on this having run,
        // since allTerminals stays null until then.
        allTerminals = Terminal.getAllTerminals();
        editor = new ScreenLayoutStateEditor(allTerminals);
        return editor;
    }

    @Override
    public String getTypeName() {
        return "Screen Layouts Buttons";
    }

    @Override
    protected NorvaVexObjectSearch<GuiConfigSet> createSearchPanelFactory() {
        return screenLayoutSearch;
    }
    
    @Override
    protected TableStateCentralArea<GuiConfigSet> createCentralArea() {
        PersistentObjectTable<GuiConfigSet> table = new PersistentObjectTable<GuiConfigSet>(getObjectList(), new ColumnTableFormat(new ColumnFormat[] { 
                new PropertyColumnFormat(GuiConfigSet.Properties.LABEL),
                new PropertyColumnFormat(GuiConfigSet.Properties.TERMINALS, new DisplayableListFormat()),
        }));
        
        final Action deleteAction = getDeleteAction();
        ListSelectionListener listener = new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // A null selection leaves the delete action in whatever state it already had.
                GuiConfigSet set = getCentralArea().getSelectedObject();
                if(set != null) {
                    // Delete stays enabled for any set except the default set of the selected
                    // set's own terminal type.
                    deleteAction.setEnabled(!set.equals(GuiConfigSet.getDefaultSet(set.getTerminalType())));
                }
            }
        };
        
        table.addSelectionChangeListener(listener);
        return table;
    }
    
    @Override
    protected Class<GuiConfigSet> getDisplayingType() {
        return GuiConfigSet.class;
    }
    
    @Override
    protected GuiConfigSet createNewObject() {
        GuiConfigSet toEdit = super.createNewObject();
        // A new set takes the terminal type currently chosen in the search combo.
        toEdit.setTerminalType((TerminalTypes)screenLayoutSearch.getTerminalTypeSearchField().getSelectedObject());
        return toEdit;
    }
    
    @Override
    protected void doDelete(List<GuiConfigSet> toDelete) {
        // Guards against the default set of each deleted set's own terminal type.
        boolean containsDefault = false;
        // One default anywhere in the list aborts the whole batch; deleting three sets where one
        // is a default deletes none of them.
        for(GuiConfigSet set : toDelete) {
            if(set.equals(GuiConfigSet.getDefaultSet(set.getTerminalType()))) {
                containsDefault = true;
            }
        }
        if(containsDefault) {
            Dialogs.showWarningDialog("Error!", "Can Not Delete the Default Screen Layout: Delete Aborted");
        } else {
            super.doDelete(toDelete);
        }
    }

    @Override
    public void preSave() {

    }

    @Override
    public void preCancel() {
        
    }
    
    @Override
    public void postSave() {
        // Saves every terminal, changed or not, because ScreenLayoutStateEditor.saveObject only
        // sets their layout set without saving them.
        for(Terminal term : allTerminals) {
            term.save();
        }
    }
}
