/*
 * Backs a two-column table of inventory groups, where column 0 shows and edits whether a kiosk
 * menu holds none, some or all of a group's unit price levels. setProfilePriceLevelAndMenu clears
 * both maps and, through rebuildLists, flattens the profile's group tree into rows. For each row
 * it queries the group's active unit price levels at the chosen price level and collects the
 * menu's active entries for that group. A row's containment comes from comparing the sizes of
 * those two per-group collections. The checkbox editor stores the row's group in currentGroup, and
 * a click adds or removes all of that group's levels in the menu, emits menuChanged and refreshes
 * that group's menu set.
 */
package norvavex.screens.setup.devices.kiosk.menu;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import norvavex.components.renderers.TreeNodeListCellRenderer;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.kiosk.menu.KioskMenu;
import ordermate.database.kiosk.menu.KioskMenuUnitPriceLevel;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * Load a list of inventory groups into a JTable and allow 
 * selection of all or some levels that we would like to 
 * set in the menu object.
 */
@Deprecated
class KioskMenuGroupTableModel extends AbstractTableModel {
	/**
	 * Emitted with the menu each time a checkbox click has added or removed a group's levels.
	 */
	Signal menuChanged;
	
    /**
     * Three-state value returned for column 0 and read by both the checkbox renderer and the
     * checkbox editor.
     */
    private enum Containment { NONE, SOME, ALL };
    /**
     * Groups flattened depth-first, parents before subgroups; a table row index is an index into
     * this list.
     */
    private List<InventoryGroup> sections;
    /**
     * Per group, the active unit price levels at the current price level whose item has that group
     * as its menu group; this is the full set that "all" is measured against.
     */
    private Map<InventoryGroup,List<UnitPriceLevel>> groupUnitLevelMap =
        new HashMap<InventoryGroup,List<UnitPriceLevel>>();
    /**
     * Per group, the menu's active entries whose unit's item belongs to that group; being a set,
     * each entry counts once.
     */
    private Map<InventoryGroup,Set<KioskMenuUnitPriceLevel>> groupKioskLevelMap =
        new HashMap<InventoryGroup,Set<KioskMenuUnitPriceLevel>>();
    private InventoryProfile profile;
    private PriceLevel priceLevel;
    private KioskMenu menu;
    /**
     * Group of the row being edited, set when the editor opens and cleared when editing stops or
     * is cancelled, so select-all and select-none act only during an edit.
     */
    private InventoryGroup currentGroup;
    
    /**
     * No rows exist until a profile, price level and menu are supplied.
     */
    KioskMenuGroupTableModel() {
        menuChanged = Signals.createSignal(KioskMenu.class, "menu");
    	sections = new ArrayList<InventoryGroup>();
    }
    
    Map<InventoryGroup,List<UnitPriceLevel>> getGroupUnitMap() {
        return groupUnitLevelMap;
    }
    
    Map<InventoryGroup,Set<KioskMenuUnitPriceLevel>> getGroupKioskUnitMap() {
        return groupKioskLevelMap;
    }
    
    @Override
    public String getColumnName(int col) {
        return col == 0? "": "Group";
    }
    
    /**
     * Rebuilds only when at least one argument differs by identity, so passing the same three
     * objects again keeps the current rows and maps.
     */
    void setProfilePriceLevelAndMenu(InventoryProfile theProfile, PriceLevel theLevel, KioskMenu theMenu) {
        if (this.priceLevel != theLevel || this.profile != theProfile || this.menu != theMenu) {
            this.priceLevel = theLevel;
            this.profile = theProfile;
            this.menu = theMenu;
            groupUnitLevelMap.clear();
            groupKioskLevelMap.clear();
            rebuildLists();
        }
    }
    
    private void rebuildLists() {
        // Returns early whenever there is no profile, since getAvailableGroups below needs one.
        if (profile == null)
            return;
        
        List<InventoryGroup> theGroups = profile.getAvailableGroups();
        // A fresh list, so rows from an earlier profile do not carry over into the rebuild.
        sections = new ArrayList<InventoryGroup>();
        addGroups(theGroups);
        for (InventoryGroup section: sections) {
            groupUnitLevelMap.put(section, new ArrayList<UnitPriceLevel>());
            groupKioskLevelMap.put(section, new HashSet<KioskMenuUnitPriceLevel>());
            // Selects unit price levels at the chosen price level whose unit's item has this
            // section as menu group, joining level to unit to item and keeping only active item
            // units.
            ObjectQuery query = Query.select(UnitPriceLevel.class)
                .equals(UnitPriceLevel.Properties.PRICE_LEVEL, priceLevel)
                .equals(InventoryItem.Properties.MENU_GROUP, section)
                .linkUsing(UnitPriceLevel.Properties.UNIT)
                .linkUsing(InventoryItemUnit.Properties.ITEM)
                .active(InventoryItemUnit.class);
            groupUnitLevelMap.get(section).addAll(PersistenceManager.getObjectList(UnitPriceLevel.class, query.toString()));
            // Reads the menu's levels, so a menu must be set whenever a profile is.
            updateKioskMenuForSection(section);
        }
        // One notification after every section is loaded, rather than one per group.
        fireTableDataChanged();
    }
    
    /**
     * Refills the group's set by scanning every menu entry; inactive entries are skipped, so
     * removed levels stop counting. It runs after each toggle so the checkbox matches the menu.
     */
    private void updateKioskMenuForSection(InventoryGroup section) {
        Set<KioskMenuUnitPriceLevel> sectionSet = groupKioskLevelMap.get(section);
        sectionSet.clear();
        for (KioskMenuUnitPriceLevel nextLevel: menu.getUnitPriceLevels()) {
            if (SystemState.ACTIVE_STATE.equals(nextLevel.getSystemState()) &&
                section.equals(nextLevel.getUnitPriceLevel().getUnit().getItem().getMenuGroup()))
                sectionSet.add(nextLevel);
        }
    }
    
    /**
     * Compares counts only: a group with 5 levels and 5 active menu entries is ALL, while 5 and 3
     * is SOME.
     */
    private boolean menuContainsAll(InventoryGroup theGroup) {
        return groupUnitLevelMap.get(theGroup).size() == groupKioskLevelMap.get(theGroup).size();
    }   
    
    private boolean menuContainsSome(InventoryGroup theGroup) {
        if (!groupKioskLevelMap.containsKey(theGroup))
            return false;
        return groupKioskLevelMap.get(theGroup).size() > 0;
    }

    /**
     * The "some" test runs first, so a group with no levels and no menu entries is NONE rather
     * than ALL, even though 0 equals 0.
     */
    private Containment getContainment(InventoryGroup theGroup) {
        if (menuContainsSome(theGroup)) {
            if (menuContainsAll(theGroup))
                return Containment.ALL;
            return Containment.SOME;
        }
        return Containment.NONE;
    }
    
    /**
     * Only the checkbox column edits; the group column is display only.
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        return col == 0;
    }
    
    /**
     * Pre-order recursion: groups A (with subgroups A1 and A2) and B become rows A, A1, A2, B.
     */
    private void addGroups(List<InventoryGroup> theGroups) {
        for (InventoryGroup theGroup: theGroups) {
            sections.add(theGroup);
            addGroups(theGroup.getAvailableSubGroups());
        }
    }
    
    TableCellEditor createContainmentEditor() {
        return new SelectableSectionListCellEditor();
    }
    
    TableCellRenderer createContainmentRenderer() {
        return new SelectableSectionListCellRenderer();
    }
    
    TableCellRenderer createRenderer() {
        return new WrappingInventoryGroupCellRenderer();
    }
    
    public int getRowCount() {
        return sections.size();
    }

    public int getColumnCount() {
        return 2;
    }

    /**
     * Column 0 yields a Containment for the checkbox renderer, and column 1 yields the group
     * itself for the tree-node renderer.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        InventoryGroup group = getGroupAt(rowIndex);
        if (columnIndex == 0)
            return getContainment(group);
        return group;
    }
    
    /**
     * Returns null for an out-of-range row, including -1 when the table has no selection.
     */
    public InventoryGroup getGroupAt(int row) {
        if (row >= 0 && row < sections.size())
            return sections.get(row);
        return null;
    }
    
    /**
     * Reuses a list cell renderer in a table by handing it a placeholder JList and passing the
     * table row as the list index.
     */
    class WrappingInventoryGroupCellRenderer implements TableCellRenderer {
    	private TreeNodeListCellRenderer renderer = new TreeNodeListCellRenderer();
        private JList stupidDummyList = new JList();
        
		public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
			return renderer.getListCellRendererComponent(stupidDummyList, value, row, isSelected, hasFocus);
		}
    }
    
    /**
     * A checked box on a gray background marks SOME; ALL and NONE reset the background to its
     * default by passing null.
     */
    class SelectableSectionListCellRenderer implements TableCellRenderer {
        private JCheckBox selection = new JCheckBox();
        
        public Component getTableCellRendererComponent(JTable table, Object value, 
                boolean isSelected, boolean hasFocus, 
                int row, int column)
        {
            if (Containment.ALL.equals(value)) {
                selection.setSelected(true);
                selection.setBackground(null);
            }
            else if (Containment.NONE.equals(value)) {
                selection.setSelected(false);
                selection.setBackground(null);
            }
            else {
                //Check some boxes
                selection.setSelected(true);
                selection.setBackground(Color.GRAY);
            }
            return selection;
        }
    }
    
    /**
     * Adds every level of the group being edited, emits the change, then recomputes that group's
     * set so the next containment read matches the menu.
     */
    private void selectAllFromGroup() {
        if (currentGroup != null) {
            List<UnitPriceLevel> levels = groupUnitLevelMap.get(currentGroup);
            for (UnitPriceLevel level: levels) {
                menu.addUnitPriceLevel(level);
            }
            menuChanged.emit(menu);
            updateKioskMenuForSection(currentGroup);
        }
    }
    
    /**
     * Mirror of selectAllFromGroup: removes each of the group's levels from the menu, then emits
     * and recomputes the group's set.
     */
    private void selectNoneFromGroup() {
        if (currentGroup != null) {
            List<UnitPriceLevel> levels = groupUnitLevelMap.get(currentGroup);
            for (UnitPriceLevel level: levels) {
                menu.removeUnitPriceLevel(level);
            }
            menuChanged.emit(menu);
            updateKioskMenuForSection(currentGroup);
        }
    }
    
    /**
     * Editor built on one shared checkbox; a click changes the menu at once through the model's
     * select methods rather than through the editor's value.
     */
    class SelectableSectionListCellEditor extends AbstractCellEditor 
    	implements TableCellEditor, ActionListener
	{
		private JCheckBox selection;
		private Containment currentValue = Containment.NONE;
		
		SelectableSectionListCellEditor() {
		    selection = new JCheckBox();
		    selection.addActionListener(this);
		}
		
		public Object getCellEditorValue() {
			return currentValue;
		}
		
		public Component getTableCellEditorComponent(JTable table, Object value, 
				boolean isSelected, int row, int column) 
		{
			if (value != null) {
				// Remembers which group the click will change; it is only set when a value is
				// present.
				currentGroup = sections.get(row);
				if (Containment.ALL.equals(value)) {
					selection.setSelected(true);
					selection.setBackground(null);
				}
				else if (Containment.NONE.equals(value)) {
					selection.setSelected(false);
					selection.setBackground(null);
				}
				else {
					//Check some boxes
					selection.setSelected(true);
					selection.setBackground(Color.GRAY);
				}
			}
			return selection;
		}

		@Override
		public boolean stopCellEditing() {
			currentGroup = null;
			return super.stopCellEditing();
		}
		
		@Override
		public void cancelCellEditing() {
			currentGroup = null;
			super.cancelCellEditing();
		}
		
		/**
		 * The box's state after the click decides the action: a SOME row shows checked, so
		 * clicking it unchecks it and removes all of the group's levels. The select call must come
		 * before stopCellEditing, which clears currentGroup.
		 */
		public void actionPerformed(ActionEvent e) {
			if (selection.isSelected()) {
				selectAllFromGroup();
		    }
		    else
		        selectNoneFromGroup();
			stopCellEditing();
		}
    }
}
