package ordermate.database.stock.usagelink;

import au.com.ordermate.persistence.Table;

@Table("stock_inventory_mod_link")
public abstract class StockUsageModLink extends StockUsageLink {

    public static class Props extends StockUsageLink.Props {
    }

    public static final Props Properties = new Props();
}
