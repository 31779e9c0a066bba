package norvavex.screens.setup.devices.kiosk.menu;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.kiosk.menu.KioskMenu;
import ordermate.database.kiosk.menu.KioskMenuCombo;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * Table model for the list of combos of a profile that can be added to or
 * removed from the kiosk menu, with an editable alias and icon per combo.
 */
@Deprecated
class ComboSelectionTableModel extends AbstractTableModel {

    /**
     * Emitted after every edit to a row so the owning panel can repaint and pass the menu change
     * on.
     */
    Signal<InventoryCombo, ?, ?, ?, ?> comboChanged = Signals.createSignal(InventoryCombo.class, "combo");
    private static final String[] COLUMN_NAMES = {
	"Combo Name",
	"Show On Kiosk",
	"Alias",
	"Icon" };
    private static final int COL_IDX_SHOW_ON_KIOSK = 1;
    private static final int COL_IDX_ALIAS = 2;
    private static final int COL_IDX_ICON = 3;
    private InventoryProfile profile;
    private KioskMenu currentMenu;
    private List<InventoryCombo> comboList = new ArrayList<InventoryCombo>();
    /**
     * Maps each listed combo to its link on the menu. A missing key means the combo has never been
     * added; a present link may still be inactive.
     */
    private Map<InventoryCombo, KioskMenuCombo> includedMap = new HashMap<InventoryCombo, KioskMenuCombo>();

    public ComboSelectionTableModel() {
    }

    public void setKioskMenu(KioskMenu menu) {
	currentMenu = menu;
    }

    @Override
    public int getRowCount() {
	return comboList.size();
    }

    @Override
    public int getColumnCount() {
	return COLUMN_NAMES.length;
    }

    /**
     * Sets the profile and menu shown by the model and rebuilds the combo list
     * if either of them changed.
     * 
     * @param theProfile
     * @param theMenu
     */
    void setProfileAndMenu(InventoryProfile theProfile, KioskMenu theMenu) {
	// Compares by reference, so the query only runs again when a different profile or menu object
	// is passed in.
	if (profile != theProfile || currentMenu != theMenu) {
	    profile = theProfile;
	    currentMenu = theMenu;
	    rebuildComboList();
	}
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
	Object toReturn = comboList.get(rowIndex);

	// Column data
	if (columnIndex == 0) {
	    toReturn = ((InventoryCombo) toReturn).getLabel();
	} else if (columnIndex == COL_IDX_SHOW_ON_KIOSK) {
	    // Ticked only when a link exists and is in the active state, so a removed link that stays
	    // in the map shows as unticked.
	    toReturn = includedMap.containsKey(toReturn) && SystemState.ACTIVE_STATE.equals(includedMap.get(toReturn).getSystemState());
        } else if (columnIndex == COL_IDX_ALIAS) {
            KioskMenuCombo kioskCombo = includedMap.get(toReturn);
            if (kioskCombo != null) {
                toReturn = kioskCombo.getComboAlias();
            } else {
                toReturn = "";
            }
        } else if (columnIndex == COL_IDX_ICON) {
            KioskMenuCombo kioskCombo = includedMap.get(toReturn);
            if (kioskCombo != null) {
                toReturn = kioskCombo.getComboIcon();
            } else {
                toReturn = "";
            }
        }
	return toReturn;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
	InventoryCombo combo = comboList.get(rowIndex);
        KioskMenuCombo kioskCombo = includedMap.get(combo);
	if (columnIndex == COL_IDX_SHOW_ON_KIOSK) {
	    if (Boolean.TRUE.equals(value)) {
		// Whatever addCombo or removeCombo returns is stored, so later alias and icon edits reuse
		// the same link.
		includedMap.put(combo, currentMenu.addCombo(combo));
	    } else {
		includedMap.put(combo, currentMenu.removeCombo(combo));
	    }
	    comboChanged.emit(combo);
	    fireTableCellUpdated(rowIndex, columnIndex);
        } else if (columnIndex == COL_IDX_ALIAS) {
            // Editing the alias of a combo that is not on the menu adds it to the menu.
            if (kioskCombo == null) {
                // create the combo so we don't lose the alias when the table is rebuilt
                kioskCombo = currentMenu.addCombo(combo);
                includedMap.put(combo, kioskCombo);
            }
            kioskCombo.setComboAlias(value == null ? null : String.valueOf(value));
	    comboChanged.emit(combo);
	    fireTableCellUpdated(rowIndex, columnIndex);
        } else if (columnIndex == COL_IDX_ICON) {

            if (kioskCombo == null) {
                // create the combo so we don't lose the icon when the table is rebuilt
                kioskCombo = currentMenu.addCombo(combo);
                includedMap.put(combo, kioskCombo);
            }
            kioskCombo.setComboIcon(value == null ? null : String.valueOf(value));
	    comboChanged.emit(combo);
	    fireTableCellUpdated(rowIndex, columnIndex);
        }

	
    }

    @Override
    public Class getColumnClass(int col) {
	// Boolean for the show column so JTable renders it as a checkbox.
	return (col == COL_IDX_SHOW_ON_KIOSK) ? Boolean.class : Object.class;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
	return col == COL_IDX_SHOW_ON_KIOSK || col == COL_IDX_ALIAS || col == COL_IDX_ICON;
    }

    @Override
    public String getColumnName(int column) {
	return COLUMN_NAMES[column];
    }

    private void rebuildComboList() {
	// With no profile the previous rows are kept, because the clear below is never reached.
	if (profile == null) {
	    // The profile wasn't set so we can't know what combos to display
	    return;
	}
	// Retrieve all active combos in this profile
	ObjectQuery query = Query.select(InventoryCombo.class)
		.equals(InventoryCombo.Properties.PROFILE, profile)
		.active(InventoryCombo.class);

	// Clear everything out
        comboList.clear();
	includedMap.clear();

	// Only active combos of the profile are listed; links to combos outside this list are left out
	// of the map.
	comboList.addAll(PersistenceManager.getObjectList(InventoryCombo.class, query.toString()));
        // map the menu's links for the combos in the list
        // TODO Should inactive ones be included too?
        for (KioskMenuCombo nextLink : currentMenu.getCombos()) {
	    // Matching relies on InventoryCombo equality between the query results and the menu's
	    // links.
	    if (comboList.contains(nextLink.getCombo())) {
                includedMap.put(nextLink.getCombo(), nextLink);
	    }
	}

	fireTableDataChanged();
    }
}
