package ordermate.database.searchers.delivery;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;

import ordermate.database.delivery.DeliveryZone;
import ordermate.database.delivery.StreetDirectoryReference;

/** Searches street directory entries by suburb, post code, street and delivery zone. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class StreetDirectoryReferenceSearcher extends PropertySearcher<StreetDirectoryReference> {
    private final ISingleValueSearchFilter<String> suburbFilter = (ISingleValueSearchFilter) new TextSearchFilter(
            StreetDirectoryReference.Properties.SUBURB);
    private final ISingleValueSearchFilter<String> postCodeFilter = (ISingleValueSearchFilter) new TextSearchFilter(
            StreetDirectoryReference.Properties.POSTCODE);
    private final ISingleValueSearchFilter<String> streetNameFilter = (ISingleValueSearchFilter) new TextSearchFilter(
            StreetDirectoryReference.Properties.STREET_NAME);
    private final ObjectSearchFilter<DeliveryZone> zoneFilter = new ObjectSearchFilter<DeliveryZone>(
            StreetDirectoryReference.Properties.ZONE);

    public StreetDirectoryReferenceSearcher() {
        super(StreetDirectoryReference.class);
        addSearchFilter(suburbFilter);
        addSearchFilter(postCodeFilter);
        addSearchFilter(streetNameFilter);
        addSearchFilter(zoneFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return super.getBaseQuery().orderBy(StreetDirectoryReference.Properties.SUBURB)
                .orderBy(StreetDirectoryReference.Properties.STREET_NAME);
    }

    public ISingleValueSearchFilter<String> getSuburbFilter() {
        return suburbFilter;
    }

    public ISingleValueSearchFilter<String> getPostCodeFilter() {
        return postCodeFilter;
    }

    public ISingleValueSearchFilter<String> getStreetNameFilter() {
        return streetNameFilter;
    }

    public ObjectSearchFilter<DeliveryZone> getZoneFilter() {
        return zoneFilter;
    }
}
