package ordermate.database.inventory;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.SingleValueQuerySearchFilter;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.search.ISingleValueSearchFilter;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.hardware.PrinterGroup;
import ordermate.database.users.PermissionGroup;

/** Loads the rows of the menu item setup screen: one {@link ItemSummary} per active unit. */
public class ItemSummaryQueries {

    public ItemSummarySearcher createSearcher() {
        return new ItemSummarySearcher();
    }

    /** Searches menu item units by profile, section, name, category, printer, size and the sections a permission group may change. */
    public static class ItemSummarySearcher extends PropertySearcher<ItemSummary> {

        private final Filter<InventoryProfile> profileFilter = new Filter<InventoryProfile>() {
            protected void restrict(ObjectQuery query, InventoryProfile value) {
                query.equals(InventoryGroup.Properties.PROFILE, value);
            }
        };
        private final Filter<InventoryGroup> menuSectionFilter = new Filter<InventoryGroup>() {
            protected void restrict(ObjectQuery query, InventoryGroup value) {
                query.wherePropertyIn(InventoryItem.Properties.MENU_GROUP, ids(value.getRecursiveSubGroups()));
            }
        };
        private final Filter<String> itemNameFilter = new Filter<String>() {
            protected void restrict(ObjectQuery query, String value) {
                if (!value.trim().isEmpty()) {
                    query.wherePropertyLike(InventoryItem.Properties.LABEL, "%" + value.trim() + "%");
                }
            }
        };
        /** Chooses the level whose prices the rows show; it does not narrow the rows. */
        private final Filter<PriceLevel> priceLevelFilter = new Filter<PriceLevel>() {
            protected void restrict(ObjectQuery query, PriceLevel value) {
            }
        };
        private final Filter<InventoryCategory> categoryFilter = new Filter<InventoryCategory>() {
            protected void restrict(ObjectQuery query, InventoryCategory value) {
                query.equals(InventoryItem.Properties.CATEGORY, value);
            }
        };
        private final Filter<PrinterGroup> printerGroupFilter = new Filter<PrinterGroup>() {
            protected void restrict(ObjectQuery query, PrinterGroup value) {
                query.equals(InventoryItem.Properties.PRINTER_GROUP, value);
            }
        };
        private final Filter<InventoryItemSize> sizeFilter = new Filter<InventoryItemSize>() {
            protected void restrict(ObjectQuery query, InventoryItemSize value) {
                query.equals(InventoryItemUnit.Properties.SIZE, value);
            }
        };
        private final Filter<PermissionGroup> permissionFilter = new Filter<PermissionGroup>() {
            protected void restrict(ObjectQuery query, PermissionGroup value) {
                List<Long> forbidden = new ArrayList<>();
                for (InventoryGroup group : Persist.active(InventoryGroup.class, null)) {
                    if (!group.canModify(value)) {
                        forbidden.add(group.getID());
                    }
                }
                if (!forbidden.isEmpty()) {
                    query.not().wherePropertyIn(InventoryItem.Properties.MENU_GROUP, forbidden);
                }
            }
        };

        public ItemSummarySearcher() {
            super(ItemSummary.class);
            addSearchFilter(profileFilter);
            addSearchFilter(menuSectionFilter);
            addSearchFilter(itemNameFilter);
            addSearchFilter(priceLevelFilter);
            addSearchFilter(categoryFilter);
            addSearchFilter(printerGroupFilter);
            addSearchFilter(sizeFilter);
            addSearchFilter(permissionFilter);
        }

        private static List<Long> ids(List<? extends PersistentObject> objects) {
            List<Long> ids = new ArrayList<>();
            for (PersistentObject o : objects) {
                ids.add(o.getID());
            }
            return ids;
        }

        /** Active units joined to their active item and section; each row carries the chosen price level. */
        protected ObjectQuery getBaseQuery() {
            PriceLevel level = priceLevelFilter.getSearchValue();
            return new ObjectQuery().from("inventory_item_unit", null)
                    .selectFunc("inventory_item_unit.ID AS ID")
                    .selectFunc("0 AS mod_count")
                    .selectFunc((level == null || level.getID() == null ? "NULL" : level.getID().toString()) + " AS priceLevel")
                    .joinFunction("JOIN inventory_item ON inventory_item_unit.FK_inventory_item = inventory_item.ID")
                    .joinFunction("JOIN inventory_group ON inventory_item.fk_inventory_group = inventory_group.ID")
                    .active(InventoryItemUnit.class).active(InventoryItem.class).active(InventoryGroup.class)
                    .orderBy(InventoryGroup.Properties.LABEL).orderBy(InventoryItem.Properties.SEQUENCE)
                    .orderBy(InventoryItem.Properties.LABEL);
        }

        public ISingleValueSearchFilter<InventoryProfile> getProfileFilter() {
            return profileFilter;
        }

        public ISingleValueSearchFilter<InventoryGroup> getMenuSectionFilter() {
            return menuSectionFilter;
        }

        public ISingleValueSearchFilter<String> getItemNameFilter() {
            return itemNameFilter;
        }

        public ISingleValueSearchFilter<PriceLevel> getPriceLevelFilter() {
            return priceLevelFilter;
        }

        public ISingleValueSearchFilter<InventoryCategory> getCategoryFilter() {
            return categoryFilter;
        }

        public ISingleValueSearchFilter<PrinterGroup> getPrinterGroupFilter() {
            return printerGroupFilter;
        }

        public ISingleValueSearchFilter<InventoryItemSize> getSizeFilter() {
            return sizeFilter;
        }

        public ISingleValueSearchFilter<PermissionGroup> getPermissionFilter() {
            return permissionFilter;
        }
    }

    /** A filter that narrows the query by its value through {@link #restrict}. */
    abstract static class Filter<V> extends SingleValueQuerySearchFilter<V> {

        Filter() {
            super(null);
        }

        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            V value = getSearchValue();
            if (hasSearchValue() && value != null && (!(value instanceof PersistentObject) || ((PersistentObject) value).isPersistent())) {
                restrict(query, value);
            }
            return query;
        }

        protected abstract void restrict(ObjectQuery query, V value);
    }
}
