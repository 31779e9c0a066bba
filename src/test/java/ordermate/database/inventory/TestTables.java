package ordermate.database.inventory;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import au.com.ordermate.persistence.PersistenceManager;

/** Creates the tables of norvavex-schema.sql that do not exist yet in the test database and empties the given ones. */
public final class TestTables {

    private TestTables() {
    }

    public static void create(String... tablesToEmpty) throws Exception {
        if (System.getProperty("norvavex.db.url") == null) {
            System.setProperty("norvavex.db.url", "jdbc:mariadb://127.0.0.1:3306/norvavex_test");
        }
        for (String script : new String[] { "norvavex-schema" }) {
            Path file = Paths.get("src/main/resources/" + script + ".sql");
            if (!Files.exists(file)) {
                continue;
            }
            for (String statement : new String(Files.readAllBytes(file), StandardCharsets.UTF_8).split(";\\s*\\n")) {
                if (statement.toUpperCase().contains("CREATE TABLE")) {
                    PersistenceManager.getPersistenceDelegate().executeUpdate(statement, null);
                }
            }
        }
        PersistenceManager.initialise(null);
        for (String table : tablesToEmpty) {
            PersistenceManager.getPersistenceDelegate().executeUpdate("DELETE FROM " + table, null);
        }
        PersistenceManager.getInstance().clearLocalCaches();
    }
}
