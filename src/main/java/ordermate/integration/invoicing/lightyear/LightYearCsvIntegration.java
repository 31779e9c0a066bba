package ordermate.integration.invoicing.lightyear;

import ordermate.database.integration.InvoiceIntegrationConfig;
import ordermate.integration.invoicing.CsvInvoiceImport;
import ordermate.integration.invoicing.ExternalInvoiceResolver;

/** Imports LightYear invoice CSV files (unit prices include tax) into the configured stock area. */
public class LightYearCsvIntegration extends CsvInvoiceImport {

    public LightYearCsvIntegration(ExternalInvoiceResolver resolver) {
        super(resolver);
    }

    @Override
    protected String[] getColumnNames() {
        return new String[] { "Supplier Name", "Document Number", "Document Date", "Item Code", "Item Description",
                "Barcode", "Quantity", "Unit Price Inc" };
    }

    @Override
    protected boolean isPriceTaxIncluded() {
        return true;
    }

    @Override
    protected InvoiceIntegrationConfig getConfig() {
        return InvoiceIntegrationConfig.getConfigForType(InvoiceIntegrationConfig.InvoiceIntegrationType.LightYear);
    }
}
