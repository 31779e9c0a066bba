package ordermate.integration.invoicing.invitbox;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;

import ordermate.database.stock.StockInvoice;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockSupplier;
import ordermate.database.inventory.TestTables;
import ordermate.integration.invoicing.ExternalInvoiceResolver;

import org.junit.Test;

/** An InvitBox CSV file becomes one stock invoice per invoice number, with a line per row priced quantity x unit price. */
public class InvitBoxCsvIntegrationTest {

    private static class AcceptAll extends ExternalInvoiceResolver {
        @Override
        protected StockItem doDuplicateItems(StockItem prototype, List<StockItem> items) {
            return items.get(0);
        }

        @Override
        protected StockItem doMatchItem(StockItem prototype) {
            return prototype.getLabel().startsWith("Unknown") ? null : prototype;
        }

        @Override
        protected StockSupplier doMissingSupplier(StockSupplier prototype) {
            return prototype;
        }
    }

    @Test
    public void rowsBecomeInvoicesAndUnmatchedLinesAreLeftOut() throws Exception {
        TestTables.create("stock_invoice", "stock_invoice_entry");
        File csv = File.createTempFile("invitbox", ".csv");
        Files.write(csv.toPath(), ("Supplier,Invoice Number,Invoice Date,Product Code,Description,Barcode,Quantity,Unit Price\n"
                + "Bottle Shop,INV-1,03/02/2025,P1,Lager 24pk,9300001,2,45.50\n"
                + "Bottle Shop,INV-1,03/02/2025,P2,Unknown cider,,1,10\n"
                + "Wine Co,INV-2,04/02/2025,W9,Shiraz,,6,\"1,012.00\"\n").getBytes());

        List<StockInvoice> invoices = new InvitBoxCsvIntegration(new AcceptAll()).importCsv(csv);

        assertEquals(2, invoices.size());
        StockInvoice first = invoices.get(0);
        assertEquals("INV-1", first.getInvoiceNumber());
        assertEquals("Bottle Shop", first.getSupplier().getLabel());
        assertEquals("03/02/2025", new SimpleDateFormat("dd/MM/yyyy").format(first.getDate()));
        assertEquals(1, first.getEntries().size());
        assertEquals(91.0, first.getEntries().get(0).getPricePaid().doubleValue(), 0.001);
        assertEquals(6072.0, invoices.get(1).getExpectedTotal().doubleValue(), 0.001);
    }

    @Test(expected = IOException.class)
    public void fileWithoutTheColumnsIsRefused() throws Exception {
        TestTables.create();
        File csv = File.createTempFile("invitbox", ".csv");
        Files.write(csv.toPath(), "Name,Amount\nx,1\n".getBytes());
        new InvitBoxCsvIntegration(new AcceptAll()).importCsv(csv);
    }
}
