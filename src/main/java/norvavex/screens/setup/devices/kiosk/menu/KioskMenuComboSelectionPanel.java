/*
 * Edits a KioskMenu through a table of the current profile's combos, backed by a
 * ComboSelectionTableModel. The profile and the menu are given separately, and the model rebuilds
 * its rows only when it sees that one of them has changed. Edits in the table emit the model's
 * comboChanged signal; the panel repaints and re-emits it as menuChanged with the whole menu.
 * Saving and reverting act on the whole menu.
 */
package norvavex.screens.setup.devices.kiosk.menu;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.persistence.PersistenceManager;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.kiosk.menu.KioskMenu;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * The panel allows selection of what combos of the current profile should be
 * included on the kiosk menu.
 */
class KioskMenuComboSelectionPanel extends JPanel implements ObjectEditor<KioskMenu> {

    /**
     * Emitted with the edited menu whenever one of its combo rows changes.
     */
    Signal<KioskMenu, ?, ?, ?, ?> menuChanged = Signals.createSignal(KioskMenu.class, "menu");
    private JTable comboSelectionTable;
    private ComboSelectionTableModel comboTableModel;
    private InventoryProfile currentProfile;
    // The menu being edited
    private KioskMenu currentMenu;

    public KioskMenuComboSelectionPanel() {
	super(new BorderLayout());
	setupComponents();
    }

    private void setupComponents() {
	comboTableModel = new ComboSelectionTableModel();
	comboSelectionTable = new JTable(comboTableModel);
	// The handler is named by a string, so that string has to keep matching the method name
	// gotComboChanged.
	comboTableModel.comboChanged.connect(this, "gotComboChanged");
	comboSelectionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	JScrollPane scrollPane = new JScrollPane(comboSelectionTable);
	add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Tells this panel what profile the combos should be taken from.
     * 
     * @param theProfile
     * @param shouldUpdate whether the table is updated if the profile changed
     */
    public void setProfile(InventoryProfile theProfile, boolean shouldUpdate) {
	// Compared by identity; passing the same profile object again does nothing.
	if (currentProfile != theProfile) {
	    currentProfile = theProfile;
	    // With false, the new profile takes effect only at the next updateTable call, from
	    // revertObject or from setObject with a different menu.
	    if (shouldUpdate) {
		updateTable();
	    }
	}
    }

    @Override
    public void saveObject() {
	// Needs setObject to have been called first, because it saves the current menu.
	currentMenu.save();
    }

    @Override
    public void setObject(KioskMenu toEdit) {
	// Setting the same menu object again does not rebuild the table.
	if (currentMenu != toEdit) {
	    this.currentMenu = toEdit;
	    comboTableModel.setKioskMenu(toEdit);
	    updateTable();
	}
    }

    @Override
    public KioskMenu getObject() {
	return currentMenu;
    }

    @Override
    public boolean isGuiValid() {
	return true;
    }

    @Override
    public JComponent getComponent() {
	return this;
    }

    @Override
    public void revertObject() {
	// Reloads the menu from persistence and hands it to the model; if the reloaded instance
	// differs from the model's, the rows are rebuilt from it.
	currentMenu = PersistenceManager.reacquire(currentMenu);
	updateTable();
    }

    private void updateTable() {
	// Updates the combo list for the table
        comboTableModel.setProfileAndMenu(currentProfile, currentMenu);
    }

    public void gotMenuChanged(KioskMenu theMenu) {
	menuChanged.emit(theMenu);
    }

    public void gotComboChanged(InventoryCombo altered) {
	// Redraws the table so the changed cell shows its new value before listeners are told.
	comboSelectionTable.validate();
        comboSelectionTable.repaint();
	menuChanged.emit(getObject());
    }
}
