package ordermate.integration.csv;

import java.util.ArrayList;
import java.util.List;

import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;

import ordermate.OrderMate;
import ordermate.database.inventory.InventoryBarcode;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemPortion;
import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.stock.StockArea;
import ordermate.integration.menuitem.MenuExportMapping;

/**
 * Reads CSV menu rows (as written by {@link CsvMenuExportTask}, any version) into the profile:
 * rows starting with "#" are metadata and skipped, the first other row is the header. Each row's
 * group and item are found by name (made when missing), its unit by identifier or by size and
 * portion (made when missing), and its price is set at the price level. With barcode checking, a
 * barcode already on another unit is not added (and logged).
 */
public class CsvMenuImportTask extends AbstractTask {

    private final List<String[]> rows;
    private final InventoryProfile profile;
    private final PriceLevel priceLevel;
    private final boolean checkBarcodes;

    public CsvMenuImportTask(List csvData, InventoryProfile profile, PriceLevel priceLevel, StockArea stockArea,
            boolean checkBarcodes) {
        this.rows = csvData;
        this.profile = profile;
        this.priceLevel = priceLevel;
        this.checkBarcodes = checkBarcodes;
    }

    @Override
    public String getName() {
        return "Import menu";
    }

    @Override
    protected int getTotalSubTasks() {
        return rows.size();
    }

    @Override
    protected void performTask() throws Exception {
        List<String> header = null;
        int imported = 0;
        for (String[] row : rows) {
            emitProgress();
            if (row.length == 0 || row[0].startsWith("#") || (row.length == 1 && row[0].trim().isEmpty())) {
                continue;
            }
            if (header == null) {
                header = new ArrayList<String>();
                for (String h : row) {
                    header.add(h.trim());
                }
                if (!header.contains(MenuExportMapping.GROUP) || !header.contains(MenuExportMapping.ITEM)) {
                    throw new IllegalArgumentException("Not a menu file: the columns " + MenuExportMapping.GROUP + " and "
                            + MenuExportMapping.ITEM + " are needed");
                }
                continue;
            }
            importRow(header, row);
            imported++;
        }
        OrderMate.LOG.info(imported + " menu rows imported into " + profile);
    }

    private void importRow(List<String> header, String[] row) {
        InventoryItemUnit unit = null;
        String identifier = cell(header, row, MenuExportMapping.IDENTIFIER);
        if (!identifier.isEmpty()) {
            unit = PersistenceManager.getObject(InventoryItemUnit.class, Query.select(InventoryItemUnit.class)
                    .equals(InventoryItemUnit.Properties.MASTER_ID, Long.valueOf(identifier)).limit(1).toString());
        }
        if (unit == null) {
            InventoryItem item = findItem(findGroup(cell(header, row, MenuExportMapping.GROUP)), cell(header, row, MenuExportMapping.ITEM));
            unit = findUnit(item, cell(header, row, MenuExportMapping.SIZE), cell(header, row, MenuExportMapping.PORTION));
            if (!identifier.isEmpty()) {
                unit.setMasterId(Long.valueOf(identifier));
            }
            unit.saveChild();
        }
        String price = cell(header, row, MenuExportMapping.PRICE);
        if (!price.isEmpty()) {
            UnitPriceLevel upl = unit.getUnitPriceLevel(priceLevel);
            if (upl == null) {
                upl = new UnitPriceLevel();
                upl.setPriceLevel(priceLevel);
                unit.addUnitPriceLevel(upl);
            }
            upl.setPrice(new Price(Double.parseDouble(price.replace("$", "").replace(",", ""))));
            upl.save();
        }
        String barcode = cell(header, row, MenuExportMapping.BARCODE);
        if (!barcode.isEmpty() && !hasBarcode(unit, barcode)) {
            InventoryBarcode other = PersistenceManager.getObject(InventoryBarcode.class,
                    Query.select(InventoryBarcode.class).equals(InventoryBarcode.Properties.BARCODE, barcode).limit(1).toString());
            if (checkBarcodes && other != null) {
                OrderMate.LOG.warn("Barcode " + barcode + " of " + unit + " not added: it is already used");
            } else {
                InventoryBarcode code = new InventoryBarcode();
                code.setBarcode(barcode);
                code.setInventoryItemUnit(unit);
                code.saveChild();
            }
        }
    }

    private InventoryGroup findGroup(String name) {
        for (InventoryGroup g : profile.getProfileGroups(true)) {
            if (g.getLabel().equalsIgnoreCase(name)) {
                return g;
            }
        }
        InventoryGroup group = new InventoryGroup();
        group.setProfile(profile);
        group.setLabel(name);
        group.save();
        return group;
    }

    private static InventoryItem findItem(InventoryGroup group, String name) {
        for (InventoryItem i : group.getItems()) {
            if (i.getLabel().equalsIgnoreCase(name)) {
                return i;
            }
        }
        InventoryItem item = new InventoryItem();
        item.setLabel(name);
        item.setMenuGroup(group);
        item.save();
        return item;
    }

    private static InventoryItemUnit findUnit(InventoryItem item, String size, String portion) {
        for (InventoryItemUnit u : item.getUnits()) {
            if (label(u.getSize() == null ? null : u.getSize().getLabel()).equalsIgnoreCase(size)
                    && (portion.isEmpty() || label(u.getPortion() == null ? null : u.getPortion().getLabel()).equalsIgnoreCase(portion))) {
                return u;
            }
        }
        InventoryItemUnit unit = new InventoryItemUnit();
        for (InventoryItemSize s : InventoryItemSize.getAllSizes()) {
            if (s.getLabel().equalsIgnoreCase(size)) {
                unit.setSize(s);
            }
        }
        unit.setPortion(InventoryItemPortion.getPortion(portion));
        item.addUnit(unit);
        return unit;
    }

    private static boolean hasBarcode(InventoryItemUnit unit, String barcode) {
        for (InventoryBarcode b : unit.getBarcodes()) {
            if (barcode.equals(b.getBarcode())) {
                return true;
            }
        }
        return false;
    }

    private static String cell(List<String> header, String[] row, String column) {
        int i = header.indexOf(column);
        return i < 0 || i >= row.length ? "" : row[i].trim();
    }

    private static String label(String s) {
        return s == null ? "" : s;
    }
}
