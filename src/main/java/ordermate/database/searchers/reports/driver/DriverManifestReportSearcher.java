package ordermate.database.searchers.reports.driver;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import ordermate.database.misc.TradingDay;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.driver.DriverManifestReport;
import ordermate.database.sales.Account;
import ordermate.database.sales.Delivery;
import ordermate.database.searchers.reports.ReportSearcher;

/** The deliveries of a trading day per driver, with the customer, times and account totals. */
public class DriverManifestReportSearcher extends ReportSearcher<DriverManifestReport> {
    private final ObjectSearchFilter<TradingDay> tradingDayFilter = new ObjectSearchFilter<TradingDay>(Account.Properties.TRADING_DAY);
    private final MultiOptionSearchFilter driverFilter = new MultiOptionSearchFilter(Delivery.Properties.DRIVER);

    public DriverManifestReportSearcher() {
        super(DriverManifestReport.class);
        addSearchFilter(tradingDayFilter);
        addSearchFilter(driverFilter);
    }

    public ObjectSearchFilter<TradingDay> getTradingDayFilter() {
        return tradingDayFilter;
    }

    public MultiOptionSearchFilter getDriverFilter() {
        return driverFilter;
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.deliveries().select(SalesSql.DRIVER_NAME + " AS driver_name", SalesSql.DELIVERY_ID + " AS delivery_id",
                SalesSql.ACCOUNT_ID + " AS receipt_number", SalesSql.CUSTOMER_NAME + " AS customer_name",
                SalesSql.CUSTOMER_ADDRESS + " AS customer_address", SalesSql.CUSTOMER_SUBURB + " AS customer_suburb",
                SalesSql.CUSTOMER_POSTCODE + " AS customer_postcode", SalesSql.DUE_TIME + " AS due_date_time",
                SalesSql.DELIVERY_CREATED + " AS delivery_created", SalesSql.DELIVERY_COMPLETED + " AS delivery_completed",
                SalesSql.accountQuantity(SalesSql.ACCOUNT_ID) + " AS items_quantity_total", SalesSql.ACCOUNT_TOTAL + " AS account_total");
        q.eq(SalesSql.TRADING_DAY_ID, value(tradingDayFilter));
        q.in(SalesSql.DRIVER_ID, options(driverFilter));
        return q.orderBy("driver_name", "delivery_created");
    }
}
