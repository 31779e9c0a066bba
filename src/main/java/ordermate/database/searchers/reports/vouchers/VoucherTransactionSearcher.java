package ordermate.database.searchers.reports.vouchers;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.DateRangeSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.search.SearchFilterI;

import ordermate.database.finance.giftvoucher.GiftVoucher;
import ordermate.database.finance.giftvoucher.GiftVoucherTransaction;
import ordermate.database.hardware.Terminal;
import ordermate.database.misc.TradingDay;
import ordermate.database.sales.Customer;

/**
 * Searches gift voucher transactions (sales, redemptions, top ups) by voucher, code prefix,
 * customer name, trading day, date used and the sales location of the terminal.
 */
public class VoucherTransactionSearcher extends PropertySearcher<GiftVoucherTransaction> {
    private final ObjectSearchFilter<GiftVoucher> voucherFilter = new ObjectSearchFilter<GiftVoucher>(
            GiftVoucherTransaction.Properties.GIFT_VOUCHER);
    private final ObjectSearchFilter<TradingDay> tradingDayFilter = new ObjectSearchFilter<TradingDay>(
            GiftVoucherTransaction.Properties.TRADING_DAY);
    private final DateRangeSearchFilter createdDayRangeFilter = new DateRangeSearchFilter(GiftVoucherTransaction.Properties.CREATION_TIME,
            SQLDateType.DATE);
    private final ObjectSearchFilter<String> uuidPrefixFilter = new ObjectSearchFilter<String>(GiftVoucher.Properties.UNIQUE_ID) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(GiftVoucherTransaction.Properties.GIFT_VOUCHER)
                    .startsWith(GiftVoucher.Properties.UNIQUE_ID, getSearchValue()) : query;
        }
    };
    private final ObjectSearchFilter<String> firstNameFilter = new ObjectSearchFilter<String>(Customer.Properties.FIRST_NAME) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(GiftVoucherTransaction.Properties.GIFT_VOUCHER).linkUsing(GiftVoucher.Properties.CUSTOMER)
                    .startsWith(Customer.Properties.FIRST_NAME, getSearchValue()) : query;
        }
    };
    private final ObjectSearchFilter<String> lastNameFilter = new ObjectSearchFilter<String>(Customer.Properties.LAST_NAME) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(GiftVoucherTransaction.Properties.GIFT_VOUCHER).linkUsing(GiftVoucher.Properties.CUSTOMER)
                    .startsWith(Customer.Properties.LAST_NAME, getSearchValue()) : query;
        }
    };
    private final MultiOptionSearchFilter salesLocationFilter = new MultiOptionSearchFilter(Terminal.Properties.SALES_LOCATION) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(GiftVoucherTransaction.Properties.TERMINAL)
                    .wherePropertyIn(Terminal.Properties.SALES_LOCATION, getSelectedOptions()) : query;
        }
    };

    public VoucherTransactionSearcher() {
        super(GiftVoucherTransaction.class);
        addSearchFilter(voucherFilter);
        addSearchFilter(tradingDayFilter);
        addSearchFilter(createdDayRangeFilter);
        addSearchFilter(uuidPrefixFilter);
        addSearchFilter(firstNameFilter);
        addSearchFilter(lastNameFilter);
        addSearchFilter(salesLocationFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return Query.select(GiftVoucherTransaction.class).orderBy(GiftVoucherTransaction.Properties.CREATION_TIME, false);
    }

    /** Empties every filter. */
    public void clearSearchFilterValues() {
        for (SearchFilterI f : getUnmodifiableFilters()) {
            f.clearSearch();
        }
    }

    public ObjectSearchFilter<GiftVoucher> getVoucherFilter() {
        return voucherFilter;
    }

    public ObjectSearchFilter<TradingDay> getTradingDayFilter() {
        return tradingDayFilter;
    }

    public DateRangeSearchFilter getCreatedDayRangeFilter() {
        return createdDayRangeFilter;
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

    public MultiOptionSearchFilter getSalesLocationFilter() {
        return salesLocationFilter;
    }
}
