/*
 * Drives the item price grid, where a PricePanel shows units as rows and price levels as columns.
 * This state turns the panel's signals and the Edit action into creating, changing and deleting
 * UnitPriceLevel records. Saving a price links the record to its unit and price level, converts
 * the price to tax-inclusive when the system runs ex-tax, saves it, flags an update and tells the
 * panel. Each change also logs a menu-update message. A stored menu revision count decides when
 * refresh must drop the panel's cached data.
 */
package norvavex.screens.setup.menu.prices;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.dialogs.ObjectEditorDialog;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.templates.Templates;
import norvavex.screens.ObjectManagerI;

import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.misc.SystemProperty;
import ordermate.database.users.AllPermissions;

public class PriceState extends BasicNorvaVexState {
	
    //== PRIVATE INSTANCES =====================================================	

    private PricePanel screen ;
    private Action editAction;
    /**
     * Menu revision seen at construction or at the last refresh that found a change; refresh
     * compares it with the current count.
     */
    private int menuRevisionCount;	

    //== CONSTRUCTORS ==========================================================

    public PriceState() {    		
    	super("Item Prices", AllPermissions.VIEW_PRICES, "Modify item prices.");
        screen = new PricePanel(((ObjectManagerI)(GuiApp.getAppComplex().getApplicationContext())).getObjectManager(), GuiApp.getAppComplex().getApplicationContext().getDatabaseConnection());
        // The panel's signals are bound to methods of this state by name string, so renaming
        // setPrice, deletePrice or cellSelected would break the link without a compile error.
        screen.setPrice.connect(this, "setPrice");
        screen.deletePrice.connect(this, "deletePrice");
        screen.rowSelected.connect(this, "cellSelected");
        setScreenPanel(screen);
        editAction = new BasicAction("Edit", IconLoader.get("/ordermate/images/edit_icon22.png")) {
            public void actionPerformed(ActionEvent e) {
                editPrice();
            }
        };        
        addAction(editAction);  
        menuRevisionCount = SystemCurrentInfo.getMenuRevisionCount();
    }	
    //== PUBLIC METHODS ========================================================		

    public void cellSelected() {
        PriceLevel pl = screen.getPriceLevel(screen.getSelectedCol()); 
        // Edit is enabled only from column index 5 onward, and never for a level that forces the
        // loyalty factor; selecting column 2, for example, disables it whatever the level is.
        editAction.setEnabled(screen.getSelectedCol() >= 5 && !pl.isForceLoyaltyFactor());
    }        
    
    public void onStart() {
        // Local caches are cleared only when the system info reports a pending update, so a plain
        // start leaves them untouched.
        if (SystemCurrentInfo.getInstance().needsUpdate()) {
            PersistenceManager.getInstance().clearLocalCaches();
        }            
    }    
    
    public void refresh() {
        int currentMenuRevisionCount = SystemCurrentInfo.getMenuRevisionCount();
        // The panel cache is dropped only when the revision has moved, e.g. a stored 4 against a
        // current 5; refreshAll runs either way.
        if (menuRevisionCount != currentMenuRevisionCount) {
            menuRevisionCount = currentMenuRevisionCount;
            screen.clearCache();
        }
    	screen.refreshAll();
    }
    
    public boolean supportsRefresh() {
        return true;
    }    

    /**
     * Package-private because it is reached through the panel's setPrice signal; both ids must
     * name existing records, since the loaded unit and price level are used directly.
     */
    void setPrice(Price newPrice, Long unitID, Long priceLevelID) {
        InventoryItemUnit unit = PersistenceManager.getByID(unitID, InventoryItemUnit.class);
        PriceLevel priceLevel = PersistenceManager.getByID(priceLevelID, PriceLevel.class);
        UnitPriceLevel upl = unit.getUnitPriceLevel(priceLevel);
        // No record exists yet for this unit and level, so one is created and attached to both
        // sides before it is saved.
        if (upl == null) {
            upl = new UnitPriceLevel();
            unit.addUnitPriceLevel(upl);
            priceLevel.addUnitPriceLevel(upl);
        }
        // The panel is told the price as entered, while the stored price becomes tax-inclusive in
        // ex-tax mode, so the grid and the database can hold different figures for the same cell.
        Price priceForScreenChange = newPrice;
        if (SystemProperty.getInstance().isExTax()) {
            newPrice = upl.getPriceIncTaxFor(newPrice);
        }
        // The message is built before setPrice runs, so it names the record in its prior state
        // next to the new price.
        SystemCurrentInfo.setMenuUpdate("Changed " + upl +" to "+ newPrice);
        upl.setPrice(newPrice);
        upl.save();
        setUpdateRequired();
        screen.priceChanged(priceForScreenChange);        
    }
	
    public void deletePrice() {
        int row = screen.getSelectedRow();
        int col = screen.getSelectedCol();
        
        UnitPriceLevel upl = screen.getUnitPriceLevel(row, col);
        // An empty cell makes this a no-op: nothing is deleted, flagged or logged.
        if (upl != null) {
            upl.delete();
            screen.priceRemoved();
            setUpdateRequired();
            SystemCurrentInfo.setMenuUpdate("Deleted "+ upl);
        }        
    }
	
    public void addPrice() {
        int row = screen.getSelectedRow();
        int col = screen.getSelectedCol();
        
        // A negative index means no row or no column is selected.
        if (col < 0 || row < 0) {
            JOptionPane.showMessageDialog(screen, "Please select an item and price column to add a price to", "Select an item", JOptionPane.ERROR_MESSAGE);
        }
        else {
            UnitPriceLevel upl = screen.getUnitPriceLevel(row, col);
            // Adding is allowed only on an empty cell; an occupied one falls through to the error
            // message below.
            if (upl == null) {
                ObjectEditorPanel newEditPanel = Templates.UNIT_PRICE_LEVEL.getNewEditPanel(null);
	            int screenResult = ObjectEditorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), newEditPanel);
	            if(screenResult == JOptionPane.OK_OPTION) {
	                // The dialog edits a fresh object, so it is saved first, then linked to the
	                // selected row's unit and column's level, and saved again after any tax
	                // conversion.
	                newEditPanel.saveObject();
                    upl = (UnitPriceLevel) newEditPanel.getEditedObject();
                    InventoryItemUnit unit = screen.getUnit(row);
                    PriceLevel priceLevel = screen.getPriceLevel(col);
                    unit.addUnitPriceLevel(upl);
                    priceLevel.addUnitPriceLevel(upl);
                    Price priceForScreenChange = upl.getPrice();
                    if (SystemProperty.getInstance().isExTax()) {
                        upl.setPrice(upl.getPriceIncTaxFor(upl.getPrice()));
                    }
                    upl.save();
                    setUpdateRequired();
                    screen.priceChanged(priceForScreenChange);
                    SystemCurrentInfo.setMenuUpdate("Created "+ upl);
	            }
            }
            else {
                JOptionPane.showMessageDialog(screen, "Please select an empty price column to add a price to", "Select a price column", JOptionPane.ERROR_MESSAGE);
            }                
        }        
    }		

    public void editPrice() {
        int row = screen.getSelectedRow();
        int col = screen.getSelectedCol();
        
        UnitPriceLevel upl = screen.getUnitPriceLevel(row, col);
        if (upl != null) { 
	        GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Editing Unit Price :  ");
	
            // The dialog edits the existing record in place, so after saveObject its price field
            // already holds the value the user typed.
            ObjectEditorPanel newEditPanel = Templates.UNIT_PRICE_LEVEL.getNewEditPanel(upl);
            int screenResult = ObjectEditorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), newEditPanel);
            if(screenResult == JOptionPane.OK_OPTION) {
                newEditPanel.saveObject();
                Price priceForScreenChange = upl.getPrice(); 
                if (SystemProperty.getInstance().isExTax()) {
                    Price priceIncTax = upl.getPriceIncTaxFor(upl.getPrice());
                    upl.setPrice(priceIncTax);
                }
                upl.save();
                screen.priceChanged(priceForScreenChange);
                setUpdateRequired();
                SystemCurrentInfo.setMenuUpdate("Edited " + upl);                
            }
	            
	        // Runs after both OK and cancel, so the status bar text set above is always cleared.
	        GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
        }
        else {
            JOptionPane.showMessageDialog(screen, "Please select an existing price column to edit", "Select a price column", JOptionPane.ERROR_MESSAGE);
        }                
    }		
}
