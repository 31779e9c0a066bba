package ordermate.database;

import au.com.ordermate.persistence.PersistenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Creates every table (norvavex-schema.sql) and the seed rows (norvavex-seed.sql) on the database
 * norvavex.db.url names; both scripts are idempotent.
 */
public final class TestDatabase {

    private TestDatabase() {
    }

    public static void load() throws IOException {
        if (System.getProperty("norvavex.db.url") == null) {
            System.setProperty("norvavex.db.url", "jdbc:mariadb://127.0.0.1:3306/norvavex_test");
        }
        PersistenceManager.initialise(null);
        run("norvavex-schema.sql");
        run("norvavex-seed.sql");
    }

    private static void run(String name) throws IOException {
        String sql;
        try (InputStream in = TestDatabase.class.getResourceAsStream("/" + name)) {
            sql = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : new String(Files.readAllBytes(Paths.get("src/main/resources", name)), StandardCharsets.UTF_8);
        }
        StringBuilder statement = new StringBuilder();
        for (String line : sql.split("\n")) {
            if (line.trim().startsWith("--")) {
                continue;
            }
            statement.append(line).append('\n');
            if (line.trim().endsWith(";")) {
                String s = statement.toString().trim();
                PersistenceManager.getPersistenceDelegate().executeUpdate(s.substring(0, s.length() - 1), null);
                statement.setLength(0);
            }
        }
    }
}
