/*
 * Edits which unit price levels a kiosk menu holds. A narrow table of inventory groups on the left
 * has a containment checkbox per group, and a unit table in the centre shows the selected group's
 * levels. The profile, price level and menu are kept here and pushed together into the group
 * model, which rebuilds only when one of them has changed. Selecting a group row loads that
 * group's levels into the unit table. Changes from the group checkboxes or from the unit table are
 * re-emitted as menuChanged with the current menu.
 */
package norvavex.screens.setup.devices.kiosk.menu;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.persistence.PersistenceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.kiosk.menu.KioskMenu;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * Choose a unit and select it for inclusion in a kiosk menu.
 */
@SuppressWarnings("serial")
@Deprecated
class KioskMenuUnitSelectionPanel extends JPanel 
	implements ObjectEditor<KioskMenu>, ListSelectionListener 
{
	/**
	 * Emitted with the edited menu after a group checkbox or a unit row changes it.
	 */
	Signal<KioskMenu,?,?,?,?> menuChanged;
	
    private JTable menuSectionTable;
    private KioskMenuGroupTableModel menuGroupTableModel;
    
    private JTable unitSelectionTable;
    private UnitSelectionTableModel unitModel;
    
    private InventoryProfile currentProfile;
    private PriceLevel currentPriceLevel;
    private KioskMenu currentMenu;
    
    KioskMenuUnitSelectionPanel() {
        super(new BorderLayout());
        menuChanged = Signals.createSignal(KioskMenu.class, "menu");
        setupComponents();
    }
    
    private void setupComponents() {
        // The editor and renderers come from this same model instance, so the checkbox editor acts
        // on this model's maps and menu.
        menuSectionTable = new JTable(menuGroupTableModel = new KioskMenuGroupTableModel());
        menuSectionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        menuSectionTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        menuSectionTable.getSelectionModel().addListSelectionListener(this);
        // Column 0 is pinned at 30 pixels and cannot be resized, leaving room only for the
        // checkbox.
        TableColumn column = menuSectionTable.getColumnModel().getColumn(0);
        column.setCellEditor(menuGroupTableModel.createContainmentEditor());
        column.setCellRenderer(menuGroupTableModel.createContainmentRenderer());
        column.setPreferredWidth(30);
        column.setMaxWidth(30);
        column.setResizable(false);
        menuSectionTable.getColumnModel().getColumn(1).setCellRenderer(menuGroupTableModel.createRenderer());
        // Group checkbox changes carry no argument onward; gotMenuChanged emits the current menu
        // instead.
        menuGroupTableModel.menuChanged.connect(this, "gotMenuChanged");
        
        JScrollPane scrolly = new JScrollPane(menuSectionTable);
        scrolly.getViewport().setPreferredSize(new Dimension(180,300));
        add(scrolly, BorderLayout.WEST);
        
        unitSelectionTable = new JTable(unitModel = new UnitSelectionTableModel());
        unitModel.unitChanged.connect(this, "gotUnitChanged");
        unitSelectionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrolly = new JScrollPane(unitSelectionTable);
        add(scrolly, BorderLayout.CENTER);
    }
    
    /**
     * Compared by identity; with shouldUpdate false the new value is only stored, so a caller can
     * set several values and let a later setObject trigger a single rebuild.
     */
    public void setProfile(InventoryProfile theProfile, boolean shouldUpdate) {
        if (currentProfile != theProfile) {
            currentProfile = theProfile;
            if (shouldUpdate)
                updateTreeAndTable();
        }
    }
    
    /**
     * Same rule as setProfile: the value is stored on a change, and the rebuild happens only if
     * shouldUpdate is true.
     */
    public void setPriceLevel(PriceLevel thePriceLevel, boolean shouldUpdate) {
        if (currentPriceLevel != thePriceLevel) {
            currentPriceLevel = thePriceLevel;
            if (shouldUpdate)
                updateTreeAndTable();
        }
    }
    
    public void saveObject() {
        currentMenu.save();
    }

    /**
     * Acts only on a different menu; the unit model gets the menu before the group model rebuilds.
     */
    public void setObject(KioskMenu toEdit) {
        if (currentMenu != toEdit) {
            currentMenu = toEdit;
            unitModel.setKioskMenu(toEdit);
            updateTreeAndTable();
        }
    }

    public KioskMenu getObject() {
        return currentMenu;
    }

    public boolean isGuiValid() {
        return true;
    }

    public JComponent getComponent() {
        return this;
    }

    /**
     * Replaces the menu with its persisted state and pushes it to the group model again.
     */
    public void revertObject() {
        currentMenu = PersistenceManager.reacquire(currentMenu);
        updateTreeAndTable();
    }
    
    /**
     * Sends all three current values together; the group model decides whether anything changed.
     */
    private void updateTreeAndTable() {
        menuGroupTableModel.setProfilePriceLevelAndMenu(currentProfile, currentPriceLevel, currentMenu);
    }

    /**
     * Waits for the final selection event; with no selected row the group is null and the unit
     * table is cleared by passing null.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            InventoryGroup group = 
                menuGroupTableModel.getGroupAt(menuSectionTable.getSelectedRow());
            if (group != null)
                unitModel.updateValues((List) menuGroupTableModel.getGroupUnitMap().get(group));
            else
                unitModel.updateValues(null);
        }
    }
    
    public void gotMenuChanged() {
        menuChanged.emit(getObject());
    }
    
    /**
     * Redraws the group table so its checkboxes are painted again, then reports the menu as
     * changed.
     */
    public void gotUnitChanged(UnitPriceLevel altered) {
        menuSectionTable.validate();
        menuSectionTable.repaint();
        menuChanged.emit(getObject());
    }
}
