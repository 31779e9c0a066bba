package ordermate.database.finance;

import java.io.IOException;

import ordermate.database.GSchema;

/** Creates every table and the seed rows (see GSchema). */
public final class HSchema {

    private HSchema() {
    }

    public static void load() throws IOException {
        GSchema.load();
    }
}
