/*
 * Manages inventory options in an editable table and option groups through toolbar actions. The
 * option-group combo in the search panel selects the group that the edit, remove and new-option
 * actions work on. refresh enables those three only when a real group is selected, meaning one
 * that is not null and whose string form is not "Any". Group dialogs use
 * InventoryOptionGroupEditor, and a new group can take copies of another group's options. Edits go
 * through a deferred save strategy that the new-group action also clears and prunes. init creates
 * the actions, so refresh skips them until init has run.
 */
package norvavex.screens.setup.menu.options;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.strategy.DeferredSaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;
import norvavex.components.tableformat.renderers.ColorCellEditor;
import norvavex.components.tableformat.renderers.ColorCellRenderer;
import norvavex.components.tableformat.renderers.NumberFormatRenderer;
import norvavex.components.tableformat.renderers.PercentageEditor;
import norvavex.components.tableformat.renderers.PriceCellEditor;
import norvavex.components.tableformat.renderers.SequenceEditor;

import ordermate.database.config.ExperimentalFeatureHelper;
import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;

public class InventoryOptionState extends AbstractEditableTableState {

    private BasicAction newGroupAction;
    private BasicAction editGroupAction;
    private BasicAction deleteGroupAction;
    private BasicAction newOptionAction;
    private ComboSearchField groupSearchField;
    private EventList allOptionGroups = GlazedLists.eventList(InventoryOptionGroup.getOptionGroups());

    public InventoryOptionState() {
        super("Options", AllPermissions.INVENTORY_OPTIONS, "Add, modify and remove Options and Option Groups.");
        // The new-group action later casts getSaveStrategy() to DeferredSaveStrategy, so this
        // strategy must stay deferred.
        setSaveStrategy(SaveStrategyFactory.getDeferredSaveStrategy(this, 1L));
    }

    @Override
    protected ObjectEditor createObjectEditor() {
        return new InventoryOptionGroupEditor();
    }

    @Override
    public String getTypeName() {
        return "Option Group";
    }

    protected void init() {
        // The guard makes init run only once, so the actions are created and added a single time.
        if (initCalled) {
            return;
        }
        super.init();
        addAction(newOptionAction = new NewOptionAction());
        addAction(newGroupAction = new NewGroupAction());
        addAction(editGroupAction = new EditGroupAction());
        addAction(deleteGroupAction = new DeleteGroupAction());
        // The cast holds because createCentralArea returns a PersistentObjectTable.
        addSelectionDependentAction(((PersistentObjectTable) getCentralArea()).getEditMultipleAction());

        // The cast holds because createSearchPanelFactory returns an InventoryOptionSearch, and
        // the field is null until this line runs.
        groupSearchField = ((InventoryOptionSearch) getSearchFactory()).getOptionGroupSearchField();
    }

    @Override
    protected TableStateCentralArea createCentralArea() {
        setFilterActive(true);
        PersistentObjectTable centralArea = new PersistentObjectTable(getObjectList(),
                new ColumnTableFormat(new AbstractColumnFormat[]
                        {
                                new PropertyColumnFormat("Option ID", InventoryOption.Properties.ID),
                                new PropertyColumnFormat("Master ID", InventoryOption.Properties.MASTER_ID),
                                new EditablePropertyColumnFormat(InventoryOption.Properties.LABEL),
                                new EditablePropertyColumnFormat(InventoryOption.Properties.PRICE).setCustomEditor(new PriceCellEditor(true)),
                                new EditablePropertyColumnFormat(InventoryOption.Properties.SEQUENCE)
                                        .setCustomEditor(new SequenceEditor()),
                                new EditablePropertyColumnFormat(InventoryOption.Properties.BACKGROUND_COLOR)
                                        .setCustomEditor(new ColorCellEditor()).setCustomRenderer(new ColorCellRenderer()),
                                new EditablePropertyColumnFormat(InventoryOption.Properties.FOREGROUND_COLOR)
                                    .setCustomEditor(new ColorCellEditor()).setCustomRenderer(new ColorCellRenderer()),
                                new EditablePropertyColumnFormat(InventoryOption.Properties.OPTION_GROUP)
                                        .setCustomEditor(new AutoCompleteComboCellEditor<InventoryOptionGroup>(allOptionGroups)),
                                new EditablePropertyColumnFormat(InventoryOption.Properties.REDUCED_FACTOR)
                                    .setCustomEditor(new PercentageEditor())
                                    .setCustomRenderer(new NumberFormatRenderer(DecimalFormat.getPercentInstance())),
                                new EditablePropertyColumnFormat(InventoryOption.Properties.AVAILABLE_ONLINE)
                        }
                ));
        // ID and master ID are left out of bulk edits, so editing several rows at once cannot
        // overwrite them.
        centralArea.setPropertiesToBulkExclude(new PropertiedObject.Property[]{InventoryOption.Properties.ID, InventoryOption.Properties.MASTER_ID});
        // Column indexes follow the array order above: 0 is Option ID, 1 is Master ID and 2 is the
        // label, shown here as "Name". Master ID is always hidden, and Option ID shows only when
        // the item-id setting is on.
        centralArea.getTable().getColumn(2).setHeaderValue("Name");
        ((TableColumnExt) centralArea.getTable().getColumn(1)).setVisible(false);
        ((TableColumnExt) centralArea.getTable().getColumn(0)).setVisible(ExperimentalFeatureHelper.isShowItemIds());
        return centralArea;
    }

    protected Class getDisplayingType() {
        return InventoryOptionGroup.class;
    }

    /**
     * Double-clicking opens no editor, since options are edited directly in the table cells.
     */
    public void gotObjectDoubleClicked(Object toEdit) {
    }

    @Override
    protected NorvaVexObjectSearch createSearchPanelFactory() {
        return new InventoryOptionSearch(new RefreshAction(this));
    }

    @Override
    public void refresh() {
        super.refresh();
        // editGroupAction stays null until init runs, and all three actions are set together
        // there.
        if (editGroupAction != null) {
            // For example, with a group named "Any" or no selection at all, notOnAny is false and
            // all three group-dependent actions are disabled.
            boolean notOnAny = (groupSearchField.getSelectedObject() != null) && (!groupSearchField.getSelectedObject().toString().equalsIgnoreCase("Any"));
            editGroupAction.setEnabled(notOnAny);
            deleteGroupAction.setEnabled(notOnAny);
            newOptionAction.setEnabled(notOnAny);
        }
        // Keeps the choices of the option-group cell editor in step with the stored groups.
        NorvaVexAdminGuiUtils.getInstance().refreshList(allOptionGroups, InventoryOptionGroup.getOptionGroups());
    }

    /**
     * Adds a copy of each option of toCopyGroup to newGroup.
     * @param newGroup
     * @param toCopyGroup
     */
    private void copyInventoryOptionGroup(InventoryOptionGroup newGroup, InventoryOptionGroup toCopyGroup) {
        // Each entry returned by getModifications is copied with InventoryOption's copy
        // constructor and then added to newGroup.
        for (final InventoryOption inventoryOption : toCopyGroup.getModifications()) {
            newGroup.addOption(new InventoryOption(inventoryOption));
        }
    }

    private class NewGroupAction extends BasicAction {

        NewGroupAction() {
            super("New Group", IconLoader.get("/ordermate/images/new_icon22.png"));
        }

        public void actionPerformed(ActionEvent e) {
            // Nothing is created when canCreateOrDelete returns false.
            if (!canCreateOrDelete()) {
                return;
            }

            InventoryOptionGroup newGroup = new InventoryOptionGroup();
            // The default size is the first one listed, so at least one size must exist or get(0)
            // throws.
            newGroup.setSize(InventoryItemSize.getAllSizes().get(0));
            newGroup.addTrigger(AbstractTrigger.getDefaultTriggerIfExists());
            // The label is checked and the group kept only when doDialog returns true.
            if (doDialog(newGroup)) {
                String label = newGroup.getLabel();
                // An empty label or "Any" in any case is refused, because refresh treats a group
                // with that name as no group. The new group is deleted and dropped from the
                // deferred strategy, so nothing is stored.
                if ((label.isEmpty()) || (label.equalsIgnoreCase("Any"))) {
                    newGroup.delete();
                    ((DeferredSaveStrategy) getSaveStrategy()).removeFromSaveOrDelete(newGroup); // as ComboState does: nothing to store
                    return;
                }

                // Options are copied only if the editor is the group editor and a source group was
                // picked in its "Copy Options From" combo.
                if ((getObjectEditor() instanceof InventoryOptionGroupEditor)
                        && ((InventoryOptionGroupEditor) getObjectEditor()).isCopyFromInventoryOptionGroupSelected()) {
                    copyInventoryOptionGroup(newGroup, ((InventoryOptionGroupEditor) getObjectEditor()).getCopyFromInventoryOptionGroup());
                }

                // After saving, the search options are reloaded so the new group appears in the
                // combo before it is selected there.
                newGroup.save();
                getSearchFactory().reaquireSearchOptions();
                ((DeferredSaveStrategy) getSaveStrategy()).clear();
                groupSearchField.setSelectedObject(newGroup);
            }
        }
    }

    private class DeleteGroupAction extends BasicAction {

        DeleteGroupAction() {
            super("Remove Group", IconLoader.get("/ordermate/images/delete_icon22.png"));
        }

        public void actionPerformed(ActionEvent e) {
            // The group to remove is the search field's current selection, wrapped in a list for
            // isDeleteAllowed.
            Object selection = groupSearchField.getSelectedObject();
            List toDelete = new ArrayList();
            toDelete.add(selection);
            if (toDelete.size() > 1) {
            }
            if (isDeleteAllowed(toDelete)) {
                ((InventoryOptionGroup) selection).delete();
                // After the delete, the group list is reloaded and the search is reset and rerun,
                // so the removed group drops out of the combo.
                getSearchFactory().reaquireSearchOptions();
                getSearchFactory().resetSearch();
                getSearchFactory().refresh();
            }
        }
    }

    private class EditGroupAction extends BasicAction {

        EditGroupAction() {
            super("Edit Group", IconLoader.get("/ordermate/images/edit_icon22.png"));
        }

        public void actionPerformed(ActionEvent e) {
            InventoryOptionGroup selection = (InventoryOptionGroup) groupSearchField.getSelectedObject();
            // Edits only a real group, with the same null and "Any" rule that refresh applies.
            if ((selection != null) && (!selection.getLabel().equalsIgnoreCase("Any"))) {
                // The old label is restored if the dialog leaves the label blank or "any" after
                // trimming, in any case. For example, " Any " reverts to the previous name.
                String oldName = selection.getLabel();
                doDialog(selection);
                if ((selection.getLabel().trim().isEmpty()) || (selection.getLabel().trim().equalsIgnoreCase("any"))) {
                    selection.setLabel(oldName);
                }
                // The group is saved whatever doDialog returns.
                selection.save();
                getSearchFactory().reaquireSearchOptions();
            }
        }
    }

    private class NewOptionAction extends BasicAction {

        NewOptionAction() {
            super("New", IconLoader.get("/ordermate/images/new_icon22.png"));
        }

        public void actionPerformed(ActionEvent e) {
            if (!canCreateOrDelete()) {
                return;
            }
            // The new option joins the selected group, which refresh has already checked is a real
            // group for this action to be enabled.
            InventoryOption toAdd = new InventoryOption();
            InventoryOptionGroup group = (InventoryOptionGroup) groupSearchField.getSelectedObject();

            toAdd.setOptionGroup(group);
            gotObjectEdited(toAdd);
            EventList objectList = InventoryOptionState.this.getObjectList();
            // Glazed Lists expects changes to an EventList to be made under its write lock, and
            // unlocking in finally releases it even if add throws.
            objectList.getReadWriteLock().writeLock().lock();
            try {
                objectList.add(toAdd);
            } finally {
                objectList.getReadWriteLock().writeLock().unlock();
            }
            JXTable table = InventoryOptionState.this.getCentralArea().getTable();
            // The new option is taken to be the model's last row, and its index is converted to a
            // view index because filtering can place it elsewhere. For example, model row 9 may
            // show at view row 3.
            int lastAddedRow = table.getFilters().convertRowIndexToView(table.getModel().getRowCount() - 1);
            table.clearSelection();
            // Selecting only the new row and scrolling to it puts the blank option in front of the
            // user for editing.
            table.addRowSelectionInterval(lastAddedRow, lastAddedRow);
            table.scrollRowToVisible(lastAddedRow);
        }
    }

    @Override
    protected String getTypeFromObject(Object value) {
        // Option rows are named "Option", and any other object falls back to the superclass's
        // name.
        if (value instanceof InventoryOption) {
            return "Option";
        }
        return super.getTypeFromObject(value);
    }
}
