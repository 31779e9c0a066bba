package ordermate.internationalization.updates;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;

import ordermate.database.internationalization.ConfigInternationalization;
import ordermate.database.misc.BusinessInfo;
import ordermate.internationalization.Internationalization;

/**
 * Switches the site to another region: the business country and business number type, the locales
 * of the active internationalization settings, and the currency prices are shown in.
 */
public class InternationalizationUpdater {

    private static final class Region {
        final String locale;
        final String businessNumberType;

        Region(String locale, String businessNumberType) {
            this.locale = locale;
            this.businessNumberType = businessNumberType;
        }
    }

    private final Map<String, Region> regions = new LinkedHashMap<String, Region>();

    public InternationalizationUpdater() {
        regions.put("Australia", new Region("en_AU", "ABN"));
        regions.put("New Zealand", new Region("en_NZ", "NZBN"));
        regions.put("United Kingdom", new Region("en_GB", "CRN"));
        regions.put("United States", new Region("en_US", "EIN"));
    }

    public List<String> getNames() {
        return new ArrayList<String>(regions.keySet());
    }

    /** Applies the region named; returns a message saying what changed (or why nothing did). */
    public String runUpdateMethods(String name) {
        Region region = regions.get(name);
        if (region == null) {
            return "Unknown region: " + name;
        }
        StringBuilder result = new StringBuilder();
        BusinessInfo info = BusinessInfo.getInstance();
        info.setCountry(name);
        info.setBusinessNumberType(region.businessNumberType);
        info.save();
        result.append("Business country set to ").append(name).append(", business number type ")
                .append(region.businessNumberType).append(".\n");

        ConfigInternationalization config = PersistenceManager.getObject(ConfigInternationalization.class,
                Query.select(ConfigInternationalization.class)
                        .equals(ConfigInternationalization.Properties.ACTIVE, Boolean.TRUE).limit(1).toString());
        if (config == null) {
            config = new ConfigInternationalization();
            config.setActive(true);
        }
        config.setName(name);
        config.setLocaleLanguage(region.locale);
        config.setLocaleMoney(region.locale);
        config.setLocaleStates(region.locale);
        config.save();
        result.append("Language, money and state locales set to ").append(region.locale).append(".\n");

        Internationalization.refreshData();
        Price.setLocale(Locale.forLanguageTag(region.locale.replace('_', '-')));
        result.append("Prices are now shown as ").append(Price.ZERO_DOLLAR).append('.');
        return result.toString();
    }
}
