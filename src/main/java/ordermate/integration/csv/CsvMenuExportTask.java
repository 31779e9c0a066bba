package ordermate.integration.csv;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import au.com.bytecode.opencsv.CSVWriter;
import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.database.inventory.InventoryBarcode;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.stock.StockArea;
import ordermate.integration.menuitem.MenuExportMapping;

/**
 * Writes the menu of a profile (or of one group and its sub groups) to a CSV file (UTF-8): one
 * row per item unit with its price at the price level, in the columns of the target version.
 * With metadata, a first row starting with "#" names the profile, price level and version. With
 * identifier generation, units without an identifier are given one (their ID) and saved.
 */
public class CsvMenuExportTask extends AbstractTask {

    private final InventoryProfile profile;
    private final PriceLevel priceLevel;
    private final InventoryGroup group;
    private final String fileName;
    private final boolean generateIdentifiers;
    private final String version;
    private final boolean metadata;

    public CsvMenuExportTask(InventoryProfile profile, PriceLevel priceLevel, InventoryGroup group, StockArea stockArea,
            String fileName, boolean generateIdentifiers, String version, boolean metadata) {
        this.profile = profile;
        this.priceLevel = priceLevel;
        this.group = group;
        this.fileName = fileName;
        this.generateIdentifiers = generateIdentifiers;
        this.version = version;
        this.metadata = metadata;
    }

    @Override
    public String getName() {
        return "Export menu to " + fileName;
    }

    @Override
    protected int getTotalSubTasks() {
        return 2;
    }

    @Override
    protected void performTask() throws Exception {
        List<InventoryGroup> groups = group != null ? group.getRecursiveSubGroups() : profile.getProfileGroups(true);
        List<String> columns = MenuExportMapping.getColumns(version);
        List<String[]> rows = new ArrayList<String[]>();
        if (metadata) {
            rows.add(new String[] { "#Profile", String.valueOf(profile), "Price Level", String.valueOf(priceLevel), "Version",
                    version });
        }
        rows.add(columns.toArray(new String[0]));
        for (InventoryGroup g : groups) {
            for (InventoryItem item : g.getItems()) {
                for (InventoryItemUnit unit : item.getUnits()) {
                    if (generateIdentifiers && unit.getMasterId() == null && unit.isPersistent()) {
                        unit.setMasterId(unit.getID());
                        unit.saveChild();
                    }
                    String[] row = new String[columns.size()];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = cell(columns.get(i), g, item, unit);
                    }
                    rows.add(row);
                }
            }
        }
        emitProgress();
        try (CSVWriter writer = new CSVWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"))) {
            writer.writeAll(rows);
        }
        emitProgress();
    }

    private String cell(String column, InventoryGroup g, InventoryItem item, InventoryItemUnit unit) {
        if (MenuExportMapping.GROUP.equals(column)) {
            return g.getLabel();
        }
        if (MenuExportMapping.ITEM.equals(column)) {
            return item.getLabel();
        }
        if (MenuExportMapping.SIZE.equals(column)) {
            return unit.getSize() == null ? "" : unit.getSize().getLabel();
        }
        if (MenuExportMapping.PORTION.equals(column)) {
            return unit.getPortion() == null ? "" : unit.getPortion().getLabel();
        }
        if (MenuExportMapping.PRICE.equals(column)) {
            UnitPriceLevel upl = unit.getUnitPriceLevel(priceLevel);
            return upl == null || upl.getPrice() == null ? "" : String.format(Locale.ROOT, "%.2f", upl.getPrice().doubleValue());
        }
        if (MenuExportMapping.BARCODE.equals(column)) {
            List<InventoryBarcode> codes = unit.getBarcodes();
            return codes.isEmpty() ? "" : codes.get(0).getBarcode();
        }
        return unit.getMasterId() == null ? "" : String.valueOf(unit.getMasterId());
    }
}
