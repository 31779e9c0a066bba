/*
 * Combines the profile and price level choosers with tabbed Items and Combos selectors, passing
 * choices down to the selectors and relaying their menuChanged signals upward. setKioskMenu first
 * pushes the current combo choices with updating turned off, then sets the menu, so each selector
 * rebuilds once from complete state. Later combo changes are pushed with updating turned on so the
 * selectors rebuild at once. The price level only reaches the items selector.
 */
package norvavex.screens.setup.devices.kiosk.menu;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.kiosk.menu.KioskMenu;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

@SuppressWarnings("serial")
@Deprecated
class KioskMenuUnitPricePanel extends JPanel 
{
    public Signal<KioskMenu,?,?,?,?> menuChanged;
    
    private KioskMenuPriceProfilePanel priceAndProfile;
    private JPanel mainPanel;
    private KioskMenuUnitSelectionPanel menuUnitSelector;
    private KioskMenuComboSelectionPanel menuComboSelecter;
    private KioskMenu currentMenu;
        
    KioskMenuUnitPricePanel() {
        super(new BorderLayout());
        menuChanged = Signals.createSignal(KioskMenu.class, "menu");
        setupComponents();
    }
    
    private void setupComponents() {
        mainPanel = new JPanel(new BorderLayout());
        priceAndProfile = new KioskMenuPriceProfilePanel();
        priceAndProfile.priceLevelSelected.connect(this, "gotPriceLevel");
        priceAndProfile.profileSelected.connect(this, "gotProfile");
        mainPanel.add(priceAndProfile, BorderLayout.NORTH);
        
        JTabbedPane tabs = new JTabbedPane();
        menuUnitSelector = new KioskMenuUnitSelectionPanel();
        menuUnitSelector.menuChanged.connect(this, "gotMenuChanged");
        menuComboSelecter = new KioskMenuComboSelectionPanel();
        menuComboSelecter.menuChanged.connect(this, "gotMenuChanged");
        tabs.add("Items", menuUnitSelector);
        tabs.add("Combos", menuComboSelecter);
        mainPanel.add(tabs);

        add(mainPanel, BorderLayout.CENTER);
    }
    
    /**
     * Profile and price level go in first without a rebuild, so the following setObject call
     * rebuilds with all values in place.
     */
    public void setKioskMenu(KioskMenu menu) {
        currentMenu = menu;
        menuUnitSelector.setProfile(priceAndProfile.getProfile(), false);
        menuUnitSelector.setPriceLevel(priceAndProfile.getPriceLevel(), false);
        menuUnitSelector.setObject(menu);
        
        menuComboSelecter.setProfile(priceAndProfile.getProfile(), false);
        menuComboSelecter.setObject(menu);
    }
    
    /**
     * Only the items tab uses a price level; the combos selector is given none here.
     */
    public void gotPriceLevel(PriceLevel theLevel) {
        menuUnitSelector.setPriceLevel(theLevel, true);
    }
    
    public void gotProfile(InventoryProfile theProfile) {
        menuUnitSelector.setProfile(theProfile, true);
        menuComboSelecter.setProfile(theProfile, true);
    }
    
    /**
     * Passes a change from either tab upward unchanged, so one listener covers both.
     */
    public void gotMenuChanged(KioskMenu theMenu) {
        menuChanged.emit(theMenu);
    }
}
