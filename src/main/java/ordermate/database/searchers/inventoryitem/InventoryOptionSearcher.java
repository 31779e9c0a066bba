package ordermate.database.searchers.inventoryitem;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;

import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryOptionGroup;

/** Searches options by option group and name. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class InventoryOptionSearcher extends PropertySearcher<InventoryOption> {
    private final ObjectSearchFilter<InventoryOptionGroup> optionGroupFilter = new ObjectSearchFilter<InventoryOptionGroup>(
            InventoryOption.Properties.OPTION_GROUP);
    private final ISingleValueSearchFilter<String> optionNameFilter = (ISingleValueSearchFilter) new TextSearchFilter(
            InventoryOption.Properties.LABEL);

    public InventoryOptionSearcher() {
        super(InventoryOption.class);
        addSearchFilter(optionGroupFilter);
        addSearchFilter(optionNameFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return super.getBaseQuery().orderBy(InventoryOption.Properties.SEQUENCE)
                .orderBy(InventoryOption.Properties.LABEL);
    }

    public ObjectSearchFilter<InventoryOptionGroup> getOptionGroupFilter() {
        return optionGroupFilter;
    }

    public ISingleValueSearchFilter<String> getOptionNameFilter() {
        return optionNameFilter;
    }
}
