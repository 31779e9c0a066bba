package ordermate.database.reports.driver;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.driver.DriverManifestReportSearcher;

/** Printable driver manifest. */
public class DriverManifestReportProvider extends SearcherReportProvider<DriverManifestReport> {

    public DriverManifestReportProvider(DriverManifestReportSearcher searcher) {
        super(searcher, "Driver Manifest");
        column(DriverManifestReport.Properties.DRIVER_NAME, "Driver", false);
        column(DriverManifestReport.Properties.DELIVERY_ID, "Delivery", false);
        column(DriverManifestReport.Properties.RECEIPT_NUMBER, "Receipt", false);
        column(DriverManifestReport.Properties.CUSTOMER_NAME, "Customer", false);
        column(DriverManifestReport.Properties.CUSTOMER_ADDRESS, "Address", false);
        column(DriverManifestReport.Properties.CUSTOMER_SUBURB, "Suburb", false);
        column(DriverManifestReport.Properties.DUE_DATE_TIME, "Due", false);
        column(DriverManifestReport.Properties.DELIVERY_COMPLETED, "Completed", false);
        column(DriverManifestReport.Properties.ITEMS_QUANTITY_TOTAL, "Items", true);
        column(DriverManifestReport.Properties.ACCOUNT_TOTAL, "Total", true);
    }
}
