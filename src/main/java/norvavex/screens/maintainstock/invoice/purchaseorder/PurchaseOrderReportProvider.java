package norvavex.screens.maintainstock.invoice.purchaseorder;

import ar.com.fdvs.dj.domain.DJCalculation;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.BuilderException;
import ar.com.fdvs.dj.domain.builders.StyleBuilder;
import ar.com.fdvs.dj.domain.constants.Font;
import ar.com.fdvs.dj.domain.constants.VerticalAlign;

import au.com.ordermate.util.DateTimeUtils;

import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRRewindableDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import ordermate.database.config.report.ReportGroup;
import ordermate.database.config.report.ReportProperty;
import ordermate.database.stock.StockInvoiceEntry;
import ordermate.database.stock.StockSupplier;
import ordermate.internationalization.Internationalization;
import ordermate.reports.dynamicjasper.OrderMateOmorphosReportStyle;
import ordermate.reports.dynamicjasper.ReportBuilder;
import ordermate.reports.dynamicjasper.reportbuilder.AbstractReportProvider;

/**
 * PurchaseOrderReportProvider generates a report containing the details of the purchase order to be printed or emailed to a supplier.
 */

public class PurchaseOrderReportProvider extends AbstractReportProvider {

    /**
     * Keys used in the parameter map; the task fills them before getReportPrint and
     * addSupplierInfo reads them back.
     */
    public static final String PARAM_PO = "PARAM_PO_NO";
    public static final String PARAM_PO_DATE = "PARAM_PO_DATE";

    // fields
    private final List<StockInvoiceEntry> entriesList;
    private final PurchaseOrderReportCompiler compiler = new PurchaseOrderReportCompiler();
    private final StockSupplier supplier;

    /**
     * Constructs the report provider for the list of items to order, and supplier to place the order with.
     * @param entries The list of items to include in the report.
     * @param stockSupplier The supplier for whom the purchase order report is generated.
     */
    public PurchaseOrderReportProvider(List<StockInvoiceEntry> entries, StockSupplier stockSupplier) {
        entriesList = entries;
        supplier = stockSupplier;
    }

    /**
     * Returns the data that is generated in the report.
     * @return The relevant data to populate the report.
     */
    public JRRewindableDataSource getDataSource() {
        // Rows are recompiled from the entries on every call, so each data source reflects the
        // entries as they are at that moment.
        return new JRBeanCollectionDataSource(compiler.compileResults(entriesList, supplier));
    }

    /**
     * Builds the report content and returns the now-built DynamicReport.
     * @return The fully-constructed DynamicReport.
     * @throws BuilderException Thrown in case of unexpected interruption or error that prevents building of the report.
     */
    protected DynamicReport getReport() throws BuilderException {
        return getBuilder().buildJasperReport();
    }

    /**
     * Builds the report to the ReportBuilder specifications, and returns the now-built ReportBuilder.
     * @return The fully constructed ReportBuilder that can be used to generate a report.
     * @throws BuilderException Thrown in case of unexpected interruption or error that prevents building of the report builder.
     */
    public ReportBuilder getBuilder() throws BuilderException {
        // create builder
        ReportBuilder reportBuilder = new ReportBuilder(new OrderMateOmorphosReportStyle());
        // add header...
        getParameters().putAll(reportBuilder.addBusinessLogoDetailHeaderAndFooterTemplate());
        // So we can set its title
        addSupplierInfo(reportBuilder.getReportBuilder());
        // add columns...
        reportBuilder.addReportColumn(PurchaseOrderSummaryReport.Properties.PRODUCT_CODE, "Product Code", null);
        reportBuilder.addReportColumn(PurchaseOrderSummaryReport.Properties.STOCK_ITEM, "Stock Item", null);
        reportBuilder.addReportColumn(PurchaseOrderSummaryReport.Properties.QTY_TO_ORDER_DESC, "Quantity", null);
        // Show the price (maybe)
        Internationalization.refreshData();
        String dollarSign = Internationalization.getLiteralFor("DOLLAR_SIGN");
        ReportProperty showCostProperty = ReportProperty.find(ReportGroup.PurchaseOrder, "Show Cost");
        // A missing value defaults to false, so the cost columns and grand total show only when
        // "Show Cost" is explicitly set.
        if (Boolean.TRUE.equals(showCostProperty.getBooleanValue(Boolean.FALSE))) {
            reportBuilder.addReportColumn(PurchaseOrderSummaryReport.Properties.UNIT_COST, "Unit Cost", null);
            // Pattern is the currency symbol plus ".00", e.g. "$.00", giving two decimal places.
            reportBuilder.addReportColumn(PurchaseOrderSummaryReport.Properties.COST, "Cost", (dollarSign + ".00"));
            reportBuilder.setUseGrandTotal(true);
            // The footer sums the COST column as Double to give the grand total.
            reportBuilder.addFooterCalculation(reportBuilder.getPropertyColumn(PurchaseOrderSummaryReport.Properties.COST), Double.class, DJCalculation.SUM);
        }
        // all done with the build...
        return reportBuilder;
    }

    /**
     * Adds the Supplier information given by the original order.
     * @param builder The ReportBuilder to generate the report.
     */
    private void addSupplierInfo(
        ReportBuilder.SafeReportBuilder builder
    ) {
        // Wraps the supplier details in a single block using a 10pt font, top-aligned.
        Style suppDetailsStyle = new StyleBuilder(true).setFont(new Font(10, "Verdana", false)).setVerticalAlign(VerticalAlign.TOP).build();

        // Construct the Supplier details...
        StringBuilder supplierDetails = new StringBuilder("\\n"); // Start with a newline
                supplierDetails.append("Supplier: ").append(supplier.getName()).append("\\n");
                // A null account number is printed as blank; phone, fax and email are appended as
                // they are and can appear as "null".
                supplierDetails.append("Account No: ").append((supplier.getAccountNumber() != null) ? supplier.getAccountNumber() : "").append("\\n");
                supplierDetails.append("Phone: ").append(supplier.getPhone()).append("\\n");
                supplierDetails.append("Fax: ").append(supplier.getFax()).append("\\n");
                supplierDetails.append("Email: ").append(supplier.getEmail()).append("\\n");
                supplierDetails.append("Purchase Order: ").append(getParameters().get(PARAM_PO)); // No newline!

        // Date?
        Date orderDate = (Date)getParameters().get(PARAM_PO_DATE);
        if (orderDate != null) {
            // The date goes on the same line as the order number, e.g. "Purchase Order: 42 (long
            // date)".
            supplierDetails.append(" (").append(DateTimeUtils.getLongFormat().format(orderDate)).append(")"); // No newline!
        }

        // Add the details to the builder...
        builder.setTitle("");
        builder.setSubtitleStyle(suppDetailsStyle);
        builder.setSubtitle(supplierDetails.toString());
    }

    /**
     * Generates and returns any additional text to display at the footer of the report. Returns null, indicating no
     * additional text to be added.
     * @return Any additional text to be displayed at the footer of the report.
     */
    @Override
    protected String getAdditionalFooterText() {
        return null;
    }

}
