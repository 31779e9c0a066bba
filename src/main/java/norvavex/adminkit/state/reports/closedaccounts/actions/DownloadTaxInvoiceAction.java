package norvavex.adminkit.state.reports.closedaccounts.actions;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.PermissibleAction;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.login.LoginState;
import norvavex.components.table.AbstractTableState;

import ordermate.OrderMate;
import ordermate.database.misc.BusinessInfo;
import ordermate.database.sales.Account;
import ordermate.database.users.AllPermissions;
import ordermate.reports.printing.InvoiceReport;

/**
 * Handles the user's selection of downloading tax invoices for the selected accounts.
 * Each tax invoice is generated as a PDF and saved to a location chosen by the user.
 */
public class DownloadTaxInvoiceAction extends PermissibleAction {

    /**
     * Table state that supplies the selected accounts; it is also the lock object shared by
     * concurrent calls to actionPerformed.
     */
    private final AbstractTableState<Account> refreshableState;
    /**
     * True while no download is running; it stops a nested or repeated trigger from starting a
     * second download.
     */
    private boolean guard = true;

    /**
     * Constructs with the context specific account table state.
     * @param state the account table state providing the selected Accounts.
     */
    public DownloadTaxInvoiceAction(AbstractTableState<Account> state) {
        super("Download Tax Invoice", AllPermissions.PRINT_BILL, LoginState.getInstance().login,
                IconLoader.get("/ordermate/images/print_icon22.png"), "Downloads a PDF copy of the account tax invoice",
                GuiApp.getAppComplex().getApplicationSecurity().getUser());
        refreshableState = state;
    }

    /**
     * {@inheritDoc}
     * @param e the action event, may be null
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Locks on the table state, so a trigger that arrives while the download dialogs are open
        // waits behind the lock. It does not queue a second run.
        synchronized (refreshableState) {
            // The enabled state is read before the action is disabled. A call that arrives while
            // the action is already disabled therefore does nothing.
            final boolean isEnabled = isEnabled();
            setEnabled(false);
            if(guard && isEnabled) {
                guard = false;
                createAndDownloadPdfTaxInvoice();
            }
            // The guard is reset even when no download ran. The action is left disabled after
            // every call, so only outside code can re-enable it.
            guard = true;
        }
    }

    /**
     * Generates the invoice reports and saves them as PDF files.
     */
    private void createAndDownloadPdfTaxInvoice() {
        
        final List<Account> selectedAccounts = refreshableState.getCentralArea().getAllSelectedObjects();
        List<Account> failedAccounts = new ArrayList<>();
        List<String> createdPaths = new ArrayList<>();
        for(Account account : selectedAccounts) {
            try {
                
                // Create the path
                final String businessNameNoSpaces = BusinessInfo.getInstance().getName().replace(' ', '_');
                // Only suggests a default name, for example "My_Shop-Tax_Invoice-42.pdf" for
                // business "My Shop" and account 42. The user picks the real path in the chooser.
                String fileName = String.format("C:\\Temp\\%s-Tax_Invoice-%s.pdf", businessNameNoSpaces, account.getID());

                // Create the report, always A4
                InvoiceReport invoiceReport = new InvoiceReport(account, "/ordermate/reports/printing/InvoiceReportA4.jrxml", "Invoice Report A4 Path");
                // The report is generated before the chooser opens, so a JRException here skips
                // the prompt for this account and records it as failed.
                invoiceReport.generate();
                
                // Prompt user for absolute path of file to print to
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setFileFilter(new FileNameExtensionFilter("PDF documents", "pdf"));
                fileChooser.setSelectedFile(new File(fileName));
                fileChooser.setDialogTitle("Save: Tax Invoice " + account.getID().toString());
                // One modal save dialog is shown per selected account, in selection order. If the
                // selection is empty, only the completion message appears.
                int result = fileChooser.showSaveDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame());
                
                // In case the user cancelled the file choose, don't proceed any further
                if (result != JFileChooser.APPROVE_OPTION) {
                    // A cancelled or failed dialog counts as a failed account, so the summary
                    // lists it with the accounts that hit errors.
                    failedAccounts.add(account);                   
                    continue;
                }
                
                // In case the user did not specify an extension, add it
                fileName = fileChooser.getSelectedFile().getAbsolutePath();
                // Only ".pdf" and ".PDF" count as PDF endings. A mixed-case ending such as "x.Pdf"
                // becomes "x.Pdf.pdf".
                if (!(fileName.endsWith(".pdf") || fileName.endsWith(".PDF"))) {
                    fileName += ".pdf"; 
                }
                
                // print invoice report to PDF file
                JasperExportManager.exportReportToPdfFile(invoiceReport.getReport(), fileName);
                createdPaths.add(fileName);
                
            } catch (JRException ex) {
                // Failures are logged and the loop carries on, so one bad account does not stop
                // the rest of the downloads.
                OrderMate.LOG.error("Failed to generate InvoiceReport or print InvoiceReport to PDF for Account " + account.getID(), ex);
                failedAccounts.add(account);
            } 
        }
        
        // The summary is shown even when every account failed. In that case the success section is
        // simply left out.
        Dialogs.showMessageDialog("Tax invoice download complete!", createCompletionString(createdPaths, failedAccounts));
    }

    /*
    * Creates a message to display the status of downloading the tax invoices.
    * It tells the user the accounts that have successfully been downloaded, along with the
    * path to their tax invoice. It also states accounts that failed to have a tax invoice created.
    */
    private String createCompletionString(List<String> createdPaths, List<Account> failedAccounts) {
        // Each section is added only when its list is non-empty. If both lists are empty, the
        // message is an empty string.
        StringBuilder messageBuilder = new StringBuilder();

        // add created paths
        if (!createdPaths.isEmpty()) {
            messageBuilder.append("Successfully downloaded tax invoices for the following accounts:" + "\n");
            for (String path : createdPaths) {
                messageBuilder.append("\t- ").append(path).append("\n");
            }
            messageBuilder.append("\n");
        }

        // add failed accounts
        if (!failedAccounts.isEmpty()) {
            messageBuilder.append("Failed to download tax invoices for the following accounts:" + "\n");
            for (Account account : failedAccounts) {
                messageBuilder.append("\t- ").append(account.getID()).append("\n");
            }
        }

        return messageBuilder.toString();
    }
    
}
