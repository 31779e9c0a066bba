package ordermate.database.searchers.inventoryitem;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;

import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.combos.InventoryCombo;

/** Searches combos by profile and label. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class InventoryComboSearcher extends PropertySearcher<InventoryCombo> {
    private final ObjectSearchFilter<InventoryProfile> comboProfileFilter = new ObjectSearchFilter<InventoryProfile>(
            InventoryCombo.Properties.PROFILE);
    private final ISingleValueSearchFilter<String> comboNameFilter = (ISingleValueSearchFilter) new TextSearchFilter(
            InventoryCombo.Properties.LABEL);

    public InventoryComboSearcher() {
        super(InventoryCombo.class);
        addSearchFilter(comboProfileFilter);
        addSearchFilter(comboNameFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return Query.select(InventoryCombo.class).not().equals(InventoryCombo.Properties.SYSTEM_STATE, "DELETED")
                .orderBy(InventoryCombo.Properties.SEQUENCE).orderBy(InventoryCombo.Properties.LABEL);
    }

    public ObjectSearchFilter<InventoryProfile> getComboProfileFilter() {
        return comboProfileFilter;
    }

    public ISingleValueSearchFilter<String> getComboNameFilter() {
        return comboNameFilter;
    }
}
