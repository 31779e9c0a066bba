package ordermate.database.searchers.finance;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.DateRangeSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;

import ordermate.database.finance.transactions.EftposTransaction;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.hardware.Terminal;
import ordermate.database.sales.Account;

/** Searches payments by date, reference, source, cash drawer, terminal, user, location, type and amount. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class FinanceTransactionSearcher extends PropertySearcher<FinanceTransaction> {
    private final DateRangeSearchFilter tradingDayFilter = new DateRangeSearchFilter(FinanceTransaction.Properties.CREATION_TIME,
            SQLDateType.DATE);
    private final ISingleValueSearchFilter<String> referenceFilter = (ISingleValueSearchFilter) new TextSearchFilter(
            FinanceTransaction.Properties.REFERENCE);
    private final ISingleValueSearchFilter<String> sourceFilter = (ISingleValueSearchFilter) new TextSearchFilter(
            FinanceTransaction.Properties.SOURCE);
    private final MultiOptionSearchFilter cashdrawerFilter = new MultiOptionSearchFilter(FinanceTransaction.Properties.CASH_DRAWER);
    private final MultiOptionSearchFilter terminalFilter = new MultiOptionSearchFilter(FinanceTransaction.Properties.TERMINAL);
    private final MultiOptionSearchFilter userFilter = new MultiOptionSearchFilter(FinanceTransaction.Properties.USER);
    private final MultiOptionSearchFilter unitFilter = new MultiOptionSearchFilter(FinanceTransaction.Properties.SUB_TYPE);
    private final MultiOptionSearchFilter eftposFilter = new MultiOptionSearchFilter(EftposTransaction.Properties.VIRTUAL_EFTPOS);
    private final RangeQuerySearchFilter<Integer> paidRangeFilter = new RangeQuerySearchFilter<Integer>(FinanceTransaction.Properties.PAID);
    private final ObjectSearchFilter<String> systemStateFilter = new ObjectSearchFilter<String>(FinanceTransaction.Properties.SYSTEM_STATE);

    /** Sales location of the terminal the payment was taken on. */
    private final MultiOptionSearchFilter salesLocationFilter = new MultiOptionSearchFilter(Terminal.Properties.SALES_LOCATION) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(FinanceTransaction.Properties.TERMINAL)
                    .wherePropertyIn(Terminal.Properties.SALES_LOCATION, getSelectedOptions()) : query;
        }
    };

    /** Type (cash, credit, ...) of the finance unit paid with. */
    private final MultiOptionSearchFilter typeFilter = new MultiOptionSearchFilter(FinanceUnit.Properties.TYPE) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(FinanceTransaction.Properties.SUB_TYPE)
                    .wherePropertyIn(FinanceUnit.Properties.TYPE, getSelectedOptions()) : query;
        }
    };

    /** Type of the account the payment belongs to. */
    private final MultiOptionSearchFilter accountTypeFilter = new MultiOptionSearchFilter(Account.Properties.ACCOUNT_TYPE) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(FinanceTransaction.Properties.ACCOUNT)
                    .wherePropertyIn(Account.Properties.ACCOUNT_TYPE, getSelectedOptions()) : query;
        }
    };

    public FinanceTransactionSearcher() {
        super(FinanceTransaction.class);
        addSearchFilter(tradingDayFilter);
        addSearchFilter(referenceFilter);
        addSearchFilter(sourceFilter);
        addSearchFilter(cashdrawerFilter);
        addSearchFilter(terminalFilter);
        addSearchFilter(userFilter);
        addSearchFilter(salesLocationFilter);
        addSearchFilter(eftposFilter);
        addSearchFilter(typeFilter);
        addSearchFilter(unitFilter);
        addSearchFilter(accountTypeFilter);
        addSearchFilter(paidRangeFilter);
        addSearchFilter(systemStateFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return Query.select(FinanceTransaction.class).orderBy(FinanceTransaction.Properties.CREATION_TIME, false);
    }

    public DateRangeSearchFilter getTradingDayFilter() {
        return tradingDayFilter;
    }

    public ISingleValueSearchFilter<String> getReferenceFilter() {
        return referenceFilter;
    }

    public ISingleValueSearchFilter<String> getSourceFilter() {
        return sourceFilter;
    }

    public MultiOptionSearchFilter getCashdrawerFilter() {
        return cashdrawerFilter;
    }

    public MultiOptionSearchFilter getTerminalFilter() {
        return terminalFilter;
    }

    public MultiOptionSearchFilter getUserFilter() {
        return userFilter;
    }

    public MultiOptionSearchFilter getSalesLocationFilter() {
        return salesLocationFilter;
    }

    public MultiOptionSearchFilter getEftposFilter() {
        return eftposFilter;
    }

    public MultiOptionSearchFilter getTypeFilter() {
        return typeFilter;
    }

    public MultiOptionSearchFilter getUnitFilter() {
        return unitFilter;
    }

    public MultiOptionSearchFilter getAccountTypeFilter() {
        return accountTypeFilter;
    }

    public RangeQuerySearchFilter<Integer> getPaidRangeFilter() {
        return paidRangeFilter;
    }

    public ObjectSearchFilter<String> getSystemStateFilter() {
        return systemStateFilter;
    }
}
