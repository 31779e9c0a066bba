package ordermate.database.searchers.reports.vouchers;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.DateRangeSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import ordermate.database.finance.giftvoucher.GiftVoucher;
import ordermate.database.sales.Customer;

/** Searches gift vouchers by code prefix, customer name and creation date; $0 vouchers hidden by default. */
public class VoucherSearcher extends PropertySearcher<GiftVoucher> {
    private boolean hideZeroDollarVouchers = true;
    private final ObjectSearchFilter<String> uuidPrefixFilter = new ObjectSearchFilter<String>(GiftVoucher.Properties.UNIQUE_ID) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.startsWith(GiftVoucher.Properties.UNIQUE_ID, getSearchValue()) : query;
        }
    };
    private final ObjectSearchFilter<String> firstNameFilter = new ObjectSearchFilter<String>(Customer.Properties.FIRST_NAME) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(GiftVoucher.Properties.CUSTOMER)
                    .startsWith(Customer.Properties.FIRST_NAME, getSearchValue()) : query;
        }
    };
    private final ObjectSearchFilter<String> lastNameFilter = new ObjectSearchFilter<String>(Customer.Properties.LAST_NAME) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(GiftVoucher.Properties.CUSTOMER)
                    .startsWith(Customer.Properties.LAST_NAME, getSearchValue()) : query;
        }
    };
    private final DateRangeSearchFilter creationDateRangeFilter = new DateRangeSearchFilter(GiftVoucher.Properties.CREATION_DATE,
            SQLDateType.DATE);

    public VoucherSearcher() {
        super(GiftVoucher.class);
        addSearchFilter(uuidPrefixFilter);
        addSearchFilter(firstNameFilter);
        addSearchFilter(lastNameFilter);
        addSearchFilter(creationDateRangeFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        ObjectQuery q = Query.select(GiftVoucher.class).not().equals(GiftVoucher.Properties.SYSTEM_STATE, "DELETED");
        if (hideZeroDollarVouchers) {
            q.greaterThan(GiftVoucher.Properties.CACHED_VALUE, 0);
        }
        return q.orderBy(GiftVoucher.Properties.CREATION_DATE, false);
    }

    public void setHideZeroDollarVouchers(boolean hide) {
        hideZeroDollarVouchers = hide;
    }

    public ObjectSearchFilter<String> getUuidPrefixFilter() {
        return uuidPrefixFilter;
    }

    public ObjectSearchFilter<String> getFirstNameFilter() {
        return firstNameFilter;
    }

    public ObjectSearchFilter<String> getLastNameFilter() {
        return lastNameFilter;
    }

    public DateRangeSearchFilter getCreationDateRangeFilter() {
        return creationDateRangeFilter;
    }
}
