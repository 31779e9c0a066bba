package ordermate.integration.invoicing.alm.invoice;

import au.com.ordermate.gui.GuiHandler;
import au.com.ordermate.util.Price;

import ordermate.database.integration.InvoiceIntegrationConfig;
import ordermate.database.stock.StockInvoice;
import ordermate.database.stock.StockInvoiceEntry;
import ordermate.database.stock.StockItem;
import ordermate.integration.invoicing.ExternalInvoiceResolver;
import ordermate.integration.invoicing.InvoiceImportException;
import ordermate.integration.invoicing.InvoiceImportResult;

/**
 * Turns an ALM invoice into an (unsaved) stock invoice from the configured ALM supplier into the
 * configured stock area. Invoices for another customer number, invoices already imported and
 * invoices with an unmatched line are refused.
 */
public class ALMToStockInvoiceConverter {

    private final ExternalInvoiceResolver resolver;
    private final GuiHandler gui;

    public ALMToStockInvoiceConverter(ExternalInvoiceResolver resolver, GuiHandler gui) {
        this.resolver = resolver;
        this.gui = gui;
    }

    /** The stock invoice, or null for an invoice without lines. */
    public StockInvoice convertToInvoice(ALMInvoice alm) throws InvoiceImportException {
        InvoiceIntegrationConfig config = InvoiceIntegrationConfig.getConfigForType(InvoiceIntegrationConfig.InvoiceIntegrationType.ALM);
        ALMInvoiceHeader header = alm.getInvoiceHeader();
        String number = Integer.toString(header.getInvoiceNum());
        if (!header.getCustomerNo().equals(config.getCustomerNo())) {
            throw new InvoiceImportException(number, InvoiceImportResult.WRONG_CUSTOMER);
        }
        if (StockInvoice.getStockInvoiceForNumber(number) != null) {
            throw new InvoiceImportException(number, InvoiceImportResult.DUPLICATE_INVOICE);
        }
        if (alm.getLines().isEmpty()) {
            return null;
        }
        StockInvoice invoice = new StockInvoice();
        invoice.setInvoiceNumber(number);
        invoice.setOrderNumber(header.getOrderNo());
        invoice.setDate(header.getInvoiceDate());
        invoice.setSupplier(config.getSupplier());
        invoice.setStockArea(config.getStockArea());
        double total = 0;
        for (ALMInvoiceLine line : alm.getLines()) {
            StockItem prototype = new StockItem();
            prototype.setLabel(line.getDescription());
            if (!line.getBarcode().isEmpty()) {
                prototype.addBarcode(line.getBarcode());
            }
            StockItem item = resolver.resolveItem(config.getSupplier(), line.getProductCode(), line.getBarcode(), prototype);
            if (item == null) {
                throw new InvoiceImportException(number, InvoiceImportResult.UNMATCHED_ITEM);
            }
            StockInvoiceEntry entry = new StockInvoiceEntry();
            entry.setStockItem(item);
            entry.setNumReceived(line.getQuantity());
            entry.setPricePaid(new Price(line.getQuantity() * line.getUnitPrice()));
            entry.setTaxIncluded(false);
            invoice.addEntry(entry);
            total += line.getQuantity() * line.getUnitPrice();
        }
        invoice.setExpectedTotal(new Price(total));
        return invoice;
    }
}
