package norvavex.screens.maintainstock.invoice.purchaseorder;

import au.com.ordermate.message.MessageServer;
import au.com.ordermate.util.HtmlUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.OkCancelDialogHandler;
import norvavex.components.actions.NorvavexPermissableAction;

import ordermate.database.misc.NorvaVexEventLog;
import ordermate.database.stock.StockInvoice;
import ordermate.database.users.PermissionLoader;
import ordermate.integration.cloudback.nudge.NudgeManager;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * EmailPurchaseOrderAction allows user to email a Purchase Order to a supplier.
 */

public class EmailPurchaseOrderAction extends NorvavexPermissableAction {

    /**
     * Emitting this asks the listener to push the current selection in through setWorkingInvoice;
     * actionPerformed relies on that happening before it reads workingInvoice.
     */
    public Signal<?, ?, ?, ?, ?> retrieveInvoice = Signals.createSignal();
    /**
     * Passed to the dialog as its OK signal.
     */
    private Signal<?, ?, ?, ?, ?> readyToSend = Signals.createSignal();

    // Remember the User-Selected StockInvoice so we can send it...
    private StockInvoice workingInvoice;

    // Text and such...
    private JPanel bodyPanel;
    /**
     * Created once by getTextArea and reused across dialogs; getBodyPanel resets its text each
     * time, so text typed for one order never carries into the next.
     */
    private JTextArea textArea;

    /**
     * Rows and columns size the compose area; line wrapping keeps the width fixed at 65 columns.
     */
    private static final int ROWS = 7;
    private static final int COLUMNS = 65;
    /**
     * Body default is PRE + current user's name + POST, e.g. "...Regards,\nJo.\n\n(Powered by
     * OrderMate)\n".
     */
    private static final String DEFAULT_TEXT_PRE = "Please find purchase order attached.\n\nRegards,\n";
    private static final String DEFAULT_TEXT_POST = ".\n\n(Powered by OrderMate)\n";

    /**
     * Default constructor. Sets up the action for display.
     */
    public EmailPurchaseOrderAction() {
        // The permission is looked up by the same label text the button shows, so renaming one
        // without the other changes which permission applies.
        super(HtmlUtils.htmlCenter("Email PO to Supplier"), PermissionLoader.getInstance().load("Email PO to Supplier"), IconLoader.get("/norvavex/images/mail_forward.png"), "Email the selected purchase order to a supplier.");
    }

    /**
     * Notifies the EmailPurchaseOrderAction that an action event occurred, prompting a send of the PO.
     * @param e The ActionEvent received by the EmailPurchaseOrderAction.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Refresh workingInvoice
        retrieveInvoice.emit();

        // Make sure there is an invoice selected...
        if (workingInvoice == null) {
            // The checks run in this order because the later ones dereference workingInvoice and
            // its supplier; the null check must stay first.
            Dialogs.showErrorDialog("No invoice selected!", "Please select a Purchase Order to email.");
        }
        // Make sure the chosen Invoice is a Purchase Order...
        else if (!isInvoiceAPurchaseOrder()) {
            Dialogs.showErrorDialog("Must select a Purchase Order!", "Only Purchase Orders can be emailed to suppliers. Please select a purchase order.");
        }
        // See if SMTP is configured...
        else if (!isEmailConfigured()) {
            Dialogs.showErrorDialog("SMTP not configured!", "Your SMTP settings are not configured to send emails. In order to email a purchase order, you must have these settings configured in E-Mail Settings.");
        }
        // See if the supplier's email field is blank...
        else if (!doesSupplierHaveEmail()) {
            // Assumes the invoice has a supplier; a purchase order with a null supplier would
            // throw here.
            Dialogs.showErrorDialog("No email for this supplier!", workingInvoice.getSupplier().getName() + " does not have an email address listed. Please add an email address for this supplier.");
        }
        // Looks good! Let them send an email...
        else {
            // Blocks until the dialog closes, so performTask reads the text area only after the
            // user is done editing.
            boolean okPressed = displayEmailDialog(); // Display the dialog and wait for ok/cancel
            if (okPressed) { // Only perform task if okPressed response
                // Runs only on OK; cancelling sends nothing and shows no result dialog.
                handleResult(performTask());
            }
            // Cleared on both OK and cancel so the next click must fetch a fresh selection rather
            // than resend a stale one.
            setWorkingInvoice(null); // And done
        }
    }

    /**
     * Sets the stock invoice EmailPurchaseOrderAction is working with.
     * @param invoice The relevant StockInvoice.
     */
    public void setWorkingInvoice(StockInvoice invoice) {
        workingInvoice = invoice;
    }

    /**
     * Determines whether the email settings for Nudge or OrderMate servers have been set.
     * @return True if Nudge or OrderMate server email settings have been set.
     */
    private boolean isEmailConfigured() {
        // Nudge is checked first and, when configured, SMTP settings are not consulted at all,
        // matching the order used when sending.
        if (NudgeManager.isNudgeConfigured()) {
            return true;
        }
        MessageServer ms = MessageServer.getServer();
        if (!ms.isSmtpServerConfigured()) {
            // Asks the server to reload its settings once before the final answer, so settings
            // changed since startup are picked up.
            ms.serversChanged();
        }
        return ms.isSmtpServerConfigured();
    }

    /**
     * Determines whether the stock invoice in EmailPurchaseOrderAction is a purchase order.
     * @return True if the stock invoice is a purchase order.
     */
    private boolean isInvoiceAPurchaseOrder() {
        // Exact, case-sensitive match on the type string; the mail task repeats the same test.
        return "Purchase Order".equals(workingInvoice.getInvoiceType());
    }

    /**
     * Determines whether the supplier for the stock invoice in EmailPurchaseOrderAction has an email address.
     * @return True if the supplier has an email address.
     */
    private boolean doesSupplierHaveEmail() {
        String email = workingInvoice.getSupplier().getEmail();
        // An empty string counts as no address, but a whitespace-only one passes.
        return (email != null) && (!email.isEmpty());
    }

    /**
     * Generates and displays the email dialog allowing the user to compose the email.
     * @return True if OK was pressed in the email dialog, false otherwise.
     */
    private boolean displayEmailDialog() {
        String headerText = generateHeaderText();
        return Dialogs.getOkCancelDialogBuilder(getBodyPanel())
                .setTitle("Email Purchase Order...")
                .setHtmlHeader(headerText)
                .setOkSignal(readyToSend)
                .setIsResizable(false)
                .setHandler(new OkCancelDialogHandler() {
                    // Both buttons are always enabled; the body text is optional, so there is
                    // nothing to validate.
                    @Override
                    public boolean isOKAllowed() {
                        return true;
                    }

                    @Override
                    public boolean isCancelAllowed() {
                        return true;
                    }
                })
                .doPack().doShow();
    }

    /**
     * Provides the body panel the email composer uses, also resets the text area with a default email message.
     * @return The body panel the email composer uses.
     */
    private JPanel getBodyPanel() {
        // Create the Panel, to hold the text area...
        if (bodyPanel == null) {
            bodyPanel = new JPanel(new FlowLayout());
            bodyPanel.add(getTextArea());
        }
        // Runs on every call, not just on creation, so each dialog opens with the default message.
        textArea.setText(getDefaultBodyText());
        return bodyPanel;
    }

    /**
     * Returns the panel where the user can compose the email.
     * @return The panel where the email can be composed.
     */
    private JScrollPane getTextArea() {
        // Make sure there's a Text Area...
        if (textArea == null) {
            // The area is created once, but a new scroll pane wraps it on each call; only the
            // first call's pane goes into bodyPanel.
            textArea = new JTextArea(ROWS, COLUMNS);
            textArea.setWrapStyleWord(true);
            textArea.setLineWrap(true);
            textArea.setFont(UIManager.getFont("Label.font"));
        }
        // Put it inside a scroller...
        final JScrollPane scrolly = new JScrollPane(textArea);
        scrolly.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        return scrolly;
    }

    /**
     * Composes and returns the default text for the email.
     * @return The default body text for the email.
     */
    private String getDefaultBodyText() {
        StringBuilder sb = new StringBuilder();
        sb.append(DEFAULT_TEXT_PRE);
        // Assumes an event context with a logged-in user; the name is read fresh each time the
        // dialog opens.
        sb.append(NorvaVex.getInstance().getEventContext().getUser().getName());
        sb.append(DEFAULT_TEXT_POST);
        return (sb.toString());
    }

    /**
     * Generates and returns the text for the email header.
     * @return The generated header text.
     */
    private String generateHeaderText() {
        // Pre-header text...
        StringBuilder sbPre = new StringBuilder();
        sbPre.append("Sending Purchase Order ").append(workingInvoice.getOrderNumber());
        sbPre.append(" to ").append(workingInvoice.getSupplier().getName());
        // Header wording mirrors the success message in handleResult so the user sees the same
        // order, supplier and address twice.
        sbPre.append(" at ").append(workingInvoice.getSupplier().getEmail()).append(".");
        // Post-header text...
        StringBuilder sbPost = new StringBuilder();
        sbPost.append(HtmlUtils.boldColor(sbPre.toString(), "black"));
        sbPost.append(HtmlUtils.newline(2));
        sbPost.append("The purchase order will be attached. Enter email body text below (optional).");
        return HtmlUtils.html(sbPost.toString());
    }

    /**
     * Executes the email composer to create and send the email.
     * @return True if sending the email succeeds.
     */
    private boolean performTask() {
        // The body text is read here after the dialog closes, so what is sent is exactly what was
        // in the area when OK was pressed.
        PurchaseOrderMailmanTask task = new PurchaseOrderMailmanTask(workingInvoice, textArea.getText());
        // Show dialog to update user...
        Dialogs.createProgressDialog(task)
                .start();
        // Reads the result right after start returns; this depends on start blocking until the
        // task finishes, otherwise the value is still false.
        return task.getResult();
    }

    /**
     * Tells the user whether sending the email was successful, and logs the event if it was.
     * @param result True if sending the email was successful.
     */
    private void handleResult(boolean result) {
        if (result) {
            // Log this
            NorvaVexEventLog.getInst().logEmailPurchaseOrder(workingInvoice, NorvaVex.getInstance().getEventContext());
            // Compose the success message
            StringBuilder sb = new StringBuilder();
            sb.append("Your purchase order (").append(workingInvoice.getOrderNumber());
            sb.append(") has successfully been emailed to ").append(workingInvoice.getSupplier().getName());
            sb.append(" at ").append(workingInvoice.getSupplier().getEmail()).append(".");
            // Display
            Dialogs.showMessageDialog("Success!", sb.toString());
        } else {
            // Any false from the task lands here, whether the report failed, the connection failed
            // or the send was refused.
            Dialogs.showErrorDialog("Failure!", HtmlUtils.html("An unexpected error has occurred and the purchase order has not been emailed.<BR>Please contact OrderMate Tech Support."));
        }
    }

}
