/*
 * A panel with two combo boxes, one for the inventory profile and one for the price level, laid
 * out through a field panel builder. Choosing an entry in either combo emits the matching signal
 * carrying the selected object. The getters read the current selections directly, for callers that
 * need them without waiting for an event.
 */
package norvavex.screens.setup.devices.kiosk.menu;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.gui.FieldPanelBuilder;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

@SuppressWarnings("serial")
@Deprecated
class KioskMenuPriceProfilePanel extends JPanel implements ActionListener
{
	/**
	 * Emitted with the chosen profile on each action event from the profile combo.
	 */
	Signal<InventoryProfile,?,?,?,?> profileSelected;
	Signal<PriceLevel,?,?,?,?> priceLevelSelected;
	
    private JComboBox profileCombo;
    DefaultComboBoxModel profileModel;
    private JComboBox priceLevelCombo;
    DefaultComboBoxModel priceLevelModel;
    
    KioskMenuPriceProfilePanel() {
        super(new BorderLayout());
        profileSelected = Signals.createSignal(InventoryProfile.class, "profile");
        priceLevelSelected = Signals.createSignal(PriceLevel.class, "priceLevel");
        setupComponents();
    }
    
    private void setupComponents() {
        FieldPanelBuilder builder = new FieldPanelBuilder();
        // Both lists are loaded once here and are not refreshed later; a non-empty model starts
        // with its first entry selected.
        profileCombo = new JComboBox(profileModel = 
            new DefaultComboBoxModel(InventoryProfile.getAllProfiles()));
        priceLevelCombo = new JComboBox(priceLevelModel = 
            new DefaultComboBoxModel(PriceLevel.getAllPriceLevels().toArray()));
        profileCombo.addActionListener(this);
        priceLevelCombo.addActionListener(this);
        
        builder.addRow("Profile", profileCombo);
        builder.addRow("Price Level", priceLevelCombo);
        add(builder.getPanel());
    }

	/**
	 * One listener serves both combos, so the event source decides which signal fires.
	 */
	public void actionPerformed(ActionEvent e) {
	    if (e.getSource() == priceLevelCombo)
	        priceLevelSelected.emit((PriceLevel)priceLevelCombo.getSelectedItem());
	    else if (e.getSource() == profileCombo)
	        profileSelected.emit((InventoryProfile)profileCombo.getSelectedItem());
	}
	
	/**
	 * Returns null if no profile is selected, such as when the list is empty.
	 */
	public InventoryProfile getProfile() {
        return (InventoryProfile)profileCombo.getSelectedItem();	    
	}
	
    public PriceLevel getPriceLevel() {
        return (PriceLevel)priceLevelCombo.getSelectedItem();       
    }
	
}
