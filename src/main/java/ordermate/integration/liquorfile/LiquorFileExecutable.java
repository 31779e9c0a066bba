package ordermate.integration.liquorfile;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import au.com.bytecode.opencsv.CSVReader;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceDelegate;
import au.com.ordermate.persistence.PersistenceManager;

import ordermate.OrderMate;
import ordermate.database.integration.LiquorfileConfiguration;

/**
 * Imports the Liquorfile price book: every file in the configured import directory whose name
 * ends in the configured extension is read as CSV with the columns Product ID, Description,
 * Barcode, Size, Units Per Pack, Cost, Retail Price, Group, Department, Category (after a header
 * row). Products are added or updated under their Liquorfile product ID. The answer is true when
 * at least one file was imported and none failed.
 */
public class LiquorFileExecutable extends Executable<Boolean> {

    @Override
    public Boolean execute() {
        LiquorfileConfiguration config = LiquorfileConfiguration.getInstance();
        String dir = config.getPricebookImportDir();
        final String ext = config.getPricebookComponentExtension() == null ? "" : config.getPricebookComponentExtension();
        File[] files = dir == null ? null : new File(dir).listFiles((d, name) -> name.toLowerCase().endsWith(ext.toLowerCase()));
        if (files == null || files.length == 0) {
            OrderMate.LOG.warn("No price book files (*" + ext + ") in " + dir);
            return Boolean.FALSE;
        }
        boolean allRead = true;
        for (File f : files) {
            try {
                importFile(f);
            } catch (IOException | RuntimeException e) {
                OrderMate.LOG.error("Price book file " + f + " not imported", e);
                allRead = false;
            }
        }
        return allRead;
    }

    private static void importFile(File f) throws IOException {
        List<String[]> rows;
        try (CSVReader reader = new CSVReader(new FileReader(f))) {
            rows = reader.readAll();
        }
        PersistenceDelegate db = PersistenceManager.getPersistenceDelegate();
        for (String[] r : rows.subList(Math.min(1, rows.size()), rows.size())) {
            if (r.length < 10) {
                continue;
            }
            db.executeUpdate("INSERT INTO stock_pricebook_product (ID, description, barcode, size, units_per_pack, cost, retail_price,"
                    + " FK_stock_pricebook_group, FK_stock_pricebook_department, FK_stock_pricebook_category)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ON DUPLICATE KEY UPDATE description = VALUES(description),"
                    + " barcode = VALUES(barcode), size = VALUES(size), units_per_pack = VALUES(units_per_pack), cost = VALUES(cost),"
                    + " retail_price = VALUES(retail_price), FK_stock_pricebook_group = VALUES(FK_stock_pricebook_group),"
                    + " FK_stock_pricebook_department = VALUES(FK_stock_pricebook_department),"
                    + " FK_stock_pricebook_category = VALUES(FK_stock_pricebook_category)",
                    new Object[] { Long.valueOf(r[0].trim()), r[1].trim(), r[2].trim(), r[3].trim(), Integer.valueOf(r[4].trim()),
                            Double.valueOf(r[5].trim()), Double.valueOf(r[6].trim()), nameId(db, "stock_pricebook_group", r[7]),
                            nameId(db, "stock_pricebook_department", r[8]), nameId(db, "stock_pricebook_category", r[9]) });
        }
    }

    /** The ID of the row called name in the table, added when missing; null for no name. */
    private static Long nameId(PersistenceDelegate db, String table, String name) {
        if (name.trim().isEmpty()) {
            return null;
        }
        String select = "SELECT ID FROM " + table + " WHERE name = ?";
        Object[][] found = db.executeQuery(select, new Object[] { name.trim() });
        if (found.length == 0) {
            db.executeUpdate("INSERT INTO " + table + " (name) VALUES (?)", new Object[] { name.trim() });
            found = db.executeQuery(select, new Object[] { name.trim() });
        }
        return ((Number) found[0][0]).longValue();
    }
}
