package ordermate.database.inventory;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.hardware.PrinterGroup;
import ordermate.database.hardware.Terminal;
import ordermate.database.stock.DecrementStockArea;
import ordermate.database.stock.StockArea;

@Table("inventory_item")
public class InventoryItem extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_inventory_group")
        public Property<InventoryGroup> MENU_GROUP;
        @Column("FK_inventory_category")
        public Property<InventoryCategory> CATEGORY;
        @Column("fk_printer_group")
        public Property<PrinterGroup> PRINTER_GROUP;
        public Property<Integer> SEQUENCE;
        public Property<Color> BACKGROUND_COLOR;
        public Property<Color> FOREGROUND_COLOR;
        public Property<String> SHORT_NAME;
        public Property<String> DESCRIPTION;
        public Property<String> ICON;
        public Property<String> INGREDIENT_ICON;
        public Property<String> RECIPE;
        public Property<String> AUTO_ITEM_NOTE;
        public Property<Integer> NUM_PATRONS;
        public Property<Boolean> OPEN_PRICE;
        public Property<InventoryWeightUnit> INVENTORY_WEIGHT_UNIT;
        public Property<Long> MASTER_ID;
        public Property<String> SYSTEM_STATE;
        @Children(type = InventoryItemUnit.class, parent = "item")
        public Property<List<InventoryItemUnit>> UNITS;
        @Children(type = InventoryRemove.class, parent = "item")
        public Property<List<InventoryRemove>> REMOVES;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryGroup> menuGroup = new CachedFKReference<>(InventoryGroup.class);
    private final CachedFKReference<InventoryCategory> category = new CachedFKReference<>(InventoryCategory.class);
    private final CachedFKReference<PrinterGroup> printerGroup = new CachedFKReference<>(PrinterGroup.class);
    private int sequence;
    private Color backgroundColor;
    private Color foregroundColor;
    private String shortName;
    private String description;
    private String icon;
    private String ingredientIcon;
    private String recipe;
    private String autoItemNote;
    private int numPatrons;
    private boolean openPrice;
    private InventoryWeightUnit inventoryWeightUnit;
    private Long masterId;
    private String systemState = SystemState.ACTIVE_STATE.getName();
    private List<InventoryRemove> removes;

    public InventoryGroup getMenuGroup() {
        return menuGroup.resolve();
    }

    public void setMenuGroup(InventoryGroup menuGroup) {
        this.menuGroup.set(menuGroup);
        markChanged();
    }

    public InventoryCategory getCategory() {
        return category.resolve();
    }

    public void setCategory(InventoryCategory category) {
        this.category.set(category);
        markChanged();
    }

    public PrinterGroup getPrinterGroup() {
        return printerGroup.resolve();
    }

    public void setPrinterGroup(PrinterGroup printerGroup) {
        this.printerGroup.set(printerGroup);
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
        markChanged();
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
        markChanged();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        markChanged();
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
        markChanged();
    }

    public String getIngredientIcon() {
        return ingredientIcon;
    }

    public void setIngredientIcon(String ingredientIcon) {
        this.ingredientIcon = ingredientIcon;
        markChanged();
    }

    public String getRecipe() {
        return recipe;
    }

    public void setRecipe(String recipe) {
        this.recipe = recipe;
        markChanged();
    }

    public String getAutoItemNote() {
        return autoItemNote;
    }

    public void setAutoItemNote(String autoItemNote) {
        this.autoItemNote = autoItemNote;
        markChanged();
    }

    public int getNumPatrons() {
        return numPatrons;
    }

    public void setNumPatrons(int numPatrons) {
        this.numPatrons = numPatrons;
        markChanged();
    }

    public boolean isOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(boolean openPrice) {
        this.openPrice = openPrice;
        markChanged();
    }

    public InventoryWeightUnit getInventoryWeightUnit() {
        return inventoryWeightUnit;
    }

    public void setInventoryWeightUnit(InventoryWeightUnit inventoryWeightUnit) {
        this.inventoryWeightUnit = inventoryWeightUnit;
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

    public List<InventoryRemove> getRemoves() {
        if (removes == null) {
            removes = Persist.children(InventoryRemove.class, InventoryRemove.Properties.ITEM, this);
        }
        return removes;
    }

    private List<InventoryItemUnit> units;

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
        markChanged();
    }

    public Color getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(Color foregroundColor) {
        this.foregroundColor = foregroundColor;
        markChanged();
    }

    /** A new, unsaved item with this item's settings (no units). */
    public InventoryItem copy() {
        InventoryItem copy = new InventoryItem();
        copy.setLabel(getLabel());
        copy.setMenuGroup(getMenuGroup());
        copy.setCategory(getCategory());
        copy.setPrinterGroup(getPrinterGroup());
        copy.sequence = sequence;
        copy.backgroundColor = backgroundColor;
        copy.foregroundColor = foregroundColor;
        copy.shortName = shortName;
        copy.description = description;
        copy.icon = icon;
        copy.ingredientIcon = ingredientIcon;
        copy.recipe = recipe;
        copy.autoItemNote = autoItemNote;
        copy.numPatrons = numPatrons;
        copy.openPrice = openPrice;
        copy.inventoryWeightUnit = inventoryWeightUnit;
        copy.setSystemState(getSystemState());
        return copy;
    }

    /** The active units (size/portion variants) of this item. */
    public List<InventoryItemUnit> getUnits() {
        if (units == null) {
            units = Persist.children(InventoryItemUnit.class, InventoryItemUnit.Properties.ITEM, this);
        }
        return units;
    }

    public void addUnit(InventoryItemUnit unit) {
        unit.setItem(this);
        if (!getUnits().contains(unit)) {
            getUnits().add(unit);
        }
        markChanged();
    }

    /** Removes {@code unit} from the item; it is marked deleted. */
    public void removeUnit(InventoryItemUnit unit) {
        getUnits().remove(unit);
        unit.deleteChild();
        markChanged();
    }

    /** The distinct sizes of the item's units. */
    public List<InventoryItemSize> getSizes() {
        List<InventoryItemSize> sizes = new ArrayList<>();
        for (InventoryItemUnit unit : getUnits()) {
            if (unit.getSize() != null && !sizes.contains(unit.getSize())) {
                sizes.add(unit.getSize());
            }
        }
        return sizes;
    }

    /** The decrement areas set for this item, one per terminal. */
    public List<DecrementStockArea> getDecrementStock() {
        return Persist.children(DecrementStockArea.class, DecrementStockArea.Properties.INVENTORY_ITEM, this);
    }

    /** The area sales of this item on {@code terminal} decrement; {@code null} when not set. */
    public StockArea getDecrementStockArea(Terminal terminal) {
        DecrementStockArea row = DecrementStockArea.find(DecrementStockArea.Properties.INVENTORY_ITEM, this, terminal);
        return row == null ? null : row.getStockArea();
    }

    public void setDefaultDecrementStockArea(Terminal terminal, StockArea area) {
        DecrementStockArea.set(DecrementStockArea.Properties.INVENTORY_ITEM, this, terminal, area);
    }

    public void setDecrementStockAreaForAllTerminals(StockArea area) {
        for (Terminal terminal : Terminal.getAllTerminalsExceptServer()) {
            setDefaultDecrementStockArea(terminal, area);
        }
    }
}
