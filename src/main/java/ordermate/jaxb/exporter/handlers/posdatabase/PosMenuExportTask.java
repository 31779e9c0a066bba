package ordermate.jaxb.exporter.handlers.posdatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.persistence.PersistentObject;

import ordermate.database.finance.priceadjustment.InventoryPriceAdjustment;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.inventory.combos.InventoryComboGroup;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockSupplier;

/**
 * Writes the chosen parts of the menu to a menu XML file (root element "posMenu"): suppliers,
 * stock areas, price levels, profiles, menu groups, discounts, then the items with their units and
 * their prices at the chosen price levels (all levels when none is chosen), then combos, each with
 * its groups and their item and menu group links. Which items go depends on the {@link ExportMode}.
 */
public class PosMenuExportTask extends AbstractTask {

    private ExportMode exportMode = ExportMode.Incremental;
    private Collection<StockArea> stockAreas;
    private Collection<StockSupplier> stockSuppliers;
    private Collection<InventoryGroup> menuGroups;
    private Collection<InventoryProfile> profiles;
    private Collection<PriceLevel> priceLevels;
    private Collection<InventoryPriceAdjustment> discounts;
    private Collection<InventoryCombo> combos;
    private Set<InventoryItem> items;
    private String fileName;

    public void setExportMode(ExportMode exportMode) {
        this.exportMode = exportMode;
    }

    public void setStockAreas(Collection<StockArea> stockAreas) {
        this.stockAreas = stockAreas;
    }

    public void setStockSuppliers(Collection<StockSupplier> stockSuppliers) {
        this.stockSuppliers = stockSuppliers;
    }

    public void setMenuGroups(Collection<InventoryGroup> menuGroups) {
        this.menuGroups = menuGroups;
    }

    public void setProfiles(Collection<InventoryProfile> profiles) {
        this.profiles = profiles;
    }

    public void setPriceLevels(Collection<PriceLevel> priceLevels) {
        this.priceLevels = priceLevels;
    }

    public void setDiscounts(Collection<InventoryPriceAdjustment> discounts) {
        this.discounts = discounts;
    }

    public void setCombos(Collection<InventoryCombo> combos) {
        this.combos = combos;
    }

    public void setItems(Set<InventoryItem> items) {
        this.items = items;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getName() {
        return "Export menu XML";
    }

    @Override
    protected int getTotalSubTasks() {
        return 1;
    }

    @Override
    protected void performTask() throws Exception {
        List<PersistentObject> objects = new ArrayList<PersistentObject>();
        add(objects, stockSuppliers);
        add(objects, stockAreas);
        add(objects, priceLevels);
        add(objects, profiles);
        add(objects, menuGroups);
        add(objects, discounts);
        Set<InventoryItem> toExport = new LinkedHashSet<InventoryItem>();
        if (items != null) {
            toExport.addAll(items);
        }
        if (exportMode == ExportMode.Full && menuGroups != null) {
            for (InventoryGroup g : menuGroups) {
                toExport.addAll(g.getItems());
            }
        }
        for (InventoryItem item : toExport) {
            objects.add(item);
            for (InventoryItemUnit unit : item.getUnits()) {
                objects.add(unit);
                for (UnitPriceLevel upl : unit.getUnitPriceLevels()) {
                    if (priceLevels == null || priceLevels.isEmpty() || priceLevels.contains(upl.getPriceLevel())) {
                        objects.add(upl);
                    }
                }
            }
        }
        if (combos != null) {
            for (InventoryCombo combo : combos) {
                objects.add(combo);
                for (InventoryComboGroup group : combo.getGroups()) {
                    objects.add(group);
                    objects.addAll(group.getGroupUnitLink());
                    objects.addAll(group.getGroupSectionLink());
                }
            }
        }

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("posMenu");
        root.setAttribute("mode", exportMode.name());
        doc.appendChild(root);
        for (PersistentObject o : objects) {
            root.appendChild(MenuXml.write(doc, o));
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(new File(fileName)));
        emitProgress();
    }

    private static void add(List<PersistentObject> objects, Collection<? extends PersistentObject> some) {
        if (some != null) {
            objects.addAll(some);
        }
    }
}
