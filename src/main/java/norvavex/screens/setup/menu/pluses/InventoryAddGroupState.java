/*
 * Screen for plus groups and the pluses in them. A table of InventoryAdd rows is grouped by add
 * group and filtered through InventoryAddSearch, whose group combo decides which group the group
 * actions work on. init() runs once and builds the actions, the colour, grouping and ingredients
 * checkboxes, and their column-visibility wiring. refresh() enables the group actions only when a
 * real group (not "Any") is selected, and it reloads the group list used by the table's group cell
 * editor. New groups are set up in InventoryAddGroupEditor, can take copies of another group's
 * pluses, and are saved directly, not through the deferred strategy.
 */
package norvavex.screens.setup.menu.pluses;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.strategy.DeferredSaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;
import norvavex.components.tableformat.renderers.ColorCellEditor;
import norvavex.components.tableformat.renderers.ColorCellRenderer;
import norvavex.components.tableformat.renderers.PriceCellEditor;
import norvavex.components.tableformat.renderers.ToStringCellRenderer;
import norvavex.screens.setup.stock.ingredients.IngredientsPanel;
import norvavex.screens.setup.stock.ingredients.UsageCostProfitPanel;

import ordermate.database.config.ExperimentalFeatureHelper;
import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.misc.SystemProperty;
import ordermate.database.stock.usagelink.StockUsageAddLink;
import ordermate.database.users.AllPermissions;
import ordermate.gui.binding.ColumnVisibilityHelper;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.table.TableColumnExt;

public class InventoryAddGroupState extends AbstractEditableTableState {
	/**
	 * Backs the auto-complete editor in the table's group column; refresh() refills it in place so
	 * that editor sees new groups.
	 */
	private EventList allPlusGroups = GlazedLists.eventList(InventoryAddGroup.getAllAddGroups());
	private ComboSearchField groupSearchField;
	private NewAddAction newAddAction;
	private EditGroupAction editGroupAction;
	private RemoveGroupAction removeGroupAction;
	private NewGroupAction newGroupAction;
	
	public InventoryAddGroupState() {
		super("Pluses", AllPermissions.INVENTORY_ADDS, "Add, modify and remove Plus items and groups");
        // NewGroupAction casts the save strategy back to DeferredSaveStrategy, so it must stay
        // that type.
        setSaveStrategy(SaveStrategyFactory.getDeferredSaveStrategy(this, 1L));
	}

    @Override
	protected void init() {
		// The guard stops actions and checkboxes from being added twice if init() is called again.
		if (!initCalled) {
			super.init();
			addAction(newAddAction = new NewAddAction());
			addAction(newGroupAction = new NewGroupAction());
			addAction(editGroupAction = new EditGroupAction());
			addAction(removeGroupAction = new RemoveGroupAction());
			addSelectionDependentAction(((PersistentObjectTable) getCentralArea()).getEditMultipleAction());
			// Single-object editing is switched off; rows are edited in place in the table, and
			// double clicks are ignored as well.
			getEditAction().setEnabled(false);
			// The cast holds because createSearchPanelFactory() returns an InventoryAddSearch.
			groupSearchField = ((InventoryAddSearch) getSearchFactory()).getGroupSearchField();
			
		    final JCheckBox colorCheckBox = new JCheckBox();
			colorCheckBox.setSelected(true);
			colorCheckBox.setText("Show Colours");
			// Ticking or clearing the box shows or hides both colour columns; it starts ticked so
			// they are visible.
			final ColumnVisibilityHelper colVisHelper = new ColumnVisibilityHelper(
					new Object[] { InventoryAdd.Properties.BACKGROUND_COLOR, InventoryAdd.Properties.FOREGROUND_COLOR },
					colorCheckBox,
					((PersistentObjectTable) getCentralArea()).getTable());
			final JCheckBox groupByPlusGroup = new JCheckBox("Group results");
			groupByPlusGroup.setSelected(true);
			JPanel checkBoxPanel = new JPanel(new VerticalLayout());
			checkBoxPanel.add(colorCheckBox);
			checkBoxPanel.add(groupByPlusGroup);
			
			getControlPanel().add(checkBoxPanel, BorderLayout.EAST);
			
			// Null when stock control is off, and then there is no ingredients checkbox or
			// ingredients column helper.
			final JCheckBox showIngredients = optionallyInitializeIngredientsPanel();
			
			ColumnVisibilityHelper tempHelper = null;
			
			if (showIngredients != null)
			{
				checkBoxPanel.add(showIngredients);
				tempHelper = new ColumnVisibilityHelper(
						new Object[] {InventoryAdd.Properties.STOCK_USAGE_LINKS},
						showIngredients,
						((PersistentObjectTable) getCentralArea()).getTable());
			}
			
			// A final copy is needed so the anonymous listener can capture it; it may be null.
			final ColumnVisibilityHelper ingredHelper = tempHelper;
			
			groupByPlusGroup.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// A ticked box groups by the add group's visible label, and a cleared box
					// passes null to remove grouping. After regrouping, the table is fetched again
					// and handed to both helpers so their checkboxes keep working on it.
					String groupOn = ((JCheckBox) e.getSource()).isSelected() ? InventoryAdd.Properties.ADD_GROUP.getUserVisibleLabel() : null;
					((PersistentObjectTable) getCentralArea()).groupOn(groupOn, null);
					JXTable table = ((PersistentObjectTable) getCentralArea()).getTable();
					colVisHelper.addTable(table);
					
					if (ingredHelper != null)
					{
						ingredHelper.addTable(table);
					}
				}
			});
		}
	}
    
    /**
     * With stock control enabled, adds a collapsible ingredients panel to the south of the screen
     * and returns the checkbox that drives it; otherwise adds nothing and returns null.
     */
    private JCheckBox optionallyInitializeIngredientsPanel()
    {
		if (SystemProperty.getInstance().isStockControlEnabled())
		{
			UsageCostProfitPanel<InventoryAdd> stockCostPanel = new UsageCostProfitPanel<InventoryAdd>();
			final IngredientsPanel ingredientsPanel = new IngredientsPanel(this, StockUsageAddLink.class, stockCostPanel);
			
			JCheckBox showIngredientsBox = new JCheckBox();
			getScreenPanel().add(ingredientsPanel.getCollapsiblePanel(showIngredientsBox), BorderLayout.SOUTH);
			
			return showIngredientsBox;
		}
		else
		{
			return null;
		}
    }

    @Override
	protected ObjectEditor createObjectEditor() {
		return new InventoryAddGroupEditor();
	}

    @Override
	public String getTypeName() {
		return "Plus Group";
	}
    
    @Override
    protected PersistentObjectTable createCentralArea()
    {
		setFilterActive(true);
		// Column order matters: the hiding below works by index, with 0 as Plus ID and 1 as Master
		// ID. The Ingredients column is only appended at the end, so those indexes hold either
		// way.
		List<AbstractColumnFormat> columns = new ArrayList<AbstractColumnFormat>(){{
		    add(new PropertyColumnFormat("Plus ID", InventoryAdd.Properties.ID));
		    add(new PropertyColumnFormat("Master ID", InventoryAdd.Properties.MASTER_ID));
			add(new EditablePropertyColumnFormat("Name", InventoryAdd.Properties.LABEL));
			add(new EditablePropertyColumnFormat(InventoryAdd.Properties.PRICE).setCustomEditor(new PriceCellEditor(true)));
			add(new EditablePropertyColumnFormat(InventoryAdd.Properties.SEQUENCE));
			add(new EditablePropertyColumnFormat(InventoryAdd.Properties.BACKGROUND_COLOR).setCustomEditor(new ColorCellEditor()).setCustomRenderer(new ColorCellRenderer()));
			add(new EditablePropertyColumnFormat(InventoryAdd.Properties.FOREGROUND_COLOR).setCustomEditor(new ColorCellEditor()).setCustomRenderer(new ColorCellRenderer()));
			add(new EditablePropertyColumnFormat(InventoryAdd.Properties.ADD_GROUP).setCustomEditor(new AutoCompleteComboCellEditor(allPlusGroups)).setCustomRenderer(new ToStringCellRenderer()));
			add(new EditablePropertyColumnFormat(InventoryAdd.Properties.AVAILABLE_ONLINE));
		}};	
		 if (SystemProperty.getInstance().isStockControlEnabled())
		    {
			columns.add(new PropertyColumnFormat("Ingredients", InventoryAdd.Properties.STOCK_USAGE_LINKS));
		    }
		PersistentObjectTable centralArea = new PersistentObjectTable<InventoryAdd>(getObjectList(), new ColumnTableFormat(columns
		    .toArray(new AbstractColumnFormat[columns.size()])));
		// IDs must not be overwritten by bulk edits, so both are left out.
		centralArea.setPropertiesToBulkExclude(new PropertiedObject.Property[] { InventoryAdd.Properties.ID, InventoryAdd.Properties.MASTER_ID });
		// Grouping starts on to match the "Group results" box, which starts ticked. After that the
		// Master ID column is always hidden, and Plus ID shows only when the item-id setting is
		// on.
		centralArea.groupOn("Add Group", null);
		((TableColumnExt) centralArea.getTable().getColumn(1)).setVisible(false);
		((TableColumnExt) centralArea.getTable().getColumn(0))
	    .setVisible(ExperimentalFeatureHelper.isShowItemIds());
		return centralArea;
	}
    
    @Override
	public void gotObjectDoubleClicked(Object toEdit) {
		// ignore double clicks
    }

    @Override
	protected Class getDisplayingType() {
		return InventoryAddGroup.class;
	}

    @Override
	protected NorvaVexObjectSearch createSearchPanelFactory() {
		return new InventoryAddSearch(new RefreshAction(this));
	}

	@Override
	public void refresh() {
		super.refresh();
		// The actions are null until init() has run, so this step is skipped on any earlier
		// refresh.
		if (editGroupAction != null) {
			// True only for a selected group whose text is not "Any" in any case; for example,
			// picking "Any" disables edit, remove and new plus.
			boolean notOnAny = groupSearchField.getSelectedObject() != null && !groupSearchField.getSelectedObject().toString().equalsIgnoreCase("Any");
			editGroupAction.setEnabled(notOnAny);
			removeGroupAction.setEnabled(notOnAny);
			newAddAction.setEnabled(notOnAny);
		}

		NorvaVexAdminGuiUtils.getInstance().refreshList(allPlusGroups, InventoryAddGroup.getAllAddGroups());
	}
	
	/**
	 * Each plus of the source group is rebuilt through the InventoryAdd copy constructor and added
	 * to the new group; nothing is saved here.
	 */
	private void copyInventoryAddGroup(InventoryAddGroup newGroup, InventoryAddGroup toCopyGroup)
	{
		for (InventoryAdd inventoryAdd : toCopyGroup.getModifications())
		{
			newGroup.addInventoryAdd(new InventoryAdd(inventoryAdd));
		}
	}

    private class NewGroupAction extends BasicAction {
        NewGroupAction() {
            super("New Group", IconLoader.get("/ordermate/images/new_icon22.png"));
        }

        @Override
		public void actionPerformed(ActionEvent e) {
            if (!canCreateOrDelete()) {
                return;
            }

            InventoryAddGroup newGroup = new InventoryAddGroup();
            // Defaults to the first size, so at least one size must exist or get(0) fails.
            newGroup.setSize(InventoryItemSize.getAllSizes().get(0));
            if (doDialog(newGroup)) {
            	String label = newGroup.getLabel();
                // A blank or "Any" label is not kept: the group is deleted and taken off the
                // pending save/delete list, so nothing is stored.
                if (label.isEmpty() || label.equalsIgnoreCase("Any")) {
                    newGroup.delete();
                    ((DeferredSaveStrategy) getSaveStrategy()).removeFromSaveOrDelete(newGroup); // as ComboState does: nothing to store
                }
                 else {
                     // Copying only happens when the editor is the group editor and a source group
                     // was chosen.
                     if (getObjectEditor() instanceof InventoryAddGroupEditor && ((InventoryAddGroupEditor) getObjectEditor()).isCopyFromInventoryAddGroupSelected())
                     {
                         copyInventoryAddGroup(newGroup, ((InventoryAddGroupEditor) getObjectEditor()).getCopyFromInventoryAddGroup());
                     }
                	
                    // The search options are reloaded before the new group is selected, so the
                    // combo already holds it when it is picked.
                    newGroup.save();
                    getSearchFactory().reaquireSearchOptions();
                    ((DeferredSaveStrategy) getSaveStrategy()).clear();
                    groupSearchField.setSelectedObject(newGroup);
                }
            }
        }
    }

    private class EditGroupAction extends BasicAction {
        EditGroupAction() {
            super("Edit Group", IconLoader.get("/ordermate/images/edit_icon22.png"));
        }

        @Override
		public void actionPerformed(ActionEvent e) {
        	// "Any" stands for no particular group, so there is nothing to edit.
        	InventoryAddGroup selection = (InventoryAddGroup) groupSearchField.getSelectedObject();
            if (selection == null || selection.getLabel().equalsIgnoreCase("Any")) {
                return;
            }
            // The old name is kept so it can be restored if the dialog leaves the label blank or
            // "Any" after trimming, e.g. "  any " reverts. The save then runs in every case.
            String oldName = selection.getLabel();
            doDialog(selection);
            if (selection.getLabel().trim().isEmpty() || selection.getLabel().trim().equalsIgnoreCase("any")) {
                selection.setLabel(oldName); // can't have a blank or any named
                                             // type
            }
            selection.save();
            getSearchFactory().reaquireSearchOptions();
        }
    }

    private class RemoveGroupAction extends BasicAction {
        RemoveGroupAction() {
            super("Remove Group", IconLoader.get("/ordermate/images/delete_icon22.png"));
        }

        @Override
		public void actionPerformed(ActionEvent e) {
        	// This action is only enabled when refresh() found a real group selected.
        	Object selection = groupSearchField.getSelectedObject();
            List toDelete = new ArrayList();
            toDelete.add(selection);
            if (isDeleteAllowed(toDelete)) {
                ((InventoryAddGroup) selection).delete();
                // Reloading options, resetting and refreshing the search removes the deleted group
                // from the combo and the table.
                getSearchFactory().reaquireSearchOptions();
                getSearchFactory().resetSearch();
                getSearchFactory().refresh();
            }
        }
    }

    private class NewAddAction extends BasicAction {

        NewAddAction() {
            super("New", IconLoader.get("/ordermate/images/new_icon22.png"));
        }

        @Override
		public void actionPerformed(ActionEvent e) {
            if (!canCreateOrDelete()) {
                return;
            }

            InventoryAdd toAdd = new InventoryAdd();
            InventoryAddGroup group = (InventoryAddGroup) groupSearchField.getSelectedObject();
            // The new plus joins whichever group the search combo has selected.
            toAdd.setAddGroup(group);
            gotObjectEdited(toAdd);

            EventList objectList = getObjectList();
            
            // GlazedLists event lists are changed under their write lock, and the finally block
            // makes sure it is released even if the add throws.
            objectList.getReadWriteLock().writeLock().lock();
            try {
            	objectList.add(toAdd);
			}
			finally {
				objectList.getReadWriteLock().writeLock().unlock();
			}
            
            JXTable table = getCentralArea().getTable();
            // The new row is last in the model but may sit elsewhere once filtered and grouped;
            // e.g. with 10 model rows, row 9 is converted to its view position, then selected and
            // scrolled into view.
            int lastAddedRow = table.getFilters().convertRowIndexToView(table.getModel().getRowCount() - 1);
            table.clearSelection();
            table.addRowSelectionInterval(lastAddedRow, lastAddedRow);
            table.scrollRowToVisible(lastAddedRow);
        }
    };

	@Override
	protected String getTypeFromObject(Object value) {
		// Plus rows are labelled "Plus"; all other objects fall back to the superclass label.
		if (value instanceof InventoryAdd) {
			return "Plus";
		}
		return super.getTypeFromObject(value);
	}
}
