package ordermate.database.stock;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.Pair;
import au.com.ordermate.util.Price;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import ordermate.database.config.MeasureContainer;
import ordermate.database.config.MeasureUnit;
import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.config.Quantity;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.Persist;
import ordermate.database.stock.usagelink.StockItemIngredientLink;
import stockmate.database.interfaces.stock.MeasureUnitI;

@Table("stock_item")
public class StockItem extends PersistentDisplayableObject implements Saveable, StockLinkable<StockItemIngredientLink> {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> SYSTEM_STATE;
        public Property<String> SHORT_NAME;
        public Property<String> EXT_ID;
        public Property<Date> CREATION_TIME;
        @Column("FK_stock_group")
        public Property<StockGroup> STOCK_GROUP;
        @Column("CurrentCost")
        public Property<Price> CURRENT_COST;
        public Property<Price> OLD_COST;
        public Property<Boolean> TAX_INCLUDED;
        public Property<Boolean> REPLACEMENT_COST_MATCH_PRE_PROD_COST;
        @Column("Quantity")
        public Property<Double> RAW_QUANTITY;
        @Column("IngredientMeasureUnit")
        public Property<String> INGREDIENT_MEASURE_UNIT_NAME;
        @Column("fk_display_measure_unit_container")
        public Property<MeasureUnitContainer> DISPLAY_MEASURE_UNIT_CONTAINER;
        @Column("OuterName")
        public Property<String> OUTER_NAME;
        @Column("OuterQuantity")
        public Property<Double> OUTER_QUANTITY;
        public Property<Double> YIELD_QUANTITY;
        @NotPersisted
        public Property<MeasureUnit> INGREDIENT_MEASURE_UNIT;
        @NotPersisted
        public Property<Quantity> PURCHASE_QTY;
        @NotPersisted
        public Property<MeasureContainer> OUTER_CONTAINER;
        @NotPersisted
        public Property<List<String>> BARCODES;
        @Children(type = StockItemSupplier.class, parent = "stockItem")
        public Property<List<StockItemSupplier>> STOCK_ITEM_SUPPLIERS;
        @Children(type = StockItemParLevel.class, parent = "stockItem")
        public Property<List<StockItemParLevel>> STOCK_ITEM_PAR_LEVELS;
        @Children(type = StockItemIngredientLink.class, parent = "parentStockItem")
        public Property<List<StockItemIngredientLink>> STOCK_LINKS;
    }

    public static final Props Properties = new Props();

    private String systemState = SystemState.ACTIVE_STATE.getName();
    private String shortName;
    private String extId;
    private Date creationTime;
    private final CachedFKReference<StockGroup> stockGroup = new CachedFKReference<>(StockGroup.class);
    private Price currentCost;
    private Price oldCost;
    private boolean taxIncluded;
    private boolean replacementCostMatchPreProdCost;
    private double rawQuantity;
    private String ingredientMeasureUnitName;
    private final CachedFKReference<MeasureUnitContainer> displayMeasureUnitContainer = new CachedFKReference<>(MeasureUnitContainer.class);
    private String outerName;
    private double outerQuantity;
    private double yieldQuantity;
    private List<StockItemSupplier> stockItemSuppliers;
    private List<StockItemParLevel> stockItemParLevels;

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String systemState) {
        this.systemState = systemState;
        markChanged();
    }

    public void setSystemState(SystemState state) {
        setSystemState(state == null ? null : state.getName());
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
        markChanged();
    }

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
        markChanged();
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
        markChanged();
    }

    public StockGroup getStockGroup() {
        return stockGroup.resolve();
    }

    public void setStockGroup(StockGroup stockGroup) {
        this.stockGroup.set(stockGroup);
        markChanged();
    }

    public boolean isTaxIncluded() {
        return taxIncluded;
    }

    public void setTaxIncluded(boolean taxIncluded) {
        this.taxIncluded = taxIncluded;
        markChanged();
    }

    public boolean isReplacementCostMatchPreProdCost() {
        return replacementCostMatchPreProdCost;
    }

    public void setReplacementCostMatchPreProdCost(boolean replacementCostMatchPreProdCost) {
        this.replacementCostMatchPreProdCost = replacementCostMatchPreProdCost;
        markChanged();
    }

    public double getRawQuantity() {
        return rawQuantity;
    }

    public void setRawQuantity(double rawQuantity) {
        this.rawQuantity = rawQuantity;
        markChanged();
    }

    public String getIngredientMeasureUnitName() {
        return ingredientMeasureUnitName;
    }

    public void setIngredientMeasureUnitName(String ingredientMeasureUnitName) {
        this.ingredientMeasureUnitName = ingredientMeasureUnitName;
        markChanged();
    }

    public MeasureUnitContainer getDisplayMeasureUnitContainer() {
        return displayMeasureUnitContainer.resolve();
    }

    public void setDisplayMeasureUnitContainer(MeasureUnitContainer displayMeasureUnitContainer) {
        this.displayMeasureUnitContainer.set(displayMeasureUnitContainer);
        markChanged();
    }

    /** The outer container's name, empty when the item has none. */
    public String getOuterName() {
        return outerName == null ? "" : outerName;
    }

    public void setOuterName(String outerName) {
        this.outerName = outerName;
        markChanged();
    }

    public double getOuterQuantity() {
        return outerQuantity;
    }

    public void setOuterQuantity(double outerQuantity) {
        this.outerQuantity = outerQuantity;
        markChanged();
    }

    public double getYieldQuantity() {
        return yieldQuantity;
    }

    public void setYieldQuantity(double yieldQuantity) {
        this.yieldQuantity = yieldQuantity;
        markChanged();
    }

    public List<StockItemSupplier> getStockItemSuppliers() {
        if (stockItemSuppliers == null) {
            stockItemSuppliers = Persist.children(StockItemSupplier.class, StockItemSupplier.Properties.STOCK_ITEM, this);
        }
        return stockItemSuppliers;
    }

    public List<StockItemParLevel> getStockItemParLevels() {
        if (stockItemParLevels == null) {
            stockItemParLevels = Persist.children(StockItemParLevel.class, StockItemParLevel.Properties.STOCK_ITEM, this);
        }
        return stockItemParLevels;
    }

    private static boolean cached;
    private List<String> barcodes;
    private List<StockItemIngredientLink> stockLinks;
    private List<StockArea> stockableAreas;
    private final List<PersistentObject> removedChildren = new ArrayList<>();

    public StockItem() {
        creationTime = new Date();
        currentCost = Price.ZERO;
        taxIncluded = true;
        rawQuantity = 1;
        outerQuantity = 1;
        // the stock item editor shows and fills this container; a new item counts "each"
        displayMeasureUnitContainer.set(new MeasureUnitContainer(MeasureUnitHelper.getMeasureUnit("each"), null, 1d));
    }

    /** Whether the list of stock items may be kept between look-ups (switched on at start-up). */
    public static void setCached(boolean cache) {
        cached = cache;
    }

    public static boolean isCached() {
        return cached;
    }

    public String getName() {
        return getLabel();
    }

    public void setName(String name) {
        setLabel(name);
    }

    public Price getCurrentCost() {
        return currentCost;
    }

    /** Sets the purchase cost; the cost it replaces is kept as the old cost. */
    public void setCurrentCost(Price currentCost) {
        if (this.currentCost != null && !this.currentCost.equals(currentCost)) {
            oldCost = this.currentCost;
        }
        this.currentCost = currentCost;
        markChanged();
    }

    public Price getOldCost() {
        return oldCost != null ? oldCost : getCurrentCost();
    }

    /** Cost of one purchase unit: the pre-production cost of the ingredients when so chosen, else the purchase cost. */
    public Price getCurrentReplacementCost() {
        if (replacementCostMatchPreProdCost && !getStockLinks().isEmpty()) {
            return taxIncluded ? getIngredientCostIncTax() : getIngredientCostExTax();
        }
        return currentCost != null ? currentCost : Price.ZERO;
    }

    public MeasureUnit getIngredientMeasureUnit() {
        return ingredientMeasureUnitName == null ? null : MeasureUnitHelper.getMeasureUnitForName(ingredientMeasureUnitName);
    }

    public void setIngredientMeasureUnit(MeasureUnit unit) {
        setIngredientMeasureUnitName(unit == null ? null : ((MeasureUnitI) unit).getName());
    }

    /** Quantity of stock one purchase unit adds, shown in the display unit (e.g. 1 bottle of 1 l). */
    public Quantity getPurchaseQty() {
        return new Quantity(getDisplayMeasureUnitContainer(), rawQuantity, true);
    }

    public void setPurchaseQty(Quantity qty) {
        if (qty.getMeasureUnit() != null) {
            setIngredientMeasureUnitName(qty.getMeasureUnit().getName());
        }
        setRawQuantity(qty.getRawValue());
    }

    public void setPurchaseQty(MeasureUnit unit, double quantity) {
        setPurchaseQty(new Quantity(unit, quantity, false));
    }

    public MeasureContainer getOuterContainer() {
        return outerName == null ? null : MeasureUnitHelper.getContainerForName(outerName);
    }

    public void setOuterContainer(MeasureContainer container) {
        setOuterName(container == null ? null : container.getLabel());
    }

    public Quantity getYieldAsQuantity() {
        return new Quantity(getIngredientMeasureUnit(), yieldQuantity, true);
    }

    public void setYieldAsQuantity(Quantity qty) {
        setYieldQuantity(qty == null ? 0 : qty.getRawValue());
    }

    /** Yield as a share (percent) of the purchase quantity. */
    public double getYieldAsPercentage() {
        return rawQuantity == 0 ? 0 : yieldQuantity * 100d / rawQuantity;
    }

    /** Stock of this item in {@code area}, shown in its display unit. */
    public Quantity getStockOnHand(StockArea area) {
        StockOnHand soh = StockOnHand.find(this, area);
        return new Quantity(getDisplayMeasureUnitContainer(), soh == null ? 0 : soh.getQuantity(), true);
    }

    public Quantity getTotalStockOnHand() {
        double total = 0;
        for (StockOnHand soh : Persist.children(StockOnHand.class, StockOnHand.Properties.STOCK_ITEM, this)) {
            total += soh.getQuantity();
        }
        return new Quantity(getDisplayMeasureUnitContainer(), total, true);
    }

    public List<StockArea> getStockableAreas() {
        if (stockableAreas != null) {
            return stockableAreas;
        }
        // An area with no stock row is allowed (as the stocktake and applyStockableAreas read it), so a new item may be stocked everywhere.
        List<StockArea> areas = new ArrayList<>();
        for (StockArea area : StockArea.getStockAreas()) {
            StockOnHand soh = isPersistent() ? StockOnHand.find(this, area) : null;
            if (soh == null || soh.isStockAllowed()) {
                areas.add(area);
            }
        }
        return areas;
    }

    /** Marks which areas may hold this item (the others keep their stock but take no more); applied on save. */
    public void setStockableAreas(List<StockArea> areas) {
        stockableAreas = new ArrayList<>(areas);
        markChanged();
    }

    private void applyStockableAreas() {
        for (StockArea area : StockArea.getStockAreas()) {
            StockOnHand soh = StockOnHand.find(this, area);
            boolean allowed = stockableAreas.contains(area);
            if (soh == null && allowed) {
                continue;
            }
            if (soh == null) {
                soh = new StockOnHand();
                soh.setStockItem(this);
                soh.setStockArea(area);
            }
            soh.setStockAllowed(allowed);
            soh.saveChild();
        }
        stockableAreas = null;
    }

    /** Re-reads the stock figures of this item from the database. */
    public void reload() {
        stockItemSuppliers = null;
        stockItemParLevels = null;
        stockLinks = null;
        barcodes = null;
    }

    public List<String> getBarcodes() {
        if (barcodes == null) {
            barcodes = new ArrayList<>();
            if (isPersistent()) {
                for (Object[] row : PersistenceManager.getPersistenceDelegate().executeQuery(
                        "SELECT barcode FROM stock_item_barcode WHERE FK_stock_item = ? ORDER BY ID", new Object[] { getID() })) {
                    barcodes.add((String) row[0]);
                }
            }
        }
        return barcodes;
    }

    public void setBarcodes(List<String> barcodes) {
        this.barcodes = new ArrayList<>(barcodes);
        markChanged();
    }

    public void addBarcode(String barcode) {
        if (!getBarcodes().contains(barcode)) {
            getBarcodes().add(barcode);
            markChanged();
        }
    }

    public boolean hasSupplier(StockSupplier supplier) {
        return findSupplier(supplier) != null;
    }

    private StockItemSupplier findSupplier(StockSupplier supplier) {
        for (StockItemSupplier link : getStockItemSuppliers()) {
            if (link.getStockSupplier() != null && link.getStockSupplier().equals(supplier)) {
                return link;
            }
        }
        return null;
    }

    public String getProductCode(StockSupplier supplier) {
        StockItemSupplier link = findSupplier(supplier);
        return link == null ? null : link.getProductCode();
    }

    public void addSupplier(StockSupplier supplier) {
        if (!hasSupplier(supplier)) {
            StockItemSupplier link = new StockItemSupplier();
            link.setStockItem(this);
            link.setStockSupplier(supplier);
            getStockItemSuppliers().add(link);
            markChanged();
        }
    }

    public void clearSuppliers() {
        removedChildren.addAll(getStockItemSuppliers());
        getStockItemSuppliers().clear();
        markChanged();
    }

    public List<Pair<StockSupplier, String>> getSupplierCodePairs() {
        List<Pair<StockSupplier, String>> pairs = new ArrayList<>();
        for (StockItemSupplier link : getStockItemSuppliers()) {
            pairs.add(new Pair<>(link.getStockSupplier(), link.getProductCode()));
        }
        return pairs;
    }

    public void setSupplierCodePairs(List<Pair<StockSupplier, String>> pairs) {
        clearSuppliers();
        for (Pair<StockSupplier, String> pair : pairs) {
            StockItemSupplier link = new StockItemSupplier();
            link.setStockItem(this);
            link.setStockSupplier(pair.getKey());
            link.setProductCode(pair.getValue());
            getStockItemSuppliers().add(link);
        }
    }

    public void addStockItemParLevel(StockItemParLevel level) {
        level.setStockItem(this);
        getStockItemParLevels().add(level);
        markChanged();
    }

    public void removeStockItemParLevel(StockItemParLevel level) {
        if (getStockItemParLevels().remove(level)) {
            removedChildren.add(level);
            markChanged();
        }
    }

    /** Whether another active item or menu entry uses this item as an ingredient. */
    public boolean isUsedAsIngredient() {
        if (!isPersistent()) {
            return false;
        }
        Object[][] rows = PersistenceManager.getPersistenceDelegate().executeQuery(
                "SELECT (SELECT COUNT(*) FROM stock_inventory_usage_link WHERE FK_stock_item = ?)"
                        + " + (SELECT COUNT(*) FROM stock_inventory_mod_link WHERE FK_stock_item = ?)"
                        + " + (SELECT COUNT(*) FROM stock_item_ingredient_link WHERE FK_stock_item = ?)",
                new Object[] { getID(), getID(), getID() });
        return rows.length > 0 && ((Number) rows[0][0]).longValue() > 0;
    }

    public List<StockItemIngredientLink> getStockLinks() {
        if (stockLinks == null) {
            stockLinks = Persist.children(StockItemIngredientLink.class, StockItemIngredientLink.Properties.PARENT_STOCK_ITEM, this);
        }
        return stockLinks;
    }

    public void setStockUsage(StockItem item, Quantity quantity) {
        setStockUsage(item, quantity, false, false);
    }

    public void setStockUsage(StockItem item, Quantity quantity, boolean fixedQuantity, boolean removable) {
        StockItemIngredientLink link = StockLinks.find(getStockLinks(), item);
        if (quantity == null || quantity.getRawValue() == 0) {
            if (link != null) {
                getStockLinks().remove(link);
                removedChildren.add(link);
            }
        } else {
            if (link == null) {
                link = new StockItemIngredientLink();
                link.setParentStockItem(this);
                link.setStockItem(item);
                getStockLinks().add(link);
            }
            link.setQuantity(quantity);
            link.setFixedQuantity(fixedQuantity);
        }
        markChanged();
    }

    public void removeStockLink(StockItemIngredientLink link) {
        setStockUsage(link.getStockItem(), null);
    }

    public void collapseStockLinks() {
        removedChildren.addAll(StockLinks.collapse(getStockLinks()));
    }

    /** Cost of the ingredients making one purchase unit, including tax. */
    public Price getIngredientCostIncTax() {
        return StockLinks.cost(getStockLinks(), true);
    }

    public Price getIngredientCostExTax() {
        return StockLinks.cost(getStockLinks(), false);
    }

    /** SQL of the purchase cost per ingredient (base) unit of the stock_item row {@code alias}, as {@link #getUnitCost} gives it. */
    public static String unitCostSql(String alias) {
        return "IF(" + alias + ".Quantity = 0, 0, COALESCE(" + alias + ".CurrentCost, 0) / " + alias + ".Quantity)";
    }

    /** Cost of one ingredient unit of this item (purchase cost spread over the purchase quantity). */
    public double getUnitCost(boolean incTax) {
        double cost = getCurrentReplacementCost().doubleValue();
        if (taxIncluded && !incTax) {
            cost = StockLinks.removeTax(cost);
        } else if (!taxIncluded && incTax) {
            cost = StockLinks.addTax(cost);
        }
        return rawQuantity == 0 ? 0 : cost / rawQuantity;
    }

    public void save() {
        MeasureUnitContainer container = getDisplayMeasureUnitContainer();
        if (container != null) {
            container.save();
        }
        super.save();
        for (PersistentObject removed : removedChildren) {
            removed.deleteChild();
        }
        removedChildren.clear();
        if (stockableAreas != null) {
            applyStockableAreas();
        }
        if (barcodes != null) {
            PersistenceManager.getPersistenceDelegate().executeUpdate("DELETE FROM stock_item_barcode WHERE FK_stock_item = ?", new Object[] { getID() });
            for (String barcode : barcodes) {
                PersistenceManager.getPersistenceDelegate().executeUpdate(
                        "INSERT INTO stock_item_barcode (FK_stock_item, barcode) VALUES (?, ?)", new Object[] { getID(), barcode });
            }
        }
    }

    /** A new, unsaved item with this item's settings and suppliers (no stock, no barcodes, no ingredients). */
    public StockItem clone() {
        StockItem copy = new StockItem();
        copy.setLabel(getLabel());
        copy.shortName = shortName;
        copy.setStockGroup(getStockGroup());
        copy.currentCost = currentCost;
        copy.taxIncluded = taxIncluded;
        copy.replacementCostMatchPreProdCost = replacementCostMatchPreProdCost;
        copy.rawQuantity = rawQuantity;
        copy.ingredientMeasureUnitName = ingredientMeasureUnitName;
        MeasureUnitContainer display = getDisplayMeasureUnitContainer();
        copy.setDisplayMeasureUnitContainer(display == null ? null
                : new MeasureUnitContainer(display.getMeasureUnit(), display.getMeasureContainer(), display.getQuantityPerContainer()));
        copy.outerName = outerName;
        copy.outerQuantity = outerQuantity;
        copy.yieldQuantity = yieldQuantity;
        copy.setCreationTime(new Date());
        for (StockItemSupplier link : getStockItemSuppliers()) {
            StockItemSupplier supplier = new StockItemSupplier();
            supplier.setStockItem(copy);
            supplier.setStockSupplier(link.getStockSupplier());
            supplier.setProductCode(link.getProductCode());
            copy.getStockItemSuppliers().add(supplier);
        }
        return copy;
    }

    public static StockItem getStockItemForName(String name) {
        return Persist.first(StockItem.class, Query.select(StockItem.class).active(StockItem.class).equals(Properties.LABEL, name));
    }
}
