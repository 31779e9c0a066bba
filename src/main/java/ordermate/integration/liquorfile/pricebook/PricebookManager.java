package ordermate.integration.liquorfile.pricebook;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;
import au.com.ordermate.persistence.PersistenceManager;

import ordermate.OrderMate;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.queries.stock.StockInventoryUsageLinkQueries;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;

/**
 * Keeps the Liquorfile (price book) product IDs of the menu's stock usage links: exports the
 * links to a CSV linking file, reads the IDs back from it, and checks them. An ID is valid when
 * it is positive; it is a conflicting duplicate when, within one menu profile, links of different
 * quantities carry it.
 */
public class PricebookManager {

    static final String[] COLUMNS = { "Link ID", "Profile", "Menu Item", "Stock Item", "Quantity", "Liquorfile ID" };

    private static final PricebookManager INSTANCE = new PricebookManager();

    private final List<String> lastValidImports = new ArrayList<String>();
    private final List<String> lastInvalidImports = new ArrayList<String>();

    public static PricebookManager getInstance() {
        return INSTANCE;
    }

    public boolean exportLiquorfileIds(String fileName, boolean ignoreLiquorfileIds, List<StockInventoryUsageLink> links) {
        try (CSVWriter writer = new CSVWriter(new FileWriter(fileName))) {
            writer.writeNext(COLUMNS);
            for (StockInventoryUsageLink link : links) {
                InventoryProfile profile = profileOf(link);
                writer.writeNext(new String[] { String.valueOf(link.getID()), profile == null ? "" : profile.getLabel(),
                        link.getInventoryItemUnit() == null ? "" : link.getInventoryItemUnit().getLabel(),
                        link.getStockItemName(), String.valueOf(link.getQuantity()),
                        ignoreLiquorfileIds || link.getLiquorfileId() == null ? "" : String.valueOf(link.getLiquorfileId()) });
            }
            return true;
        } catch (IOException e) {
            OrderMate.LOG.warn("Liquorfile links not exported to " + fileName, e);
            return false;
        }
    }

    /** Sets the IDs of a linking file on the links; false when the file cannot be read as one. */
    public boolean importLiquorfileIds(File file) {
        lastValidImports.clear();
        lastInvalidImports.clear();
        List<String[]> rows;
        try (CSVReader reader = new CSVReader(new FileReader(file))) {
            rows = reader.readAll();
        } catch (IOException e) {
            OrderMate.LOG.warn("Liquorfile linking file " + file + " not read", e);
            return false;
        }
        if (rows.isEmpty() || rows.get(0).length < COLUMNS.length || !COLUMNS[0].equals(rows.get(0)[0].trim())) {
            return false;
        }
        for (String[] row : rows.subList(1, rows.size())) {
            if (row.length < COLUMNS.length) {
                continue;
            }
            String what = "Link " + row[0] + " (" + row[2] + ")";
            StockInventoryUsageLink link;
            Integer id;
            try {
                link = PersistenceManager.getByID(Long.parseLong(row[0].trim()), StockInventoryUsageLink.class);
                id = row[5].trim().isEmpty() ? null : Integer.valueOf(row[5].trim());
            } catch (NumberFormatException e) {
                lastInvalidImports.add(what + ": not a number");
                continue;
            }
            if (link == null) {
                lastInvalidImports.add(what + ": no such usage link");
            } else if (id != null && id <= 0) {
                lastInvalidImports.add(what + ": Liquorfile ID " + id + " is not valid");
            } else {
                link.setLiquorfileId(id);
                link.saveChild();
                lastValidImports.add(what + ": Liquorfile ID set to " + (id == null ? "none" : id));
            }
        }
        return true;
    }

    public List<String> getLastValidImports() {
        return lastValidImports;
    }

    public List<String> getLastInvalidImports() {
        return lastInvalidImports;
    }

    public void writeUpdateToLogFile(File file) {
        if (file == null) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println("Updated:");
            for (String s : lastValidImports) {
                out.println("  " + s);
            }
            out.println("Not updated:");
            for (String s : lastInvalidImports) {
                out.println("  " + s);
            }
        } catch (IOException e) {
            OrderMate.LOG.warn("Liquorfile import log not written to " + file, e);
        }
    }

    /** Links in the profile (any profile when null) that carry the ID. */
    public List<StockInventoryUsageLink> getAssignedLinks(Integer liquorfileId, InventoryProfile profile) {
        List<StockInventoryUsageLink> result = new ArrayList<StockInventoryUsageLink>();
        for (StockInventoryUsageLink link : StockInventoryUsageLinkQueries.getLinksWithLiquorFileIDs()) {
            if (liquorfileId.equals(link.getLiquorfileId()) && (profile == null || profile.equals(profileOf(link)))) {
                result.add(link);
            }
        }
        return result;
    }

    /** True when the link already carries the ID (so giving it again changes nothing). */
    public boolean isDuplicateID(StockInventoryUsageLink link, Integer liquorfileId) {
        return liquorfileId != null && liquorfileId.equals(link.getLiquorfileId());
    }

    public boolean allLinksValid() {
        Map<String, StockInventoryUsageLink> seen = new HashMap<String, StockInventoryUsageLink>();
        for (StockInventoryUsageLink link : StockInventoryUsageLinkQueries.getLinksWithLiquorFileIDs()) {
            if (link.getLiquorfileId() <= 0) {
                return false;
            }
            InventoryProfile profile = profileOf(link);
            String key = link.getLiquorfileId() + "/" + (profile == null ? "" : profile.getID());
            StockInventoryUsageLink other = seen.put(key, link);
            if (other != null && !String.valueOf(other.getQuantity()).equals(String.valueOf(link.getQuantity()))) {
                return false;
            }
        }
        return true;
    }

    private static InventoryProfile profileOf(StockInventoryUsageLink link) {
        if (link.getInventoryItemUnit() == null || link.getInventoryItemUnit().getItem() == null
                || link.getInventoryItemUnit().getItem().getMenuGroup() == null) {
            return null;
        }
        return link.getInventoryItemUnit().getItem().getMenuGroup().getProfile();
    }
}
