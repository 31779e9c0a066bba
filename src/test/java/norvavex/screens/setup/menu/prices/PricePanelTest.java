package norvavex.screens.setup.menu.prices;

import static org.junit.Assert.assertEquals;

import au.com.ordermate.gui.adminkit.AdminGuiUtils;
import au.com.ordermate.util.Price;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import norvavex.adminkit.AdminObjectManager;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.screens.TestComplex;
import norvavex.startup.SetupObjectManagerTask;

import ordermate.database.TestDatabase;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.users.User;
import ordermate.dbconnection.AbstractDatabaseConnection;

import org.junit.Test;

/** Item Prices: the price cell of an item priced 5.50 opens on 5.5, and Enter without typing gives 5.50 back. */
public class PricePanelTest {

    private Price entered;

    @Test
    public void aPriceCellOpensOnItsStoredPrice() throws Exception {
        TestDatabase.load();
        AdminGuiUtils.setInstance(new NorvaVexAdminGuiUtils());
        final AdminObjectManager manager = new AdminObjectManager();
        new SetupObjectManagerTask(manager).runLocal();
        TestComplex.start(User.getSystemAdministrator());
        final InventoryProfile profile = new InventoryProfile();
        profile.setLabel("Bar");
        profile.save();
        InventoryGroup drinks = new InventoryGroup();
        drinks.setProfile(profile);
        drinks.setLabel("Drinks");
        drinks.save();
        InventoryItem beer = new InventoryItem();
        beer.setLabel("Beer");
        beer.setMenuGroup(drinks);
        beer.save();
        InventoryItemUnit unit = new InventoryItemUnit();
        beer.addUnit(unit);
        unit.saveChild();
        final PriceLevel level = PriceLevel.getDefaultPriceLevel();
        UnitPriceLevel price = new UnitPriceLevel();
        unit.addUnitPriceLevel(price);
        level.addUnitPriceLevel(price);
        price.setPrice(new Price(5.5));
        price.save();
        final String[] opened = new String[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                PricePanel panel = new PricePanel(manager, AbstractDatabaseConnection.getDBConnectionInterface());
                panel.setPrice.connect(this, "entered");
                panel.refreshAll();
                panel.setProfile(profile);
                JTable table = (JTable) ((JScrollPane) ((JSplitPane) panel.getComponent(1)).getRightComponent()).getViewport().getView();
                int column = table.getColumnModel().getColumnIndex(level.getLabel());
                table.changeSelection(0, column, false, false);
                table.editCellAt(0, column);
                opened[0] = ((JTextField) table.getEditorComponent()).getText();
                table.getCellEditor().stopCellEditing();
            });
            assertEquals("5.5", opened[0]);
            assertEquals(5.5, entered.doubleValue(), 1e-9);
        } finally {
            price.delete();
            beer.delete();
            drinks.delete();
            profile.delete();
        }
    }

    void entered(Price newPrice, Long unitID, Long priceLevelID) {
        entered = newPrice;
    }
}
