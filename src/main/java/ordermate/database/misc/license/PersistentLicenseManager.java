package ordermate.database.misc.license;

import java.util.EnumMap;
import java.util.Map;

/**
 * The site's licence values, as granted by the licence server. A type the server has not granted
 * has the value 0, which means the feature is off (and no terminal of a counted kind is allowed).
 */
public final class PersistentLicenseManager {

    private static final PersistentLicenseManager INSTANCE = new PersistentLicenseManager();

    private final Map<LicenseType, Integer> cached = new EnumMap<LicenseType, Integer>(LicenseType.class);
    private boolean loaded;

    private PersistentLicenseManager() {
    }

    public static PersistentLicenseManager getInstance() {
        return INSTANCE;
    }

    /** Asks the licence server again for the granted values. */
    public synchronized void refreshCachedLicenses() {
        cached.clear();
        Map<LicenseType, Integer> granted = LicenseServerClient.getGrantedLicenses();
        if (granted != null) {
            for (Map.Entry<LicenseType, Integer> e : granted.entrySet()) {
                if (e.getKey() != null && e.getValue() != null && e.getValue() > 0) {
                    cached.put(e.getKey(), e.getValue());
                }
            }
        }
        loaded = true;
    }

    /** The granted value of {@code type}: a count, or 1 for an enabled feature; 0 when not licensed. */
    public synchronized int getLicenseValue(LicenseType type) {
        if (!loaded) {
            refreshCachedLicenses();
        }
        Integer v = cached.get(type);
        return v == null ? 0 : v;
    }

    /** True only when {@code type} is licensed. */
    public boolean getBoolean(LicenseType type) {
        return getLicenseValue(type) > 0;
    }
}
