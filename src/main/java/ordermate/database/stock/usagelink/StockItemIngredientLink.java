package ordermate.database.stock.usagelink;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.config.Quantity;
import ordermate.database.stock.StockItem;

@Table("stock_item_ingredient_link")
public class StockItemIngredientLink extends StockUsageLink {

    public static class Props extends StockUsageLink.Props {
        @Column("fk_parent_stock_item")
        public Property<StockItem> PARENT_STOCK_ITEM;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<StockItem> parentStockItem = new CachedFKReference<>(StockItem.class);

    public StockItem getParentStockItem() {
        return parentStockItem.resolve();
    }

    public void setParentStockItem(StockItem parentStockItem) {
        this.parentStockItem.set(parentStockItem);
        markChanged();
    }

    public StockItemIngredientLink() {
    }

    /** {@code quantity} of {@code item} going into one purchase unit of {@code parent}. */
    public StockItemIngredientLink(StockItem parent, StockItem item, Quantity quantity) {
        setParentStockItem(parent);
        setStockItem(item);
        setQuantity(quantity);
    }
}
