package ordermate.database.finance;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.GSchema;

/** Creates part G's tables (users, terminals, cash drawers, trading days) and part H's (schema/H.sql). */
public final class HSchema {

    private HSchema() {
    }

    public static void load() throws IOException {
        GSchema.load();
        String sql = new String(Files.readAllBytes(Paths.get("src/main/resources/schema/H.sql")), StandardCharsets.UTF_8);
        StringBuilder statement = new StringBuilder();
        for (String line : sql.split("\n")) {
            if (line.trim().startsWith("--")) continue;
            statement.append(line).append('\n');
            if (line.trim().endsWith(";")) {
                String s = statement.toString().trim();
                PersistenceManager.getPersistenceDelegate().executeUpdate(s.substring(0, s.length() - 1), null);
                statement.setLength(0);
            }
        }
    }
}
