package norvavex.startup;

import au.com.ordermate.configuration.Config;

import norvavex.NorvaVex;
import norvavex.adminkit.searchpanels.InventoryItemSearchPanel;

import ordermate.database.TestDatabase;
import ordermate.database.inventory.InventoryProfile;
import ordermate.dbconnection.AbstractDatabaseConnection;

import org.junit.Test;

/** After the start-up's database control task, item search panels (Combos, Online Menu Mapping) can be built. */
public class SetupDatabaseTaskTest {

    @Test
    public void searchPanelsOpenAfterTheTask() throws Exception {
        TestDatabase.load();
        Config.readConfigData(NorvaVex.CONFIG_FILE);
        new SetupDatabaseTask(AbstractDatabaseConnection.getDBConnectionInterface()).performTask();
        new InventoryItemSearchPanel(InventoryProfile.getAllProfiles().get(0));
    }
}
