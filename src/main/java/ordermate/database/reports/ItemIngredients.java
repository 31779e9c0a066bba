package ordermate.database.reports;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;

import java.util.ArrayList;
import java.util.List;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemPortion;
import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/**
 * A menu item unit with the stock it uses: how many ingredients, what they cost at current cost,
 * a description of them, and whether the unit's highest price covers that cost.
 */
public class ItemIngredients extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> GROUP_NAME;
        public Property<String> ITEM_NAME;
        public Property<String> ITEM_PORTION;
        public Property<String> ITEM_SIZE;
        public Property<String> USAGE_QUANTITY;

        /** Column heading of a property. */
        public String getFieldLabel(Property<?> p) {
            if (p == GROUP_NAME) {
                return "Group";
            }
            if (p == ITEM_NAME) {
                return "Menu Item";
            }
            if (p == USAGE_QUANTITY) {
                return "Stock Used";
            }
            return p == null ? "" : p.getUserVisibleLabel().replace("Item ", "");
        }
    }

    public static final Props Properties = new Props();

    private String groupName;
    private String itemName;
    private String itemPortion;
    private String itemSize;
    private String linkedStockUsage;
    private int ingredientCount;
    private Price cost = new Price(0, Price.DEFAULT_ROUND_AMOUNT);
    private Price price;

    public String getGroupName() {
        return groupName;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemPortion() {
        return itemPortion;
    }

    public String getItemSize() {
        return itemSize;
    }

    /** The stock used, e.g. "2.0 x Beef, 1.0 x Bun". */
    public String getLinkedStockUsage() {
        return linkedStockUsage;
    }

    public String getUsageQuantity() {
        return linkedStockUsage;
    }

    public int getIngredientCount() {
        return ingredientCount;
    }

    /** Cost of the stock the unit uses at current cost. */
    public Price getCost() {
        return cost;
    }

    public InventoryItemUnit getInventoryItemUnit() {
        return getID() == null ? null : PersistenceManager.getByID(getID(), InventoryItemUnit.class);
    }

    /** Sold above what its stock costs (at its highest price). */
    public boolean isItemProfitable() {
        return price != null && price.doubleValue() > cost.doubleValue();
    }

    /** The units of a menu section (all when null) in a profile (all when null), by section and item. */
    public static List<ItemIngredients> getItemIngredientsReport(InventoryGroup group, InventoryProfile profile) {
        ReportQuery q = new ReportQuery()
                .select("iu.ID", c("ig", InventoryGroup.Properties.LABEL), c("ii", InventoryItem.Properties.LABEL),
                        c("po", InventoryItemPortion.Properties.LABEL), c("sz", InventoryItemSize.Properties.LABEL),
                        "COUNT(l.ID)", "COALESCE(SUM(" + c("l", StockInventoryUsageLink.Properties.QUANTITY) + " * "
                                + StockItem.unitCostSql("s") + "), 0)",
                        "GROUP_CONCAT(CONCAT(" + c("l", StockInventoryUsageLink.Properties.QUANTITY) + ", ' x ', "
                                + c("s", StockItem.Properties.LABEL) + ") SEPARATOR ', ')",
                        "(SELECT MAX(" + c("p", UnitPriceLevel.Properties.PRICE) + ") FROM " + t(UnitPriceLevel.class) + " p WHERE "
                                + c("p", UnitPriceLevel.Properties.UNIT) + " = iu.ID)")
                .from(t(InventoryItemUnit.class) + " iu")
                .from("JOIN " + t(InventoryItem.class) + " ii ON ii.ID = " + c("iu", InventoryItemUnit.Properties.ITEM))
                .from("LEFT JOIN " + t(InventoryGroup.class) + " ig ON ig.ID = " + c("ii", InventoryItem.Properties.MENU_GROUP))
                .from("LEFT JOIN " + t(InventoryItemPortion.class) + " po ON po.ID = " + c("iu", InventoryItemUnit.Properties.PORTION))
                .from("LEFT JOIN " + t(InventoryItemSize.class) + " sz ON sz.ID = " + c("iu", InventoryItemUnit.Properties.SIZE))
                .from("LEFT JOIN " + t(StockInventoryUsageLink.class) + " l ON " + c("l", StockInventoryUsageLink.Properties.INVENTORY_ITEM_UNIT)
                        + " = iu.ID")
                .from("LEFT JOIN " + t(StockItem.class) + " s ON s.ID = " + c("l", StockInventoryUsageLink.Properties.STOCK_ITEM))
                .where(c("ii", InventoryItem.Properties.SYSTEM_STATE) + " <> ?", "DELETED")
                .eq(c("ii", InventoryItem.Properties.MENU_GROUP), group)
                .eq(c("ig", InventoryGroup.Properties.PROFILE), profile)
                .groupBy("iu.ID").orderBy(c("ig", InventoryGroup.Properties.LABEL), c("ii", InventoryItem.Properties.LABEL));
        List<ItemIngredients> out = new ArrayList<ItemIngredients>();
        for (Object[] r : q.rows()) {
            ItemIngredients row = new ItemIngredients();
            PersistenceManager.setID(row, ((Number) r[0]).longValue());
            row.groupName = (String) r[1];
            row.itemName = (String) r[2];
            row.itemPortion = (String) r[3];
            row.itemSize = (String) r[4];
            row.ingredientCount = ((Number) r[5]).intValue();
            row.cost = new Price(((Number) r[6]).doubleValue(), Price.DEFAULT_ROUND_AMOUNT);
            row.linkedStockUsage = r[7] == null ? "" : r[7].toString();
            row.price = r[8] == null ? null : new Price(((Number) r[8]).doubleValue(), Price.DEFAULT_ROUND_AMOUNT);
            out.add(row);
        }
        return out;
    }
}
