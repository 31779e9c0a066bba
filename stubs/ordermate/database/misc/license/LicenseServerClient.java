// Stand-in for the licence server (not part of this program): it grants no licence, so every
// licensed feature stays off.
package ordermate.database.misc.license;

import java.util.Collections;
import java.util.Map;

public final class LicenseServerClient {

    private LicenseServerClient() {
    }

    /** The licences the server grants this site: none. */
    public static Map<LicenseType, Integer> getGrantedLicenses() {
        return Collections.emptyMap();
    }
}
