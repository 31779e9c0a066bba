package ordermate.database.misc.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * With no licence granted every licensed feature is off and every licensed count is zero.
 */
public class PersistentLicenseManagerTest {

    @Test
    public void everyLicenceIsOffWithoutALicence() {
        PersistentLicenseManager manager = PersistentLicenseManager.getInstance();
        manager.refreshCachedLicenses();
        for (LicenseType type : LicenseType.values()) {
            assertEquals(type.name(), 0, manager.getLicenseValue(type));
            assertFalse(type.name(), manager.getBoolean(type));
        }
    }
}
