package ordermate.database.queries.inventory;

import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.Literal;
import au.com.ordermate.sql.queries.SelectQuery;

/** Queries of the item prices screen. */
public final class UnitPriceLevelQueries {

    private UnitPriceLevelQueries() {
    }

    /** One row per active unit with a price column per price level. */
    public static final class EditPrices {

        private EditPrices() {
        }

        /** The prices query with one column named after each of {@code priceLevelLabels}. */
        public static SelectQuery createQuery(String[] priceLevelLabels) {
            SelectQuery query = SQL.createQuery(new String[] { "inventory_item_unit"
                    + " JOIN inventory_item ON inventory_item_unit.FK_inventory_item = inventory_item.ID"
                    + " AND inventory_item_unit.system_state = 'ACTIVE' AND inventory_item.system_state = 'ACTIVE'"
                    + " JOIN inventory_group ON inventory_item.fk_inventory_group = inventory_group.ID AND inventory_group.system_state = 'ACTIVE'"
                    + " JOIN inventory_profile ON inventory_group.FK_inventory_profile = inventory_profile.ID"
                    + " LEFT JOIN inventory_size ON inventory_item_unit.FK_inventory_size = inventory_size.ID"
                    + " LEFT JOIN inventory_portion ON inventory_item_unit.FK_inventory_portion = inventory_portion.ID"
                    + " LEFT JOIN inventory_item_unit_tax ON inventory_item_unit_tax.FK_inventory_item_unit = inventory_item_unit.ID" });
            query.addSelectValue("inventory_item_unit.ID");
            query.addSelectValue("inventory_group.Name");
            query.addSelectValue("inventory_item.Name");
            query.addSelectValue("inventory_size.Name");
            query.addSelectValue("inventory_portion.Name");
            query.addSelectValue("inventory_item_unit_tax.FK_system_tax_code");
            for (String label : priceLevelLabels) {
                query.addSelectValue("(SELECT CAST(inventory_unit_price_level_link.Price AS DOUBLE) FROM inventory_unit_price_level_link"
                        + " JOIN inventory_price_level ON inventory_unit_price_level_link.FK_inventory_price_level = inventory_price_level.ID"
                        + " WHERE inventory_unit_price_level_link.FK_inventory_item_unit = inventory_item_unit.ID"
                        + " AND inventory_price_level.system_state = 'ACTIVE' AND inventory_price_level.name = " + Literal.getAddQuotes(label)
                        + " LIMIT 1) AS `" + label.replace("`", "``") + "`");
            }
            query.addGroupBy("inventory_item_unit.ID");
            query.addOrderBy("inventory_group.Name");
            query.addOrderBy("inventory_item.Name");
            query.addOrderBy("inventory_size.Name");
            return query;
        }
    }
}
