package ordermate.internationalization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeSet;

import au.com.ordermate.configuration.Config;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ordermate.OrderMate;
import ordermate.database.internationalization.ConfigInternationalization;

/**
 * The words that differ between regions ("GST", the currency sign, "Covers", ...). A literal is
 * looked up first in the internationalization table (config_internationalization_literal) for the
 * active language locale, then in the Literals resource bundle of that locale. Money literals come
 * from the active money locale. The active locales are those of the active
 * ConfigInternationalization row, else the "locale" setting, else the computer's locale.
 */
public class Internationalization {

    static final String BUNDLE = "ordermate.internationalization.Literals";
    private static final List<String> MONEY_KEYS = List.of("DOLLAR_SIGN", "GST", "PRICE_PATTERN");
    private static final ResourceBundle.Control NO_FALLBACK =
            ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);

    private static ResourceBundle language;
    private static ResourceBundle money;
    private static Map<String, String> table = new HashMap<String, String>();

    public static synchronized String getLiteralFor(String key) {
        load();
        String value = table.get(key);
        if (value != null) {
            return value;
        }
        try {
            return (MONEY_KEYS.contains(key) ? money : language).getString(key);
        } catch (MissingResourceException e) {
            OrderMate.LOG.warn("No literal for " + key);
            return key;
        }
    }

    public static synchronized ResourceBundle getActiveResourceBundleForMoney() {
        load();
        return money;
    }

    /** Every locale the platform knows, as strings such as "en_AU", sorted. */
    public static List<String> getAllAvailableLocalesAsStringValues() {
        TreeSet<String> names = new TreeSet<String>();
        for (Locale l : Locale.getAvailableLocales()) {
            if (!l.toString().isEmpty()) {
                names.add(l.toString());
            }
        }
        return new ArrayList<String>(names);
    }

    /** Forgets the loaded literals so the next look-up reads the settings and table again. */
    public static synchronized void refreshData() {
        language = null;
        money = null;
        table = new HashMap<String, String>();
        load();
    }

    static Locale toLocale(String s) {
        return s == null || s.trim().isEmpty() ? null : Locale.forLanguageTag(s.trim().replace('_', '-'));
    }

    private static void load() {
        if (language != null) {
            return;
        }
        String setting = null;
        try {
            setting = Config.getStringValue("locale");
        } catch (RuntimeException e) {
            // no configuration read yet
        }
        Locale fallback = toLocale(setting) != null ? toLocale(setting) : Locale.getDefault();
        Locale languageLocale = fallback;
        Locale moneyLocale = fallback;
        Map<String, String> literals = new HashMap<String, String>();
        try {
            ConfigInternationalization active = PersistenceManager.getObject(ConfigInternationalization.class,
                    Query.select(ConfigInternationalization.class)
                            .equals(ConfigInternationalization.Properties.ACTIVE, Boolean.TRUE).limit(1).toString());
            if (active != null) {
                languageLocale = toLocale(active.getLocaleLanguage()) != null ? toLocale(active.getLocaleLanguage()) : fallback;
                moneyLocale = toLocale(active.getLocaleMoney()) != null ? toLocale(active.getLocaleMoney()) : fallback;
            }
            Object[][] rows = PersistenceManager.getPersistenceDelegate().executeQuery(
                    "SELECT literal_key, literal FROM config_internationalization_literal WHERE locale = ?",
                    new Object[] { languageLocale.toString() });
            for (Object[] row : rows) {
                literals.put(String.valueOf(row[0]), String.valueOf(row[1]));
            }
        } catch (RuntimeException e) {
            OrderMate.LOG.warn("Internationalization settings not read, using " + fallback + ": " + e);
        }
        language = ResourceBundle.getBundle(BUNDLE, languageLocale, NO_FALLBACK);
        money = ResourceBundle.getBundle(BUNDLE, moneyLocale, NO_FALLBACK);
        table = Collections.unmodifiableMap(literals);
    }
}
