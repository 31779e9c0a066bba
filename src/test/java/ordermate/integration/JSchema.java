package ordermate.integration;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import au.com.ordermate.persistence.PersistenceManager;

/** Creates every part's tables (norvavex-schema.sql) on the database norvavex.db.url names and empties the given tables. */
public final class JSchema {

    private JSchema() {
    }

    public static void create(String... tablesToEmpty) throws Exception {
        if (System.getProperty("norvavex.db.url") == null) {
            System.setProperty("norvavex.db.url", "jdbc:mariadb://127.0.0.1:3306/norvavex_test");
        }
        File[] parts = {new File("src/main/resources/norvavex-schema.sql")};
        for (File part : parts) {
            StringBuilder statement = new StringBuilder();
            for (String line : new String(Files.readAllBytes(part.toPath()), StandardCharsets.UTF_8).split("\n")) {
                if (!line.trim().startsWith("--")) {
                    statement.append(line).append('\n');
                }
                if (line.trim().endsWith(";")) {
                    String s = statement.toString().trim();
                    if (s.toUpperCase().startsWith("CREATE TABLE")) {
                        PersistenceManager.getPersistenceDelegate().executeUpdate(s.substring(0, s.length() - 1), null);
                    }
                    statement.setLength(0);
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
