package ordermate.integration.invoicing.invitbox;

import ordermate.database.integration.InvoiceIntegrationConfig;
import ordermate.integration.invoicing.CsvInvoiceImport;
import ordermate.integration.invoicing.ExternalInvoiceResolver;

/** Imports InvitBox invoice CSV files (unit prices exclude tax) into the configured stock area. */
public class InvitBoxCsvIntegration extends CsvInvoiceImport {

    public InvitBoxCsvIntegration(ExternalInvoiceResolver resolver) {
        super(resolver);
    }

    @Override
    protected String[] getColumnNames() {
        return new String[] { "Supplier", "Invoice Number", "Invoice Date", "Product Code", "Description", "Barcode",
                "Quantity", "Unit Price" };
    }

    @Override
    protected boolean isPriceTaxIncluded() {
        return false;
    }

    @Override
    protected InvoiceIntegrationConfig getConfig() {
        return InvoiceIntegrationConfig.getConfigForType(InvoiceIntegrationConfig.InvoiceIntegrationType.InvitBox);
    }
}
