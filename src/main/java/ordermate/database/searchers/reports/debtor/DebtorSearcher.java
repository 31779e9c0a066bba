package ordermate.database.searchers.reports.debtor;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.DateRangeSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;

import java.util.Date;

import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.implementation.CustomerDebtor;
import ordermate.database.sales.Customer;

/**
 * Searches debtors by group, name, customer, status (paid / outstanding / overdue), last activity
 * date, outstanding balance and deletion.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DebtorSearcher extends PropertySearcher<AbstractDebtor> {
    private final MultiOptionSearchFilter debtorGroupFilter = new MultiOptionSearchFilter(AbstractDebtor.Properties.GROUP);
    private final ISingleValueSearchFilter<String> debtorNameFilter = (ISingleValueSearchFilter) new TextSearchFilter(
            AbstractDebtor.Properties.LABEL);
    private final ObjectSearchFilter<Customer> customerFilter = new ObjectSearchFilter<Customer>(CustomerDebtor.Properties.CUSTOMER);
    private final DateRangeSearchFilter dateRangeFilter = new DateRangeSearchFilter(AbstractDebtor.Properties.LAST_ACTIVITY_DATE,
            SQLDateType.DATE);
    private final ObjectSearchFilter<Object> outstandingAmountFilter = new ObjectSearchFilter<Object>(AbstractDebtor.Properties.AMOUNT_OUTSTANDING);
    /**
     * The "Show Deleted Debtors" box: with a value (ticked) deleted debtors are listed too; without
     * one they are left out.
     */
    private final ObjectSearchFilter<Object> systemStateFilter = new ObjectSearchFilter<Object>(AbstractDebtor.Properties.SYSTEM_STATE) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query : query.not().equals(AbstractDebtor.Properties.SYSTEM_STATE, "DELETED");
        }
    };
    /** "Paid" (nothing owed), "Outstanding" (something owed) or "Overdue" (owed past the due date). */
    private final ObjectSearchFilter<Object> debtorStatusFilter = new ObjectSearchFilter<Object>(AbstractDebtor.Properties.AMOUNT_OUTSTANDING) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            if (!hasSearchValue()) {
                return query;
            }
            String status = String.valueOf(getSearchValue());
            if ("Paid".equals(status)) {
                return query.equals(AbstractDebtor.Properties.AMOUNT_OUTSTANDING, 0);
            }
            query.greaterThan(AbstractDebtor.Properties.AMOUNT_OUTSTANDING, 0);
            if ("Overdue".equals(status)) {
                query.not().isNull(AbstractDebtor.Properties.EARLIEST_DUE_DATE).not()
                        .greaterThan(AbstractDebtor.Properties.EARLIEST_DUE_DATE, new Date());
            }
            return query;
        }
    };

    public DebtorSearcher() {
        super(AbstractDebtor.class);
        addSearchFilter(debtorGroupFilter);
        addSearchFilter(debtorNameFilter);
        addSearchFilter(customerFilter);
        addSearchFilter(outstandingAmountFilter);
        addSearchFilter(systemStateFilter);
        addSearchFilter(debtorStatusFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return Query.select(AbstractDebtor.class).orderBy(AbstractDebtor.Properties.LABEL);
    }

    public MultiOptionSearchFilter getDebtorGroupFilter() {
        return debtorGroupFilter;
    }

    public ISingleValueSearchFilter<String> getDebtorNameFilter() {
        return debtorNameFilter;
    }

    public ObjectSearchFilter<Customer> getCustomerFilter() {
        return customerFilter;
    }

    /** Added to (and removed from) the search by the screen's "search by date" box. */
    public DateRangeSearchFilter getDateRangeFilter() {
        return dateRangeFilter;
    }

    public ObjectSearchFilter<Object> getOutstandingAmountFilter() {
        return outstandingAmountFilter;
    }

    public ObjectSearchFilter<Object> getSystemStateFilter() {
        return systemStateFilter;
    }

    public ObjectSearchFilter<Object> getDebtorStatusFilter() {
        return debtorStatusFilter;
    }
}
