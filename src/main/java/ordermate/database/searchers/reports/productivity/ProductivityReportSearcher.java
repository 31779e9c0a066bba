package ordermate.database.searchers.reports.productivity;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.productivity.ProductivityReport;
import ordermate.database.searchers.reports.SalesReportSearcher;
import ordermate.database.users.User;

/**
 * Sales and patrons per user and trading day, the user being the one who opened the account or
 * the one who ordered its first item.
 */
public class ProductivityReportSearcher extends SalesReportSearcher<ProductivityReport> {
    /** The user type meaning the account's first ordering user. */
    public static final String FIRST_ITEM_USER = "User who ordered the first item";
    private boolean openingUser = true;
    private final MultiOptionSearchFilter groupSearchFilter = new MultiOptionSearchFilter(User.Properties.PERMISSION_GROUP);
    private final ObjectSearchFilter<String> userTypeSearchFilter = new ObjectSearchFilter<String>(User.Properties.NAME);

    public ProductivityReportSearcher() {
        super(ProductivityReport.class);
        addSearchFilter(groupSearchFilter);
    }

    public MultiOptionSearchFilter getGroupSearchFilter() {
        return groupSearchFilter;
    }

    public MultiOptionSearchFilter getShiftSearchFilter() {
        return getShiftFilter();
    }

    public ObjectSearchFilter<String> getUserTypeSearchFilter() {
        return userTypeSearchFilter;
    }

    public boolean isUserPerformanceBasedOffOpeningUser() {
        return openingUser;
    }

    /** Chooses the user sales are credited to by the user type shown in the combo. */
    public void setUserTypeFilter(String userType) {
        openingUser = !FIRST_ITEM_USER.equals(userType);
    }

    @Override
    protected String userColumn() {
        return openingUser ? SalesSql.USER_ID : SalesSql.FIRST_ITEM_USER_ID;
    }

    @Override
    protected ReportQuery createQuery() {
        String user = openingUser ? SalesSql.USER_NAME : SalesSql.FIRST_ITEM_USER_NAME;
        ReportQuery q = SalesSql.accounts().select("DATE(" + SalesSql.TRADING_DAY_DATE + ") AS trading_day", user + " AS user",
                "SUM(" + SalesSql.ACCOUNT_TOTAL + ") AS sales_total", "SUM(" + SalesSql.PATRONS + ") AS patron_total",
                "SUM(" + SalesSql.ACCOUNT_TOTAL + ") / NULLIF(SUM(" + SalesSql.PATRONS + "), 0) AS sales_per_patron");
        restrict(q, SalesSql.ACCOUNT_TIME);
        q.in(openingUser ? SalesSql.USER_GROUP_ID : SalesSql.FIRST_ITEM_USER_GROUP_ID, options(groupSearchFilter));
        return q.groupBy("trading_day", userColumn()).orderBy("trading_day", "user");
    }
}
