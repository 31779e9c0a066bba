package norvavex.adminkit.state.reports.closedaccounts.actions;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.PermissibleAction;
import au.com.ordermate.message.Email;
import au.com.ordermate.util.HtmlUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.DefaultOkCancelDialogHandler;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.OkCancelDialogBuilder;
import norvavex.adminkit.state.login.LoginState;
import norvavex.components.table.AbstractTableState;

import ordermate.OrderMate;
import ordermate.database.misc.BusinessInfo;
import ordermate.database.sales.Account;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;
import ordermate.integration.cloudback.nudge.NudgeUtil;
import ordermate.integration.nudgeback.EmailBuilder;
import ordermate.reports.printing.InvoiceReport;

/**
 * An action for emailing tax invoices from NorvaVex.
 */
public class NorvaVexEmailTaxInvoiceAction extends PermissibleAction {

    /**
     * Supplies the selected accounts and acts as the lock for actionPerformed.
     */
    private final AbstractTableState<Account> refreshableState;
    private final NudgeUtil nudgeUtil;
    private boolean guard = true;
    // constants used for dialog creation
    private static final int TEXT_FIELD_COLUMNS = 35;
    private static final int TEXT_FIELD_ROWS = 7;

    public NorvaVexEmailTaxInvoiceAction(AbstractTableState<Account> state, NudgeUtil nudgeUtil) {
        super("Email Tax Invoice", AllPermissions.EMAIL_TAX_INVOICES, LoginState.getInstance().login,
                IconLoader.get("/ordermate/images/print_icon22.png"), "Emails a PDF copy of the account tax invoice(s)",
                GuiApp.getAppComplex().getApplicationSecurity().getUser());
        refreshableState = state;
        this.nudgeUtil = nudgeUtil;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Same re-entry pattern as the other table actions: the action is read as enabled, then
        // disabled, then run once. It is left disabled afterwards.
        synchronized(refreshableState) {
            final boolean isEnabled = isEnabled();
            setEnabled(false);
            if(guard && isEnabled) {
                guard = false;
                // The selection is read once here. The dialog text, the subject and the
                // attachments all use this same list.
                createAndSendInvoiceEmail(refreshableState.getCentralArea().getAllSelectedObjects());
            }
            guard = true;
        }
    }

    /**
     * Creates invoice emails for the passed-in accounts.
     */
    private void createAndSendInvoiceEmail(List<Account> selectedAccounts) {
        // get email from user
        EmailBuilder emailBuilder = getBaseEmailFromDialog(selectedAccounts);

        // if dialog aborted then emailBuilder will be null
        if (emailBuilder == null)
            return;

        // generate temporary PDF invoices
        List<File> createdFiles = generateTemporaryInvoices(selectedAccounts);
        if (createdFiles.size() < selectedAccounts.size()) {
            Dialogs.showMessageDialog("Email tax invoices...", "Failed to generate one or more tax invoices. Email not sent.");
            return;
        }

        // send the email
        Email email = emailBuilder
                .addAttachments(createdFiles)
                .build();
        // The email is sent only when the invoice for every selected account was generated.
        boolean emailSuccess = nudgeUtil.sendEmail(email);
        if (emailSuccess)
            Dialogs.showMessageDialog("Email tax invoices...", "Success!");
        else
            Dialogs.showMessageDialog("Email tax invoices...", "Failed!");
    }

    /**
     * Shows the email dialog for the user then constructs and returns the
     * {@link EmailBuilder} from user input, excluding attachments.
     */
    private EmailBuilder getBaseEmailFromDialog(List<Account> selectedAccounts) {
        // The recipients field starts empty. Its raw text, which may hold several addresses
        // separated by semicolons, is passed to EmailBuilder as is.
        final JTextField recipientsTextField = new JTextField(TEXT_FIELD_COLUMNS);
        final JTextField subjectTextField = new JTextField(createDefaultSubjectText(selectedAccounts), TEXT_FIELD_COLUMNS);
        final JTextArea bodyTextArea = getEmailBodyTextArea();
        final JScrollPane scrollPane = new JScrollPane(bodyTextArea);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        // create dialog using factory method
        OkCancelDialogBuilder dialogBuilder = getEmailDialog(recipientsTextField, subjectTextField, bodyTextArea, selectedAccounts);
        final boolean okConfirmed = dialogBuilder.doShow();

        // Cancel returns null, which the caller treats as an abort before any PDF is created.
        if (!okConfirmed)
            return null;

        // build email builder
        return new EmailBuilder(subjectTextField.getText(), bodyTextArea.getText(), true, recipientsTextField.getText());
    }

    /**
     * Creates the pdf attachments on the local machine for preparation
     * of attaching them to emails.
     */
    private List<File> generateTemporaryInvoices(List<Account> selectedAccounts) {

        List<String> createdFileNames = new ArrayList<>();

        for(Account account : selectedAccounts) {
            try {

                // Create the path
                final String businessNameNoSpaces = BusinessInfo.getInstance().getName().replace(' ', '_');
                // A fixed temporary path per business and account. A second send for the same
                // account overwrites the earlier file.
                final String fileName = String.format("C:\\Temp\\%s-Tax_Invoice-%s.pdf", businessNameNoSpaces, account.getID());

                // Create the report, always A4
                InvoiceReport invoiceReport = new InvoiceReport(account, "/ordermate/reports/printing/InvoiceReportA4.jrxml", "Invoice Report A4 Path");
                invoiceReport.generate();

                // Print invoice report to temp PDF file
                JasperExportManager.exportReportToPdfFile(invoiceReport.getReport(), fileName);
                createdFileNames.add(fileName);

            } catch (JRException ex) {
                // A failed account is only logged. It is not added to the file list, so it is not
                // attached to the email.
                OrderMate.LOG.error("Failed to generate InvoiceReport or print InvoiceReport to PDF for Account " + account.getID(), ex);
            }
        }

        // create a file and mark that it should be deleted on exit for all filepaths
        List<File> files = new ArrayList<>();
        for (String fileName : createdFileNames) {
            File file = new File(fileName);
            // The PDFs are removed only when the JVM exits, so they stay on disk after the email
            // has been sent.
            file.deleteOnExit();
            files.add(file);
        }

        return files;
    }

    /**
     * Gets the email text field dialog.
     */
    private OkCancelDialogBuilder getEmailDialog(JTextField recipientsField, JTextField subjectField, JTextArea bodyArea, List<Account> selectedAccounts) {
        final String header = generateHeaderText(selectedAccounts);

        final JPanel body = new JPanel();
        body.setLayout(new BoxLayout(body, BoxLayout.Y_AXIS));

        // use FieldPanelBuilder to construct main part of the dialog
        body.add(new FieldPanelBuilder(4, 10)
                .addRow("Subject", subjectField)
                .addRow("To", recipientsField)
                .addRow("", new JLabel("<html>HINT: separate multiple email addresses with a semicolon (<b>;</b>)</html>"))
                .addRow("Body", bodyArea)
                .getPanel());

        // The dialog is packed and cannot be resized, so the column and row constants fix the size
        // of the text fields.
        return Dialogs.getOkCancelDialogBuilder(body)
                .setTitle("Email Tax Invoice...")
                .setHtmlHeader(header)
                .setIsResizable(false)
                .setHandler(new DefaultOkCancelDialogHandler())
                .doPack();

    }

    /**
     * Gets the email body text area.
     */
    private JTextArea getEmailBodyTextArea() {

        // create base text area
        JTextArea textArea = new JTextArea(TEXT_FIELD_ROWS, TEXT_FIELD_COLUMNS);

        // set text wrap behavior to wrap by word
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
        // Uses the label font instead of the text area's default font, so the body text matches
        // the rest of the dialog.
        textArea.setFont(UIManager.getFont("Label.font"));

        // set initial text
        textArea.setText(createDefaultBodyText());
        return textArea;
    }

    /**
     * Generates the header text for the dialog prompt for more information about
     * the email attachment.
     * @return the generated HTML, see {@link HtmlUtils#html(java.lang.String)}
     */
    private String generateHeaderText(List<Account> selectedAccounts) {

        // create pre-string which contains initial message
        final StringBuilder sbPre = new StringBuilder();
        sbPre.append("Sending Tax Invoice(s) ");
        // Joins the account IDs with ", " and adds no separator after the last one. For IDs 3 and
        // 7 the result is "Sending Tax Invoice(s) 3, 7".
        for (int i = 0; i < selectedAccounts.size(); i++) {
            sbPre.append(selectedAccounts.get(i).getID().toString());
            if (i < selectedAccounts.size() - 1) {
                sbPre.append(", ");
            }
        }

        // create post-string which contains explanation of email body text area
        final StringBuilder sbPost = new StringBuilder();
        sbPost.append(HtmlUtils.boldColor(sbPre.toString(), "black"));
        sbPost.append(HtmlUtils.newline(2));
        sbPost.append("The tax invoice will be attached. Enter email body text below (optional).");
        return HtmlUtils.html(sbPost.toString());
    }

    /**
     * Creates the default email subject text.
     */
    private String createDefaultSubjectText(List<Account> accounts) {
        final StringBuilder stringBuilder = new StringBuilder("Tax invoices for accounts ");
        // Same joining rule as the header. For accounts 3 and 7 the subject is "Tax invoices for
        // accounts 3, 7".
        for (int i = 0; i < accounts.size(); i++) {
            stringBuilder.append(accounts.get(i).getID());
            if (i < accounts.size() - 1) {
                stringBuilder.append(", ");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Creates the default email body text.
     */
    private String createDefaultBodyText() {
        // The signature uses the current event-context user and the business name, read when the
        // dialog is built.
        return "Please find tax invoice(s) attached." +
                "\n\nRegards,\n\n" +
                NorvaVex.getInstance().getEventContext().getUser().getName() + "\n" +
                BusinessInfo.getInstance().getName() + "\n\n" +
                "(Powered by OrderMate)\n";
    }

}
