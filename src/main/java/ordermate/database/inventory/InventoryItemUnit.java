package ordermate.database.inventory;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.Displayable;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.units.SalesQuantity;
import au.com.ordermate.util.Pair;
import au.com.ordermate.util.Price;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import ordermate.database.EventContext;
import ordermate.database.config.MeasureUnit;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.config.Quantity;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.CostedItem;
import ordermate.database.finance.tax.TaxCode;
import ordermate.database.stock.StockCount;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockLinkable;
import ordermate.database.stock.StockLinks;
import ordermate.database.stock.StockSupplier;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;

@Table("inventory_item_unit")
public class InventoryItemUnit extends PersistentObject implements SaveableChild, StockLinkable<StockInventoryUsageLink>, CostedItem, Displayable, Comparable<InventoryItemUnit> {

    public static class Props extends PersistentObject.Props {
        @Column("FK_inventory_item")
        public Property<InventoryItem> ITEM;
        @Column("FK_inventory_size")
        public Property<InventoryItemSize> SIZE;
        @Column("FK_inventory_portion")
        public Property<InventoryItemPortion> PORTION;
        @Column("fk_plus_group")
        public Property<InventoryAddGroup> PLUS_GROUP;
        public Property<Price> CUSTOM_STOCK_COST;
        public Property<Boolean> PUBLICLY_ACCESSIBLE;
        public Property<Long> MASTER_ID;
        public Property<String> SYSTEM_STATE;
        @NotPersisted
        public Property<StockCount> STOCK_COUNT;
        @Children(type = UnitPriceLevel.class, parent = "unit")
        public Property<List<UnitPriceLevel>> UNIT_PRICE_LEVELS;
        @Children(type = StockInventoryUsageLink.class, parent = "inventoryItemUnit")
        public Property<List<StockInventoryUsageLink>> STOCK_LINKS;
        @Children(type = InventoryOptionGroupLink.class, parent = "inventoryItemUnit")
        public Property<List<InventoryOptionGroupLink>> OPTION_GROUP_LINKS;
        @Children(type = InventoryDefaultMod.class, parent = "inventoryItemUnit")
        public Property<List<InventoryDefaultMod>> DEFAULT_MODS;
        @Children(type = InventoryBarcode.class, parent = "inventoryItemUnit")
        public Property<List<InventoryBarcode>> BARCODES;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryItem> item = new CachedFKReference<>(InventoryItem.class);
    private final CachedFKReference<InventoryItemSize> size = new CachedFKReference<>(InventoryItemSize.class);
    private final CachedFKReference<InventoryItemPortion> portion = new CachedFKReference<>(InventoryItemPortion.class);
    private final CachedFKReference<InventoryAddGroup> plusGroup = new CachedFKReference<>(InventoryAddGroup.class);
    private Price customStockCost;
    private boolean publiclyAccessible;
    private Long masterId;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public InventoryItem getItem() {
        return item.resolve();
    }

    public void setItem(InventoryItem item) {
        this.item.set(item);
        markChanged();
    }

    public InventoryItemSize getSize() {
        return size.resolve();
    }

    public void setSize(InventoryItemSize size) {
        this.size.set(size);
        markChanged();
    }

    public InventoryItemPortion getPortion() {
        return portion.resolve();
    }

    public void setPortion(InventoryItemPortion portion) {
        this.portion.set(portion);
        markChanged();
    }

    public InventoryAddGroup getPlusGroup() {
        return plusGroup.resolve();
    }

    public void setPlusGroup(InventoryAddGroup plusGroup) {
        this.plusGroup.set(plusGroup);
        markChanged();
    }

    public Price getCustomStockCost() {
        return customStockCost;
    }

    public void setCustomStockCost(Price customStockCost) {
        this.customStockCost = customStockCost;
        markChanged();
    }

    public boolean isPubliclyAccessible() {
        return publiclyAccessible;
    }

    public void setPubliclyAccessible(boolean publiclyAccessible) {
        this.publiclyAccessible = publiclyAccessible;
        markChanged();
    }

    public Long getMasterId() {
        return masterId;
    }

    public void setMasterId(Long masterId) {
        this.masterId = masterId;
        markChanged();
    }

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

    private List<UnitPriceLevel> unitPriceLevels;
    private List<StockInventoryUsageLink> stockLinks;
    private List<InventoryOptionGroupLink> optionGroupLinks;
    private List<InventoryDefaultMod> defaultMods;
    private List<InventoryBarcode> barcodes;
    private List<TaxCode> taxCodes;
    private final List<PersistentObject> removedChildren = new ArrayList<>();

    public InventoryItemUnit() {
        publiclyAccessible = true;
    }

    /** A new, unsaved unit with this unit's size, portion, plus group, costs and tax codes (no prices or links). */
    public InventoryItemUnit copy() {
        InventoryItemUnit copy = new InventoryItemUnit();
        copy.setSize(getSize());
        copy.setPortion(getPortion());
        copy.setPlusGroup(getPlusGroup());
        copy.customStockCost = customStockCost;
        copy.publiclyAccessible = publiclyAccessible;
        copy.setSystemState(getSystemState());
        copy.setTaxCodes(getTaxCodes());
        return copy;
    }

    public static List<InventoryItemUnit> getAllInventoryItemUnits() {
        return Persist.active(InventoryItemUnit.class, null);
    }

    public static List<InventoryItemUnit> getPubliclyAccessibleInventoryItemUnits() {
        return PersistenceManager.getObjectList(InventoryItemUnit.class, Query.select(InventoryItemUnit.class)
                .active(InventoryItemUnit.class).equals(Properties.PUBLICLY_ACCESSIBLE, Boolean.TRUE).toString());
    }

    /** The item's name with the size, and "Half-Half" for a half portion. */
    public String getLabel() {
        InventoryItem item = getItem();
        StringBuilder label = new StringBuilder(item == null ? "" : item.getLabel());
        InventoryItemPortion portion = getPortion();
        if (portion != null && portion.getID() != null && portion.getID() == HALF_PORTION_ID) {
            label.append(" Half-Half");
        }
        if (getSize() != null) {
            label.append(' ').append(getSize().getLabel());
        }
        return label.toString().trim();
    }

    /** The portion row that stands for half-half items. */
    public static final long HALF_PORTION_ID = 2;

    public Color getBackgroundColor() {
        return getItem() == null ? null : getItem().getBackgroundColor();
    }

    public Color getForegroundColor() {
        return getItem() == null ? null : getItem().getForegroundColor();
    }

    public String toString() {
        return getLabel();
    }

    /** By label (the item's name and size). */
    public int compareTo(InventoryItemUnit other) {
        return getLabel().compareTo(other.getLabel());
    }

    // ---- prices

    public List<UnitPriceLevel> getUnitPriceLevels() {
        if (unitPriceLevels == null) {
            unitPriceLevels = Persist.children(UnitPriceLevel.class, UnitPriceLevel.Properties.UNIT, this);
        }
        return unitPriceLevels;
    }

    /** The prices of this unit, one per price level. */
    public List<UnitPriceLevel> getPrices() {
        return getUnitPriceLevels();
    }

    /** This unit's price at {@code level}, or {@code null} when it has none there. */
    public UnitPriceLevel getUnitPriceLevel(PriceLevel level) {
        for (UnitPriceLevel upl : getUnitPriceLevels()) {
            if (upl.getPriceLevel() != null && upl.getPriceLevel().equals(level)) {
                return upl;
            }
        }
        return null;
    }

    public void addUnitPriceLevel(UnitPriceLevel upl) {
        upl.setUnit(this);
        if (!getUnitPriceLevels().contains(upl)) {
            getUnitPriceLevels().add(upl);
        }
    }

    public void removeUnitPriceLevel(UnitPriceLevel upl) {
        if (getUnitPriceLevels().remove(upl)) {
            removedChildren.add(upl);
        }
    }

    /** The price at the default price level (zero when unpriced there). */
    public Price getPrice() {
        UnitPriceLevel upl = getUnitPriceLevel(PriceLevel.getDefaultPriceLevel());
        return upl == null || upl.getPrice() == null ? Price.ZERO : upl.getPrice();
    }

    // ---- tax

    /** Tax codes charged on this unit (table inventory_item_unit_tax). */
    public List<TaxCode> getTaxCodes() {
        if (taxCodes == null) {
            taxCodes = isPersistent() ? PersistenceManager.getObjectList(TaxCode.class,
                    "SELECT system_tax_code.* FROM system_tax_code JOIN inventory_item_unit_tax"
                            + " ON inventory_item_unit_tax.FK_system_tax_code = system_tax_code.ID"
                            + " WHERE inventory_item_unit_tax.FK_inventory_item_unit = ?", getID()) : new ArrayList<>();
        }
        return taxCodes;
    }

    public void setTaxCodes(List<TaxCode> codes) {
        taxCodes = codes == null ? new ArrayList<>() : new ArrayList<>(codes);
        markChanged();
    }

    /** A unit with no tax code is sold free of tax. */
    public boolean isTaxFree() {
        return getTaxCodes().isEmpty();
    }

    /** {@code price} (including tax) without its tax. */
    public Price removeTax(Price price) {
        return price == null || isTaxFree() ? price : new Price(StockLinks.removeTax(price.doubleValue()));
    }

    /** {@code price} (excluding tax) with tax added. */
    public Price addTax(Price price) {
        return price == null || isTaxFree() ? price : new Price(StockLinks.addTax(price.doubleValue()));
    }

    // ---- stock

    public List<StockInventoryUsageLink> getStockLinks() {
        if (stockLinks == null) {
            stockLinks = Persist.children(StockInventoryUsageLink.class, StockInventoryUsageLink.Properties.INVENTORY_ITEM_UNIT, this);
        }
        return stockLinks;
    }

    /** The stock used per sale as (stock item, quantity) pairs. */
    public List<Pair<StockItem, Quantity>> getStockUsage() {
        return StockLinks.pairs(getStockLinks());
    }

    public void setStockUsage(List<Pair<StockItem, Quantity>> usage) {
        for (StockInventoryUsageLink link : new ArrayList<>(getStockLinks())) {
            setStockUsage(link.getStockItem(), null);
        }
        for (Pair<StockItem, Quantity> pair : usage) {
            setStockUsage(pair.getKey(), pair.getValue());
        }
    }

    /** The stock used per sale, e.g. "1 units Cola, 30 ml Rum". */
    public String getStockUsageDescString() {
        return StockLinks.describe(getStockLinks());
    }

    public String getItemLabel() {
        return getItem() == null ? "" : getItem().getLabel();
    }

    public String getSizeLabel() {
        return getSize() == null ? "" : getSize().getLabel();
    }

    public String getPortionLabel() {
        return getPortion() == null ? "" : getPortion().getLabel();
    }

    public boolean isStockUsed() {
        return !getStockLinks().isEmpty();
    }

    public void setStockUsage(StockItem item, Quantity quantity) {
        setStockUsage(item, quantity, false, false);
    }

    public void setStockUsage(StockItem item, Quantity quantity, boolean fixedQuantity, boolean removable) {
        StockInventoryUsageLink link = StockLinks.find(getStockLinks(), item);
        if (quantity == null || quantity.getRawValue() == 0) {
            if (link != null) {
                getStockLinks().remove(link);
                removedChildren.add(link);
            }
            return;
        }
        if (link == null) {
            link = new StockInventoryUsageLink();
            link.setInventoryItemUnit(this);
            link.setStockItem(item);
            getStockLinks().add(link);
        }
        link.setQuantity(quantity);
        link.setFixedQuantity(fixedQuantity);
        link.setRemovable(removable);
    }

    public void removeStockLink(StockInventoryUsageLink link) {
        setStockUsage(link.getStockItem(), null);
    }

    public void collapseStockLinks() {
        removedChildren.addAll(StockLinks.collapse(getStockLinks()));
    }

    /** Cost of the ingredients at today's stock costs. */
    public double getCurrentIngredientCost(boolean incTax) {
        return StockLinks.cost(getStockLinks(), incTax).doubleValue();
    }

    /** Ingredient cost excluding tax: the custom cost when one is set, else the stock used. */
    public Price getIngredientCostExTax() {
        return customStockCost != null ? customStockCost : StockLinks.cost(getStockLinks(), false);
    }

    public Price getIngredientCostIncTax() {
        return customStockCost != null ? new Price(StockLinks.addTax(customStockCost.doubleValue())) : StockLinks.cost(getStockLinks(), true);
    }

    /** Whether every price of the unit (excluding tax) is above its ingredient cost. */
    public boolean isProfitable() {
        double cost = getIngredientCostExTax().doubleValue();
        for (UnitPriceLevel upl : getUnitPriceLevels()) {
            if (upl.getPriceExTax() != null && upl.getPriceExTax().doubleValue() <= cost) {
                return false;
            }
        }
        return true;
    }

    /**
     * Links the unit to a stock item of its own name (created in the default stock group with the default
     * supplier when missing), using one unit of it per sale; returns that stock item.
     */
    public StockItem linkStockItemForUnit() {
        String name = getLabel();
        StockItem stockItem = StockItem.getStockItemForName(name);
        if (stockItem == null) {
            stockItem = new StockItem();
            stockItem.setName(name);
            MeasureUnit units = MeasureUnitHelper.getMeasureUnit("units");
            stockItem.setPurchaseQty(units, 1.0);
            stockItem.setIngredientMeasureUnit(units);
            stockItem.setStockGroup(StockGroup.getDefaultStockGroup());
            StockSupplier supplier = StockSupplier.getDefaultSupplier();
            if (supplier != null) {
                stockItem.addSupplier(supplier);
            }
            stockItem.save();
        }
        setStockUsage(stockItem, new Quantity(stockItem.getIngredientMeasureUnit(), 1d, false));
        return stockItem;
    }

    // ---- options, default modifications, barcodes

    public List<InventoryOptionGroupLink> getOptionGroupLinks() {
        if (optionGroupLinks == null) {
            optionGroupLinks = Persist.children(InventoryOptionGroupLink.class, InventoryOptionGroupLink.Properties.INVENTORY_ITEM_UNIT, this);
            optionGroupLinks.sort(Comparator.comparing(InventoryOptionGroupLink::getSequence, Comparator.nullsLast(Comparator.naturalOrder())));
        }
        return optionGroupLinks;
    }

    /** Replaces the option group links; links no longer listed are deleted on save. */
    public void setOptionGroupLinks(List<InventoryOptionGroupLink> links) {
        List<InventoryOptionGroupLink> old = new ArrayList<>(getOptionGroupLinks());
        old.removeAll(links);
        removedChildren.addAll(old);
        optionGroupLinks = new ArrayList<>(links);
        for (InventoryOptionGroupLink link : optionGroupLinks) {
            link.setInventoryItemUnit(this);
        }
        markChanged();
    }

    public List<InventoryDefaultMod> getDefaultMods() {
        if (defaultMods == null) {
            defaultMods = Persist.children(InventoryDefaultMod.class, InventoryDefaultMod.Properties.INVENTORY_ITEM_UNIT, this);
        }
        return defaultMods;
    }

    public List<InventoryBarcode> getBarcodes() {
        if (barcodes == null) {
            barcodes = Persist.children(InventoryBarcode.class, InventoryBarcode.Properties.INVENTORY_ITEM_UNIT, this);
        }
        return barcodes;
    }

    public void setBarcodes(Collection<InventoryBarcode> codes) {
        List<InventoryBarcode> old = new ArrayList<>(getBarcodes());
        old.removeAll(codes);
        removedChildren.addAll(old);
        barcodes = new ArrayList<>(codes);
        for (InventoryBarcode barcode : barcodes) {
            barcode.setInventoryItemUnit(this);
        }
        markChanged();
    }

    // ---- item countdown

    /** Items left to sell before the unit runs out; {@code null} when not counted down. */
    public StockCount getStockCount() {
        return isPersistent() ? Persist.first(StockCount.class, Query.select(StockCount.class).equals(StockCount.Properties.INVENTORY_ITEM_UNIT, this)) : null;
    }

    /** Starts or changes the countdown of this unit; fails when another terminal changed it meanwhile. */
    public void setStockCountQty(SalesQuantity quantity, EventContext context) {
        StockCount count = getStockCount();
        if (count == null) {
            count = new StockCount();
            count.setInventoryItemUnit(this);
        }
        count.setQuantity(quantity);
        count.saveChild();
    }

    public void cancelStockCount() {
        StockCount count = getStockCount();
        if (count != null) {
            count.deleteChild();
        }
    }

    /** Saves the unit with its prices, links and tax codes; removed links are deleted. */
    public void saveChild() {
        super.save();
        for (PersistentObject removed : removedChildren) {
            removed.deleteChild();
        }
        removedChildren.clear();
        if (taxCodes != null) {
            PersistenceManager.getPersistenceDelegate().executeUpdate("DELETE FROM inventory_item_unit_tax WHERE FK_inventory_item_unit = ?",
                    new Object[] { getID() });
            for (TaxCode code : taxCodes) {
                PersistenceManager.getPersistenceDelegate().executeUpdate(
                        "INSERT INTO inventory_item_unit_tax (FK_inventory_item_unit, FK_system_tax_code) VALUES (?, ?)",
                        new Object[] { getID(), code.getID() });
            }
        }
    }
}
