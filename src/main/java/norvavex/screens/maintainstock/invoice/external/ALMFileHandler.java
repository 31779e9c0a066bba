/*
 * Reads a file of ALM invoice data and turns each invoice in it into a StockInvoice, recording one
 * outcome per invoice in the inherited results list. readInFile parses the file with ALMReader,
 * then converts each parsed invoice with a converter that can ask the user, through
 * DefaultInvoiceResolver, to pick items or suppliers it cannot match. A failure on one invoice is
 * caught and the loop moves on to the next. doPrequisiteCheck gates the import on the ALM
 * integration config having a stock area, a supplier and a non-empty customer number. After
 * reading, the caller can display the collected outcomes with showImportResults.
 */
package norvavex.screens.maintainstock.invoice.external;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.NorvaVexGuiHandler;

import ordermate.database.integration.InvoiceIntegrationConfig;
import ordermate.database.stock.StockInvoice;
import ordermate.integration.invoicing.InvoiceImportException;
import ordermate.integration.invoicing.InvoiceImportResult;
import ordermate.integration.invoicing.alm.ALMReader;
import ordermate.integration.invoicing.alm.invoice.ALMInvoice;
import ordermate.integration.invoicing.alm.invoice.ALMToStockInvoiceConverter;

public class ALMFileHandler extends AbstractFileHandler {

    @Override
    public FileFilter getFileFilter() {
        // Only files with the "dat" extension are listed, and the chooser shows the description
        // text for the filter.
        return new FileNameExtensionFilter("ALM Data files", "dat");
    }

    @Override
    public List<StockInvoice> readInFile(File file) {
        ALMReader reader = new ALMReader(new NorvaVexGuiHandler());

        List<StockInvoice> stockInvoices = new ArrayList<StockInvoice>();
        // A false result means the file as a whole could not be read. No invoices are returned,
        // and a single INVALID_FILE result is recorded under "Unknown" because no invoice number
        // is known.
        if (reader.handleFile(file)) {
            List<ALMInvoice> invoices = reader.getInvoices();

            ALMToStockInvoiceConverter converter = new ALMToStockInvoiceConverter(
                    new DefaultInvoiceResolver(), new NorvaVexGuiHandler());
            for (ALMInvoice invoice : invoices) {
                try {
                    StockInvoice convertedInvoice = converter.convertToInvoice(invoice);
                    // When the converter returns null the invoice is skipped without a recorded
                    // result, so it does not show up in the results summary.
                    if (convertedInvoice != null) {
                        stockInvoices.add(convertedInvoice);
                        addResult(Integer.toString(invoice.getInvoiceHeader().getInvoiceNum()),
                                InvoiceImportResult.SUCCESS);
                    }
                } catch (InvoiceImportException ex) {
                    // Conversion failures of this type carry their own invoice number and reason,
                    // and these become a counted row in the results table.
                    addResult(ex.getInvoiceNo(), ex.getReason());
                } catch (Exception ex) {
                    // Any other exception is shown to the user and logged but records no result.
                    // The loop then continues with the next invoice.
                    handleDodgyInvoice(invoice, ex);
                }
            }
        } else {
            addResult("Unknown", InvoiceImportResult.INVALID_FILE);
        }

        return stockInvoices;
    }

    @Override
    public String getStartingDirectory() {
        // Return ALM default file path
        return InvoiceIntegrationConfig.getConfigForType(
                InvoiceIntegrationConfig.InvoiceIntegrationType.ALM).getDefaultFilePath();
    }
    
    @Override
    public boolean doPrequisiteCheck() {
        InvoiceIntegrationConfig config = InvoiceIntegrationConfig.getConfigForType(
                InvoiceIntegrationConfig.InvoiceIntegrationType.ALM);

        // All three settings must be present. For example, a config with a stock area and a
        // supplier but a customer number of "" fails the check and shows the error dialog.
        boolean result = ((config.getStockArea() != null) && (config.getSupplier() != null)
                && !config.getCustomerNo().isEmpty());

        if (!result) {
            Dialogs.showErrorDialog("Invoice Import",
                    "Invoices can not be imported until the Setup -> Invoice Integration options"
                    + " have been setup. \n\n" + "Please ensure that you have set a Customer No,"
                    + " Stock Area and Supplier.");
        }
        
        return result;
    }

    /**
     * Builds a message naming the failing invoice number and appends the exception message
     * directly after the closing sentence. It shows the message as an info dialog, then logs the
     * full exception to the application log.
     */
    private void handleDodgyInvoice(ALMInvoice invoice, Exception ex) {
        StringBuilder SB = new StringBuilder("An error was encountered when attempting "
                + "to convert Invoice ");
        SB.append(invoice.getInvoiceHeader().getInvoiceNum()).append(".\n\n");
        SB.append("If this problem persists please contact Ordermate Support.").append(
                ex.getMessage());
        Dialogs.showInfoDialog("Cannot Import Invoice", SB.toString());
        NorvaVex.LOG.error("Error converting ALM Invoice.", ex);
    }

}
