package ordermate.database.searchers.reports;

import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import ordermate.database.reports.CoversReport;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.sales.Account;
import ordermate.database.sales.Customer;
import ordermate.database.sales.CustomerCategory;

/**
 * Covers (patrons) and sales of closed accounts, per trading day, day of week, week or month, and
 * per sales location (of the terminal the first item was entered on).
 */
public class CoversReportSearcher extends SalesReportSearcher<CoversReport> {
    private enum Grouping { DAY, DAY_OF_WEEK, WEEK, MONTH }

    private Grouping grouping = Grouping.DAY;
    private final ObjectSearchFilter<Customer> customerFilter = new ObjectSearchFilter<Customer>(Account.Properties.CUSTOMER);
    private final ObjectSearchFilter<CustomerCategory> customerCategoryFilter = new ObjectSearchFilter<CustomerCategory>(
            Customer.Properties.CATEGORY);

    public CoversReportSearcher() {
        super(CoversReport.class);
        addSearchFilter(customerFilter);
        addSearchFilter(customerCategoryFilter);
    }

    public void groupByDayOfWeek() {
        grouping = Grouping.DAY_OF_WEEK;
    }

    public void groupByWeek() {
        grouping = Grouping.WEEK;
    }

    public void groupByMonth() {
        grouping = Grouping.MONTH;
    }

    public ObjectSearchFilter<Customer> getCustomerFilter() {
        return customerFilter;
    }

    public ObjectSearchFilter<CustomerCategory> getCustomerCategoryFilter() {
        return customerCategoryFilter;
    }

    @Override
    protected ReportQuery createQuery() {
        String day = SalesSql.TRADING_DAY_DATE;
        String period;
        String key;
        switch (grouping) {
            case DAY_OF_WEEK:
                period = "DAYNAME(" + day + ") AS day_of_week";
                key = "WEEKDAY(" + day + ")";
                break;
            case WEEK:
                period = "DATE_ADD(DATE(" + day + "), INTERVAL (6 - WEEKDAY(" + day + ")) DAY) AS week_ending";
                key = "week_ending";
                break;
            case MONTH:
                period = "DATE_FORMAT(" + day + ", '%Y-%m') AS month";
                key = "month";
                break;
            default:
                period = "DATE(" + day + ") AS trading_day";
                key = "trading_day";
        }
        ReportQuery q = SalesSql.accounts().select(period, SalesSql.SALES_LOCATION_NAME + " AS display_section",
                "SUM(" + SalesSql.PATRONS + ") AS covers", "SUM(" + SalesSql.ACCOUNT_TOTAL + ") AS total_sales",
                "ROUND(SUM(" + SalesSql.ACCOUNT_TOTAL + ") / NULLIF(SUM(" + SalesSql.PATRONS + "), 0), 2) AS dollars_per_head");
        restrict(q, SalesSql.ACCOUNT_TIME);
        q.eq(SalesSql.CUSTOMER_ID, value(customerFilter));
        q.eq(SalesSql.CUSTOMER_CATEGORY_ID, value(customerCategoryFilter));
        return q.groupBy(key, "display_section").orderBy(key, "display_section");
    }
}
