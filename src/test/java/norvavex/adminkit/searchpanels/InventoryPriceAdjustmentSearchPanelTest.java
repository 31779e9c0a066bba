package norvavex.adminkit.searchpanels;

import static org.junit.Assert.assertEquals;

import au.com.ordermate.persistence.PersistenceManager;

import javax.swing.JPanel;
import javax.swing.JTextField;

import norvavex.adminkit.search.SearchPanel;

import ordermate.database.TestDatabase;
import ordermate.dbconnection.AbstractDatabaseConnection;

import org.junit.Test;

public class InventoryPriceAdjustmentSearchPanelTest
{
    /** Typing part of an adjustment's name lists that adjustment. */
    @Test
    public void searchTextMatchesTheAdjustmentName() throws Exception
    {
        TestDatabase.load();
        SearchPanel.setDatabaseControl(AbstractDatabaseConnection.getDBConnectionInterface());
        PersistenceManager.getPersistenceDelegate().executeUpdate("DELETE FROM config_price_adjustment WHERE ID IN (901, 902)", null);
        PersistenceManager.getPersistenceDelegate().executeUpdate("INSERT INTO config_price_adjustment (ID, class_type, amount, unit, type, name)"
                + " VALUES (901, 'SimplePriceAdjustment', -1, 'DOLLAR_UNIT', 'NORMAL', 'Happy Hour'),"
                + " (902, 'SimplePriceAdjustment', -2, 'DOLLAR_UNIT', 'NORMAL', 'Staff')", null);
        InventoryPriceAdjustmentSearchPanel panel = new InventoryPriceAdjustmentSearchPanel();
        ((JTextField) ((JPanel) panel.getComponent(0)).getComponent(1)).setText("Staff");
        assertEquals(Long.valueOf(902), panel.getSelectedID());
    }
}
