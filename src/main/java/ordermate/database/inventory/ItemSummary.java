package ordermate.database.inventory;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.Displayable;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.Price;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import ordermate.database.config.Quantity;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.tax.TaxCode;
import ordermate.database.hardware.PrinterGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockLinkable;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;

public class ItemSummary extends PersistentObject implements Saveable, Displayable, StockLinkable<StockInventoryUsageLink> {

    public static class Props extends PersistentObject.Props {
        @NotPersisted
        public Property<String> NAME;
        @NotPersisted
        public Property<String> SHORT_NAME;
        @NotPersisted
        public Property<String> DESCRIPTION;
        @NotPersisted
        public Property<String> ICON;
        @NotPersisted
        public Property<String> INGREDIENT_ICON;
        @NotPersisted
        public Property<String> RECIPE;
        @NotPersisted
        public Property<String> AUTO_ITEM_NOTE;
        @NotPersisted
        public Property<Integer> NUM_PATRONS;
        @NotPersisted
        public Property<Boolean> OPEN_PRICE;
        @NotPersisted
        public Property<InventoryWeightUnit> INVENTORY_WEIGHT_UNIT;
        @NotPersisted
        public Property<Integer> SEQUENCE;
        @NotPersisted
        public Property<Color> BACKGROUND_COLOR;
        @NotPersisted
        public Property<Color> FOREGROUND_COLOR;
        @NotPersisted
        public Property<Long> MASTER_ID;
        @NotPersisted
        public Property<String> SYSTEM_STATE;
        @NotPersisted
        public Property<InventoryGroup> INVENTORY_GROUP;
        @NotPersisted
        public Property<InventoryCategory> CATEGORY;
        @NotPersisted
        public Property<PrinterGroup> PRINTER_GROUP;
        @NotPersisted
        public Property<InventoryItemSize> SIZE;
        @NotPersisted
        public Property<InventoryItemPortion> PORTION;
        @NotPersisted
        public Property<InventoryAddGroup> PLUS_GROUP;
        @NotPersisted
        public Property<Price> PRICE;
        @NotPersisted
        public Property<Price> PRICE_EX_TAX;
        @NotPersisted
        public Property<Double> LOYALTY_ADD;
        @NotPersisted
        public Property<Double> LOYALTY_REDEEM;
        @NotPersisted
        public Property<List<TaxCode>> TAX_CODES;
        @NotPersisted
        public Property<List<InventoryBarcode>> BARCODES;
        @NotPersisted
        public Property<List<InventoryRemove>> MINUSES;
        @NotPersisted
        public Property<List<StockInventoryUsageLink>> INGREDIENTS;
        @NotPersisted
        public Property<List<InventoryOptionGroup>> OPTION_GROUPS;
        @NotPersisted
        public Property<List<InventoryDefaultAdd>> DEFAULT_ADDS;
        @NotPersisted
        public Property<List<InventoryDefaultOption>> DEFAULT_OPTIONS;
        @Column("priceLevel")
        public Property<PriceLevel> PRICE_LEVEL;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<PriceLevel> priceLevel = new CachedFKReference<>(PriceLevel.class);

    public PriceLevel getPriceLevel() {
        return priceLevel.resolve();
    }

    public void setPriceLevel(PriceLevel priceLevel) {
        this.priceLevel.set(priceLevel);
        markChanged();
    }

    /**
     * A menu item as the item setup screen edits it: one unit (size/portion) of an item together with its
     * price at one price level. Its ID is the unit's.
     */
    private InventoryItemUnit unit;
    private InventoryItem item;
    private InventoryProfile profile;
    private Price price;
    private Double loyaltyAdd;
    private Double loyaltyRedeem;
    private boolean priceChanged;
    private boolean createNewItemOnNameChange;
    private String originalName;
    private List<InventoryDefaultAdd> defaultAdds;
    private List<InventoryDefaultOption> defaultOptions;

    public ItemSummary() {
    }

    /** A new (unsaved) menu item with the values of {@code other}. */
    public ItemSummary(ItemSummary other) {
        item = other.getItem().copy();
        unit = other.getInventoryItemUnitObject().copy();
        item.addUnit(unit);
        setPriceLevel(other.getPriceLevel());
        profile = other.profile;
        price = other.getPrice();
        loyaltyAdd = other.getLoyaltyAdd();
        loyaltyRedeem = other.getLoyaltyRedeem();
        priceChanged = true;
        originalName = item.getLabel();
    }

    /** The unit this row edits (a new one for a new row). */
    public InventoryItemUnit getInventoryItemUnitObject() {
        if (unit == null) {
            if (isPersistent()) {
                unit = PersistenceManager.getByID(getID(), InventoryItemUnit.class);
            }
            if (unit == null) {
                unit = new InventoryItemUnit();
                getItem().addUnit(unit);
            }
        }
        return unit;
    }

    public Supplier<InventoryItemUnit> getInventoryItemUnit() {
        return this::getInventoryItemUnitObject;
    }

    public InventoryItem getItem() {
        if (item == null) {
            item = unit != null || isPersistent() ? getInventoryItemUnitObject().getItem() : null;
            if (item == null) {
                item = new InventoryItem();
            }
            originalName = item.getLabel();
        }
        return item;
    }

    public static Property[] getColorProperties() {
        return new Property[] { Properties.BACKGROUND_COLOR, Properties.FOREGROUND_COLOR, Properties.SEQUENCE };
    }

    public static Property[] getPortionProperties() {
        return new Property[] { Properties.PORTION };
    }

    public static Property[] getExtendedProperties() {
        return new Property[] { Properties.SHORT_NAME, Properties.DESCRIPTION, Properties.ICON, Properties.INGREDIENT_ICON,
                Properties.RECIPE, Properties.AUTO_ITEM_NOTE, Properties.NUM_PATRONS, Properties.OPEN_PRICE,
                Properties.INVENTORY_WEIGHT_UNIT, Properties.BARCODES };
    }

    public static Property[] getLoyaltyProperties() {
        return new Property[] { Properties.LOYALTY_ADD, Properties.LOYALTY_REDEEM };
    }

    public String getLabel() {
        return getName();
    }

    public Color getBackgroundColor() {
        return getItem().getBackgroundColor();
    }

    public Color getForegroundColor() {
        return getItem().getForegroundColor();
    }

    public String toString() {
        return getName();
    }

    // ---- item values

    public String getName() {
        return getItem().getLabel();
    }

    public void setName(String name) {
        getItem().setLabel(name);
        markChanged();
    }

    /** When set, renaming the row gives it an item of its own instead of renaming the item its unit shares. */
    public void setCreateNewItemOnNameChange(boolean createNew) {
        this.createNewItemOnNameChange = createNew;
    }

    public String getShortName() {
        return getItem().getShortName();
    }

    public void setShortName(String v) {
        getItem().setShortName(v);
        markChanged();
    }

    public String getDescription() {
        return getItem().getDescription();
    }

    public void setDescription(String v) {
        getItem().setDescription(v);
        markChanged();
    }

    public String getIcon() {
        return getItem().getIcon();
    }

    public void setIcon(String v) {
        getItem().setIcon(v);
        markChanged();
    }

    public String getIngredientIcon() {
        return getItem().getIngredientIcon();
    }

    public void setIngredientIcon(String v) {
        getItem().setIngredientIcon(v);
        markChanged();
    }

    public String getRecipe() {
        return getItem().getRecipe();
    }

    public void setRecipe(String v) {
        getItem().setRecipe(v);
        markChanged();
    }

    public String getAutoItemNote() {
        return getItem().getAutoItemNote();
    }

    public void setAutoItemNote(String v) {
        getItem().setAutoItemNote(v);
        markChanged();
    }

    public Integer getNumPatrons() {
        return getItem().getNumPatrons();
    }

    public void setNumPatrons(Integer v) {
        getItem().setNumPatrons(v == null ? 0 : v);
        markChanged();
    }

    public Boolean getOpenPrice() {
        return getItem().isOpenPrice();
    }

    public void setOpenPrice(Boolean v) {
        getItem().setOpenPrice(Boolean.TRUE.equals(v));
        markChanged();
    }

    public InventoryWeightUnit getInventoryWeightUnit() {
        return getItem().getInventoryWeightUnit();
    }

    public void setInventoryWeightUnit(InventoryWeightUnit v) {
        getItem().setInventoryWeightUnit(v);
        markChanged();
    }

    public Integer getSequence() {
        return getItem().getSequence();
    }

    public void setSequence(Integer v) {
        getItem().setSequence(v == null ? 0 : v);
        markChanged();
    }

    public void setBackgroundColor(Color v) {
        getItem().setBackgroundColor(v);
        markChanged();
    }

    public void setForegroundColor(Color v) {
        getItem().setForegroundColor(v);
        markChanged();
    }

    public Long getMasterId() {
        return getItem().getMasterId();
    }

    public String getSystemState() {
        return getItem().getSystemState();
    }

    public void setSystemState(String state) {
        getItem().setSystemState(state);
        getInventoryItemUnitObject().setSystemState(state);
        markChanged();
    }

    public InventoryGroup getInventoryGroup() {
        return getItem().getMenuGroup();
    }

    public void setInventoryGroup(InventoryGroup group) {
        getItem().setMenuGroup(group);
        markChanged();
    }

    public InventoryCategory getCategory() {
        return getItem().getCategory();
    }

    public void setCategory(InventoryCategory category) {
        getItem().setCategory(category);
        markChanged();
    }

    public PrinterGroup getPrinterGroup() {
        return getItem().getPrinterGroup();
    }

    public void setPrinterGroup(PrinterGroup group) {
        getItem().setPrinterGroup(group);
        markChanged();
    }

    public InventoryProfile getProfile() {
        return profile != null ? profile : getInventoryGroup() == null ? null : getInventoryGroup().getProfile();
    }

    public void setProfile(InventoryProfile profile) {
        this.profile = profile;
    }

    public List<InventoryRemove> getMinuses() {
        return getItem().getRemoves();
    }

    /** Replaces the minuses; minuses left out are deleted on save. */
    public void setMinuses(List<InventoryRemove> minuses) {
        List<InventoryRemove> current = getItem().getRemoves();
        List<InventoryRemove> kept = minuses == null ? new ArrayList<>() : new ArrayList<>(minuses);
        for (InventoryRemove old : current) {
            if (old.isPersistent() && !kept.contains(old)) {
                old.setSystemState(SystemState.DELETED_STATE);
                kept.add(old);
            }
        }
        for (InventoryRemove remove : kept) {
            remove.setItem(getItem());
        }
        current.clear();
        current.addAll(kept);
        markChanged();
    }

    // ---- unit values

    public InventoryItemSize getSize() {
        return getInventoryItemUnitObject().getSize();
    }

    public void setSize(InventoryItemSize size) {
        getInventoryItemUnitObject().setSize(size);
        markChanged();
    }

    public InventoryItemPortion getPortion() {
        return getInventoryItemUnitObject().getPortion();
    }

    public void setPortion(InventoryItemPortion portion) {
        getInventoryItemUnitObject().setPortion(portion);
        markChanged();
    }

    public InventoryAddGroup getPlusGroup() {
        return getInventoryItemUnitObject().getPlusGroup();
    }

    public void setPlusGroup(InventoryAddGroup group) {
        getInventoryItemUnitObject().setPlusGroup(group);
        markChanged();
    }

    public List<TaxCode> getTaxCodes() {
        return getInventoryItemUnitObject().getTaxCodes();
    }

    public void setTaxCodes(List<TaxCode> codes) {
        getInventoryItemUnitObject().setTaxCodes(codes);
        markChanged();
    }

    public List<InventoryBarcode> getBarcodes() {
        return getInventoryItemUnitObject().getBarcodes();
    }

    public void setBarcodes(Collection<InventoryBarcode> barcodes) {
        getInventoryItemUnitObject().setBarcodes(barcodes);
        markChanged();
    }

    public List<StockInventoryUsageLink> getIngredients() {
        return getInventoryItemUnitObject().getStockLinks();
    }

    public List<InventoryOptionGroupLink> getOptionGroupLinks() {
        return getInventoryItemUnitObject().getOptionGroupLinks();
    }

    /** The option groups linked to the unit, in link order. */
    public List<InventoryOptionGroup> getOptionGroups() {
        List<InventoryOptionGroup> groups = new ArrayList<>();
        for (InventoryOptionGroupLink link : getOptionGroupLinks()) {
            groups.add(link.getOptionGroup());
        }
        return groups;
    }

    public void setOptionGroupLinks(List<InventoryOptionGroupLink> links) {
        getInventoryItemUnitObject().setOptionGroupLinks(links);
        markChanged();
    }

    /** Links {@code group} to the unit after its current option groups; returns the new link. */
    public InventoryOptionGroupLink addOptionGroup(InventoryOptionGroup group) {
        InventoryOptionGroupLink link = new InventoryOptionGroupLink(getInventoryItemUnitObject(), group);
        link.setSequence(getOptionGroupLinks().size() + 1);
        List<InventoryOptionGroupLink> links = new ArrayList<>(getOptionGroupLinks());
        links.add(link);
        setOptionGroupLinks(links);
        return link;
    }

    // ---- ingredients (the unit's stock links)

    public List<StockInventoryUsageLink> getStockLinks() {
        return getInventoryItemUnitObject().getStockLinks();
    }

    public void setStockUsage(StockItem stockItem, Quantity quantity) {
        getInventoryItemUnitObject().setStockUsage(stockItem, quantity);
        markChanged();
    }

    public void setStockUsage(StockItem stockItem, Quantity quantity, boolean fixedQuantity, boolean removable) {
        getInventoryItemUnitObject().setStockUsage(stockItem, quantity, fixedQuantity, removable);
        markChanged();
    }

    public void collapseStockLinks() {
        getInventoryItemUnitObject().collapseStockLinks();
    }

    public Price getIngredientCostIncTax() {
        return getInventoryItemUnitObject().getIngredientCostIncTax();
    }

    public Price getIngredientCostExTax() {
        return getInventoryItemUnitObject().getIngredientCostExTax();
    }

    public List<InventoryDefaultAdd> getDefaultAdds() {
        if (defaultAdds == null) {
            defaultAdds = new ArrayList<>();
            for (InventoryDefaultMod mod : getInventoryItemUnitObject().getDefaultMods()) {
                if (mod instanceof InventoryDefaultAdd) {
                    defaultAdds.add((InventoryDefaultAdd) mod);
                }
            }
        }
        return defaultAdds;
    }

    public List<InventoryDefaultOption> getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new ArrayList<>();
            for (InventoryDefaultMod mod : getInventoryItemUnitObject().getDefaultMods()) {
                if (mod instanceof InventoryDefaultOption) {
                    defaultOptions.add((InventoryDefaultOption) mod);
                }
            }
        }
        return defaultOptions;
    }

    // ---- price at the chosen level

    private UnitPriceLevel unitPrice() {
        return getPriceLevel() == null ? null : getInventoryItemUnitObject().getUnitPriceLevel(getPriceLevel());
    }

    public Price getPrice() {
        if (priceChanged) {
            return price;
        }
        UnitPriceLevel upl = unitPrice();
        return upl == null ? null : upl.getPrice();
    }

    public void setPrice(Price price) {
        this.price = price;
        if (!priceChanged) {
            loyaltyAdd = getLoyaltyAdd();
            loyaltyRedeem = getLoyaltyRedeem();
        }
        priceChanged = true;
        markChanged();
    }

    public Price getPriceExTax() {
        Price p = getPrice();
        return p == null ? null : getInventoryItemUnitObject().removeTax(p);
    }

    public void setPriceExTax(Price priceExTax) {
        setPrice(priceExTax == null ? null : getInventoryItemUnitObject().addTax(priceExTax));
    }

    public Double getLoyaltyAdd() {
        if (priceChanged) {
            return loyaltyAdd;
        }
        UnitPriceLevel upl = unitPrice();
        return upl == null ? null : upl.getLoyaltyAdd();
    }

    public void setLoyaltyAdd(Double points) {
        Price p = getPrice();
        loyaltyRedeem = getLoyaltyRedeem();
        price = p;
        loyaltyAdd = points;
        priceChanged = true;
        markChanged();
    }

    public Double getLoyaltyRedeem() {
        if (priceChanged) {
            return loyaltyRedeem;
        }
        UnitPriceLevel upl = unitPrice();
        return upl == null ? null : upl.getLoyaltyRedeem();
    }

    public void setLoyaltyRedeem(Double points) {
        Price p = getPrice();
        loyaltyAdd = getLoyaltyAdd();
        price = p;
        loyaltyRedeem = points;
        priceChanged = true;
        markChanged();
    }

    // ---- saving

    /** Saves the item, the unit (with its links), the default modifications and the price at the chosen level. */
    public void save() {
        InventoryItem theItem = getItem();
        InventoryItemUnit theUnit = getInventoryItemUnitObject();
        if (createNewItemOnNameChange && theItem.isPersistent() && !theItem.getLabel().equals(originalName)) {
            InventoryItem copy = theItem.copy();
            theItem = copy;
            item = copy;
            theUnit.setItem(copy);
        }
        if (theItem.getSystemState() == null) {
            theItem.setSystemState(SystemState.ACTIVE_STATE);
        }
        theItem.save();
        theUnit.setItem(theItem);
        if (defaultAdds != null || defaultOptions != null) {
            List<InventoryDefaultMod> mods = theUnit.getDefaultMods();
            List<InventoryDefaultMod> wanted = new ArrayList<>();
            wanted.addAll(getDefaultAdds());
            wanted.addAll(getDefaultOptions());
            for (InventoryDefaultMod old : new ArrayList<>(mods)) {
                if (!wanted.contains(old)) {
                    mods.remove(old);
                    old.deleteChild();
                }
            }
            for (InventoryDefaultMod mod : wanted) {
                mod.setInventoryItemUnit(theUnit);
                if (!mods.contains(mod)) {
                    mods.add(mod);
                }
            }
        }
        theUnit.saveChild();
        if (priceChanged && getPriceLevel() != null) {
            UnitPriceLevel upl = unitPrice();
            if (price == null) {
                if (upl != null) {
                    upl.delete();
                }
            } else {
                if (upl == null) {
                    upl = new UnitPriceLevel();
                    theUnit.addUnitPriceLevel(upl);
                    getPriceLevel().addUnitPriceLevel(upl);
                }
                upl.setPrice(price);
                upl.setLoyaltyAdd(loyaltyAdd == null ? 0 : loyaltyAdd);
                upl.setLoyaltyRedeem(loyaltyRedeem == null ? 0 : loyaltyRedeem);
                upl.save();
            }
            priceChanged = false;
        }
        if (!isPersistent()) {
            PersistenceManager.setID(this, theUnit.getID());
        }
        originalName = theItem.getLabel();
    }

    /** Deletes the unit; the item goes too when this was its last unit. */
    public void delete() {
        InventoryItemUnit theUnit = getInventoryItemUnitObject();
        InventoryItem theItem = getItem();
        theUnit.setSystemState(SystemState.DELETED_STATE);
        theUnit.saveChild();
        theItem.getUnits().remove(theUnit);
        if (theItem.getUnits().isEmpty()) {
            theItem.delete();
        }
    }
}
