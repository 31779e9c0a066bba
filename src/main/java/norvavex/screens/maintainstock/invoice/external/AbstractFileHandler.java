/*
 * Collects one outcome per invoice during a file import and summarises them in a dialog.
 * Subclasses call addResult while reading a file. showImportResults counts the entries for each
 * InvoiceImportResult value and lists the non-zero counts as an HTML table. The list is only ever
 * appended to, so results build up for as long as the handler instance lives.
 */
package norvavex.screens.maintainstock.invoice.external;

import java.util.ArrayList;
import java.util.List;

import norvavex.adminkit.dialogs.Dialogs;

import ordermate.integration.invoicing.InvoiceImportResult;

public abstract class AbstractFileHandler implements InvoiceFileHandler {
    
    /**
     * Holds results in the order they were added. Nothing in this class clears the list, so a
     * handler reused for a second file would also count the first file's results.
     */
    private List<ImportResult> importResults = new ArrayList<ImportResult>();

    @Override
    public void showImportResults(boolean onlyShowIfFailures) {
        // With onlyShowIfFailures true, the dialog appears only when at least one result is not
        // SUCCESS. With false it always appears, even with no results, in which case it shows just
        // the headings.
        if (!onlyShowIfFailures || hasErrorsInResults()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Errors where encountered while importing Invoices. ");
            sb.append("\n\nThe results are shown below:\n\n");

            // Start displaying results in neat table
            sb.append("<html>");
            sb.append("<table border=\"0\">");

            // Display Headings
            sb.append("<tr>");
            sb.append("<td>").append("Failure Reason").append("</td>");
            sb.append("<td>").append("No Of Invoices Affected").append("</td>");
            sb.append("</tr>");

            // Show Error Results
            for (InvoiceImportResult impResult : InvoiceImportResult.values()) {
                int numOcc = getNumEntriesForResult(impResult);
                if (numOcc > 0) {
                    sb.append("<tr>");
                    sb.append("<td>").append(impResult).append("</td>");
                    sb.append("<td>").append(numOcc).append("</td>");
                    sb.append("</tr>");
                }
            }

            sb.append("</table>");
            sb.append("</html>");

            Dialogs.showMessageDialog("Import Invoice Results", sb.toString());
        }
    }
    
    /**
     * Linear scan that compares outcomes with equals. It returns 0 for a value that was never
     * added.
     */
    private int getNumEntriesForResult(InvoiceImportResult resultToFind) {
        int result = 0;
        for (ImportResult importResult : importResults) {
            if (importResult.getResult().equals(resultToFind)) {
                result++;
            }
        }
        
        return result;
    }
    
    /**
     * Stops at the first result that is not SUCCESS. An empty list returns false.
     */
    private boolean hasErrorsInResults() {
        for (ImportResult result : importResults) {
            if (!result.getResult().equals(InvoiceImportResult.SUCCESS)) {
                return true;
            }
        }
        
        return false;
    }
    
    public void addResult(String invoiceNo, InvoiceImportResult result) {
        importResults.add(new ImportResult(invoiceNo, result));
    }
    
    /**
     * The invoice number is stored with each result, but the summary here only counts results by
     * outcome.
     */
    private class ImportResult {
        
        private String invoiceNo;
        private InvoiceImportResult result;

        public ImportResult(String invoiceNo, InvoiceImportResult result) {
            this.invoiceNo = invoiceNo;
            this.result = result;
        }
        
        public String getInvoiceNo() {
            return invoiceNo;
        }
        
        public InvoiceImportResult getResult() {
            return result;
        }
    }
}
