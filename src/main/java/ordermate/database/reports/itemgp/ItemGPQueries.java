package ordermate.database.reports.itemgp;

/** Columns of the item GP report: select names and headings (GP % second to last). */
public final class ItemGPQueries {
    public static final String[] dbColumns = {"Group", "ItemName", "ItemSize", "PriceLevel", "Cost", "CostEx",
        "inventory_unit_price_level_link.Price", "GPPercent", "GPValue"};
    public static final String[] displayColumns = {"Group", "Menu Item", "Size", "Price Level", "Cost", "Cost Ex", "Price", "GP %",
        "GP $"};

    private ItemGPQueries() {
    }
}
