package ordermate.database.reports.itemgp;

import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistenceMetaData;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.sql.queries.SelectQuery;

import ordermate.database.finance.tax.TaxCode;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;

/**
 * Gross profit of each menu item unit at each of its prices, against the current cost of the stock
 * it uses: cost inc. and ex. tax, price, GP % (ex tax) and GP $.
 */
public class ItemGPSearcher {
    private final ObjectSearchFilter<InventoryProfile> profileFilter = new ObjectSearchFilter<InventoryProfile>(InventoryGroup.Properties.PROFILE);
    private final ObjectSearchFilter<InventoryGroup> groupFilter = new ObjectSearchFilter<InventoryGroup>(InventoryItem.Properties.MENU_GROUP);
    private final ObjectSearchFilter<Boolean> groupedFilter = new ObjectSearchFilter<Boolean>(InventoryItem.Properties.MENU_GROUP);

    public ObjectSearchFilter<InventoryProfile> getProfileFilter() {
        return profileFilter;
    }

    public ObjectSearchFilter<InventoryGroup> getGroupFilter() {
        return groupFilter;
    }

    public ObjectSearchFilter<Boolean> getGroupedFilter() {
        return groupedFilter;
    }

    private static String id(Object o) {
        return o instanceof PersistentObject && ((PersistentObject) o).getID() != null ? String.valueOf(((PersistentObject) o).getID()) : null;
    }

    /** The report query; the only values in it are ids. */
    public SelectQuery getSelectQuery() {
        PersistenceMetaData md = PersistenceManager.getPersistenceMetaData();
        String unit = md.getTable(InventoryItemUnit.class);
        String item = md.getTable(InventoryItem.class);
        String group = md.getTable(InventoryGroup.class);
        String size = md.getTable(InventoryItemSize.class);
        String level = md.getTable(PriceLevel.class);
        String link = md.getTable(UnitPriceLevel.class);
        String cost = "(SELECT COALESCE(SUM(l." + md.getPropertyColumn(StockInventoryUsageLink.Properties.QUANTITY) + " * "
                + StockItem.unitCostSql("s") + "), 0) FROM " + md.getTable(StockInventoryUsageLink.class) + " l JOIN "
                + md.getTable(StockItem.class) + " s ON s.ID = l." + md.getPropertyColumn(StockInventoryUsageLink.Properties.STOCK_ITEM)
                + " WHERE l." + md.getPropertyColumn(StockInventoryUsageLink.Properties.INVENTORY_ITEM_UNIT) + " = " + unit + ".ID)";
        String rate = "(1 + COALESCE((SELECT SUM(tc." + md.getPropertyColumn(TaxCode.Properties.RATE) + ") FROM " + md.getTable(TaxCode.class)
                + " tc JOIN inventory_item_unit_tax ut ON ut.FK_system_tax_code = tc.ID WHERE ut.FK_inventory_item_unit = " + unit + ".ID), 0))";
        String price = link + "." + md.getPropertyColumn(UnitPriceLevel.Properties.PRICE);
        SelectQuery q = new SelectQuery(new String[] {unit + " JOIN " + item + " ON " + item + ".ID = " + md.getQualifiedColumn(InventoryItemUnit.Properties.ITEM)
                + " LEFT JOIN " + group + " ON " + group + ".ID = " + md.getQualifiedColumn(InventoryItem.Properties.MENU_GROUP)
                + " LEFT JOIN " + size + " ON " + size + ".ID = " + md.getQualifiedColumn(InventoryItemUnit.Properties.SIZE)
                + " JOIN " + link + " ON " + md.getQualifiedColumn(UnitPriceLevel.Properties.UNIT) + " = " + unit + ".ID"
                + " LEFT JOIN " + level + " ON " + level + ".ID = " + md.getQualifiedColumn(UnitPriceLevel.Properties.PRICE_LEVEL)});
        q.addSelectValue(unit + ".ID");
        q.addSelectValue(item + "." + md.getPropertyColumn(InventoryItem.Properties.SYSTEM_STATE) + " AS system_state");
        q.addSelectValue(md.getQualifiedColumn(InventoryGroup.Properties.LABEL) + " AS `Group`");
        q.addSelectValue(md.getQualifiedColumn(InventoryItem.Properties.LABEL) + " AS ItemName");
        q.addSelectValue(md.getQualifiedColumn(InventoryItemSize.Properties.LABEL) + " AS ItemSize");
        q.addSelectValue(md.getQualifiedColumn(PriceLevel.Properties.LABEL) + " AS PriceLevel");
        q.addSelectValue(cost + " AS Cost");
        q.addSelectValue(cost + " / " + rate + " AS CostEx");
        q.addSelectValue(price);
        q.addSelectValue("(" + price + " - " + cost + ") / NULLIF(" + price + ", 0) * 100 AS GPPercent");
        q.addSelectValue(price + " - " + cost + " AS GPValue");
        q.addWhere(md.getQualifiedColumn(InventoryItem.Properties.SYSTEM_STATE) + " <> 'DELETED'");
        String p = id(profileFilter.getSearchValue());
        if (p != null) {
            q.addWhere(md.getQualifiedColumn(InventoryGroup.Properties.PROFILE) + " = " + p);
        }
        String g = id(groupFilter.getSearchValue());
        if (g != null) {
            q.addWhere(md.getQualifiedColumn(InventoryItem.Properties.MENU_GROUP) + " = " + g);
        }
        q.addOrderBy("`Group`");
        q.addOrderBy("ItemName");
        return q;
    }
}
