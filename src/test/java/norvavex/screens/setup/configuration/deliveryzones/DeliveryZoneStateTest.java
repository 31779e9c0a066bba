package norvavex.screens.setup.configuration.deliveryzones;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.TestDatabase;

import org.junit.Test;

/** Delivery Zones: the group holds its Street Zoning and Configure Zones screens, which its tabs are built from. */
public class DeliveryZoneStateTest {

    @Test
    public void theGroupHoldsBothZoneScreens() throws Exception {
        TestDatabase.load();
        List<String> tabs = new ArrayList<String>();
        for (BasicNorvaVexState tab : new DeliveryZoneState().getTabbedStates()) {
            tabs.add(tab.getName());
        }
        assertEquals(Arrays.asList("Street Zoning", "Configure Zones"), tabs);
    }
}
