package ordermate.internationalization;

import static org.junit.Assert.assertEquals;

import au.com.ordermate.persistence.PersistenceManager;

import ordermate.database.internationalization.ConfigInternationalization;
import ordermate.database.inventory.TestTables;

import org.junit.Test;

/** Money literals follow the active money locale, other literals the language locale, and the literal table wins. */
public class InternationalizationTest {

    @Test
    public void literalsFollowTheActiveLocales() throws Exception {
        TestTables.create("config_internationalization", "config_internationalization_literal");
        ConfigInternationalization config = new ConfigInternationalization();
        config.setName("United Kingdom");
        config.setActive(true);
        config.setLocaleMoney("en_GB");
        config.setLocaleLanguage("en_US");
        config.save();
        PersistenceManager.getPersistenceDelegate().executeUpdate(
                "INSERT INTO config_internationalization_literal (locale, literal_key, literal) VALUES (?, ?, ?)",
                new Object[] { "en_US", "TABLE", "Booth" });
        try {
            Internationalization.refreshData();
            assertEquals("VAT", Internationalization.getLiteralFor("GST"));
            assertEquals("en_GB", Internationalization.getActiveResourceBundleForMoney().getLocale().toString());
            assertEquals("Guests", Internationalization.getLiteralFor("COVERS"));
            assertEquals("Booth", Internationalization.getLiteralFor("TABLE"));
            assertEquals("Save", Internationalization.getLiteralFor("BUTTON_SAVE"));
        } finally {
            TestTables.create("config_internationalization", "config_internationalization_literal");
            Internationalization.refreshData();
        }
    }
}
