package ordermate.database.searchers.sales;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.DateRangeSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;
import au.com.ordermate.persistence.PersistentObject;

import ordermate.database.finance.Shift;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.hardware.Terminal;
import ordermate.database.sales.Account;
import ordermate.database.sales.AccountState;
import ordermate.database.sales.Customer;
import ordermate.database.sales.Delivery;
import ordermate.database.sales.SalesLineItem;
import ordermate.database.reports.ReportQuery;
import ordermate.database.sales.itemfilter.TimeSearchFilter;
import ordermate.database.users.User;

/**
 * Searches sales accounts (open orders or closed sales) by date, receipt number, total, users,
 * shift, payment type, account type, customer, terminal, print state, order source, location and
 * delivery driver.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class AccountSearcher extends PropertySearcher<Account> {
    private final DateRangeSearchFilter dateRangeSearch = new DateRangeSearchFilter(Account.Properties.CREATION_TIME, SQLDateType.DATE);
    private final DateRangeSearchFilter dateDueRangeSearch = new DateRangeSearchFilter(Account.Properties.DATE_DUE, SQLDateType.DATE);
    private final TimeSearchFilter timeDueSearch = new TimeSearchFilter(Account.Properties.TIME_DUE);
    private final ObjectSearchFilter<String> idSearch = new ObjectSearchFilter<String>(Account.Properties.ID);
    private final RangeQuerySearchFilter<Integer> savedTotalSearch = new RangeQuerySearchFilter<Integer>(Account.Properties.SAVED_TOTAL);
    private final MultiOptionSearchFilter openedByUser = new MultiOptionSearchFilter(Account.Properties.OPENING_USER);
    private final MultiOptionSearchFilter closedByUser = new MultiOptionSearchFilter(Account.Properties.CLOSING_USER);
    private final MultiOptionSearchFilter accountTypeListSearch = new MultiOptionSearchFilter(Account.Properties.ACCOUNT_TYPE);
    private final ObjectSearchFilter<Customer> customerSearch = new ObjectSearchFilter<Customer>(Account.Properties.CUSTOMER);
    /** Accounts with an item entered on the terminal. */
    private final ObjectSearchFilter<Terminal> terminalSearch = new ObjectSearchFilter<Terminal>(SalesLineItem.Properties.ORIGINAL_TERMINAL) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            if (!(getSearchValue() instanceof Terminal) || getSearchValue().getID() == null) {
                return query;
            }
            return query.whereFunction(lineExists(ReportQuery.c("l", SalesLineItem.Properties.ORIGINAL_TERMINAL) + " = "
                    + getSearchValue().getID().longValue()));
        }
    };
    private final ObjectSearchFilter receiptPrintStateSearch = new ObjectSearchFilter(Account.Properties.RECEIPT_PRINT_STATE);
    private final MultiOptionSearchFilter orderSourceListSearch = new MultiOptionSearchFilter(Account.Properties.SOURCE);
    /** Accounts with an item entered on a terminal of one of the locations. */
    private final MultiOptionSearchFilter salesLocationFilter = new MultiOptionSearchFilter(Terminal.Properties.SALES_LOCATION) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            StringBuilder ids = new StringBuilder();
            for (Object o : getSelectedOptions()) {
                if (o instanceof PersistentObject && ((PersistentObject) o).getID() != null) {
                    ids.append(ids.length() == 0 ? "" : ", ").append(((PersistentObject) o).getID().longValue());
                }
            }
            if (ids.length() == 0) {
                return query;
            }
            return query.whereFunction(lineExists("l." + ReportQuery.col(SalesLineItem.Properties.ORIGINAL_TERMINAL) + " IN (SELECT te.ID FROM "
                    + ReportQuery.t(Terminal.class) + " te WHERE " + ReportQuery.c("te", Terminal.Properties.SALES_LOCATION) + " IN (" + ids + "))"));
        }
    };
    private final ObjectSearchFilter<Boolean> accountOpenFilter = new ObjectSearchFilter<Boolean>(Account.Properties.CLOSING_USER) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            if (getSearchValue() == null) {
                return query;
            }
            return getSearchValue() ? query.not().equals(Account.Properties.ACCOUNT_STATE, AccountState.CLOSED)
                    .not().equals(Account.Properties.ACCOUNT_STATE, AccountState.VOID)
                    : query.equals(Account.Properties.ACCOUNT_STATE, AccountState.CLOSED);
        }
    };

    /** Name of the shift the account was sold in. */
    private final MultiOptionSearchFilter shiftNameSearch = new MultiOptionSearchFilter(Shift.Properties.LABEL) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(Account.Properties.SHIFT)
                    .wherePropertyIn(Shift.Properties.LABEL, getSelectedOptions()) : query;
        }
    };

    /** Accounts paid (partly) with the chosen finance unit. */
    private final ObjectSearchFilter<FinanceUnit> paymentType = new ObjectSearchFilter<FinanceUnit>(FinanceTransaction.Properties.SUB_TYPE) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(FinanceTransaction.Properties.ACCOUNT, Account.Properties.ID)
                    .equals(FinanceTransaction.Properties.SUB_TYPE, getSearchValue()).groupBy(Account.Properties.ID) : query;
        }
    };

    /** Accounts delivered by the chosen driver. */
    private final ObjectSearchFilter<User> deliveryDriverSearch = new ObjectSearchFilter<User>(Delivery.Properties.DRIVER) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(Account.Properties.DELIVERY)
                    .equals(Delivery.Properties.DRIVER, getSearchValue()) : query;
        }
    };

    public AccountSearcher() {
        super(Account.class);
        addSearchFilter(dateRangeSearch);
        addSearchFilter(dateDueRangeSearch);
        addSearchFilter(timeDueSearch);
        addSearchFilter(idSearch);
        addSearchFilter(savedTotalSearch);
        addSearchFilter(openedByUser);
        addSearchFilter(closedByUser);
        addSearchFilter(accountTypeListSearch);
        addSearchFilter(customerSearch);
        addSearchFilter(terminalSearch);
        addSearchFilter(receiptPrintStateSearch);
        addSearchFilter(orderSourceListSearch);
        addSearchFilter(salesLocationFilter);
        addSearchFilter(accountOpenFilter);
        addSearchFilter(shiftNameSearch);
        addSearchFilter(paymentType);
        addSearchFilter(deliveryDriverSearch);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return Query.select(Account.class).orderBy(Account.Properties.CREATION_TIME, false);
    }

    /** SQL: the account has a line matching the condition on line alias {@code l}. */
    private static String lineExists(String condition) {
        return "EXISTS (SELECT 1 FROM " + ReportQuery.t(SalesLineItem.class) + " l WHERE "
                + ReportQuery.c("l", SalesLineItem.Properties.ACCOUNT) + " = " + ReportQuery.t(Account.class) + ".ID AND " + condition + ")";
    }

    /** Only open (true) or only closed (false) accounts; null for both. */
    public void setAccountOpen(Boolean open) {
        accountOpenFilter.setSearchValue(open);
    }

    public void setAccountOpen(boolean open) {
        setAccountOpen(Boolean.valueOf(open));
    }

    public DateRangeSearchFilter getDateRangeSearch() {
        return dateRangeSearch;
    }

    public DateRangeSearchFilter getDateDueRangeSearch() {
        return dateDueRangeSearch;
    }

    public TimeSearchFilter getTimeDueSearch() {
        return timeDueSearch;
    }

    public ObjectSearchFilter<String> getIDSearch() {
        return idSearch;
    }

    public RangeQuerySearchFilter<Integer> getSavedTotalSearch() {
        return savedTotalSearch;
    }

    public MultiOptionSearchFilter getOpenedByUser() {
        return openedByUser;
    }

    public MultiOptionSearchFilter getClosedByUser() {
        return closedByUser;
    }

    public MultiOptionSearchFilter getAccountTypeListSearch() {
        return accountTypeListSearch;
    }

    public ObjectSearchFilter<Customer> getCustomerSearch() {
        return customerSearch;
    }

    public ObjectSearchFilter<Terminal> getTerminalSearch() {
        return terminalSearch;
    }

    public ObjectSearchFilter getReceiptPrintStateSearch() {
        return receiptPrintStateSearch;
    }

    public MultiOptionSearchFilter getOrderSourceListSearch() {
        return orderSourceListSearch;
    }

    public MultiOptionSearchFilter getSalesLocationFilter() {
        return salesLocationFilter;
    }

    public MultiOptionSearchFilter getShiftNameSearch() {
        return shiftNameSearch;
    }

    public ObjectSearchFilter<FinanceUnit> getPaymentType() {
        return paymentType;
    }

    public ObjectSearchFilter<User> getDeliveryDriverSearch() {
        return deliveryDriverSearch;
    }
}
