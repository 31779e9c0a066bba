package norvavex.screens.maintainstock.invoice.purchaseorder;

import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.message.Email;
import au.com.ordermate.message.MessageServer;
import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.OrderMate;
import ordermate.database.misc.BusinessInfo;
import ordermate.database.misc.SystemProperty;
import ordermate.database.stock.StockInvoice;
import ordermate.integration.cloudback.OMOutgoingServiceResponse;
import ordermate.integration.cloudback.nudge.NudgeManager;

/**
 * PurchaseOrderMailmanTask allows the user to send emails by generating the purchase order report, configuring the String
 * of text to appear in the body of the email, and sending the email.
 */

public class PurchaseOrderMailmanTask extends AbstractTask implements Serializable {

    // Fields...
    private final StockInvoice invoice;
    /**
     * May be null; createEmail sends an empty body in that case.
     */
    private final String bodyText;
    /**
     * Stays false until performTask runs, so reading it early reports failure.
     */
    private boolean taskResult;

    /**
     * Constructs the PurchaseOrderMailmanTask, under the condition that anything being done for this task is related to
     * the StockInvoice given.
     * @param theInvoice The StockInvoice that anything being done for this task is related to.
     * @param theBodyText The String of text to appear in the body of the email.
     */
    PurchaseOrderMailmanTask(StockInvoice theInvoice, String theBodyText) {
        invoice = theInvoice;
        bodyText = theBodyText;
    }

    /**
     * Gets the boolean result of whether the email was sent successfully.
     * @return True if the email was sent successfully.
     */
    public boolean getResult() {
        return taskResult;
    }

    /**
     * Gets a String version of this task's name, "Sending PO Email to Supplier...".
     * @return The String "Sending PO Email to Supplier..."
     */
    @Override
    public String getName() {
        return "Sending PO Email to Supplier...";
    }

    /**
     * Sends the purchase order as a jasper report in an email attachment to the supplier listed.
     * @throws Exception Thrown in case of some unexpected interruption or error that prevents sending the report to the supplier.
     */
    @Override
    protected void performTask() throws Exception {
        // Create send result...
        taskResult = sendEmail();
    }

    /**
     * Gets the total number of subtasks for this task.
     * @return The total number of subtasks, always 0.
     */
    @Override
    protected int getTotalSubTasks() {
        // No subtasks are reported, so the progress dialog has no step count.
        return 0;
    }

    /**
     * Sends the purchase order report as an attachment in an email.
     * @return True if the email was sent successfully.
     */
    protected boolean sendEmail() {
        boolean result = false;

        // Make sure this is a valid PO
        if (!isInvoiceValid()) {
            // Bails out before building the report, so an invalid invoice never leaves a PDF on
            // disk.
            return result;
        }
        // Create the message...
        Email toSend = createEmail();
        // Create its attachment...
        File toAttach = getPurchaseOrderReport(BusinessInfo.getInstance().getName());
        // A file object is returned even when export fails, so existence is checked here and not
        // just null.
        if (toAttach != null && toAttach.exists() && toAttach.isFile()) {
            toSend.addAttachment(toAttach);
            OrderMate.LOG.info("Purchase Order " + invoice.getOrderNumber() + " generated, preparing to send...");
            // Same preference as the action's configuration check: Nudge first, SMTP only as the
            // fallback.
            if (NudgeManager.isNudgeConfigured()) {
                OMOutgoingServiceResponse nudgeResponse = NudgeManager.getInstance().sendEmail(toSend);
                result = nudgeResponse.isSuccessful();
            }
            else {
                MessageServer server = MessageServer.getServer();
                OrderMate.LOG.info("PurchaseOrderMailman connected to MessageServer!");
                server.connectSmtp();
                OrderMate.LOG.info("PurchaseOrderMailman connected to SMTP!");
                // If the SMTP connection did not come up, result stays false and the failure
                // dialog is shown.
                if (server.isSmtpConnected()) {
                    result= server.send(toSend.createMessage(server.getSession()));
                    // Logged after any send attempt, whatever send returned.
                    OrderMate.LOG.info("PurchaseOrderMailman successfully sent the purchase order!");
                }
            }
        }
        else {
            OrderMate.LOG.error("The purchase order report to email, " + invoice.getOrderNumber() + " , could not be created and PDF-ified!");
            // Returns without deleting; this path is reached only when no usable file exists.
            return false;
        }

        // Remove the generated PDF...
        toAttach.delete();
        return result;
    }

    /**
     * Constructs the Email to include the email parameters, appropriate file attachment, and configures the subject line.
     * @return The Email with essential elements to send it.
     */
    protected Email createEmail() {
        Email toSend = new Email();
        toSend.setSubject(BusinessInfo.getInstance().getName() + " Purchase Order: " + invoice.getOrderNumber());
        // Null body becomes "" so the message always has a text part.
        toSend.setText((bodyText != null) ? bodyText : "");
        String emailSender = SystemProperty.getInstance().getEmailSender();
        if (!StringUtils.isEmpty(emailSender)) {
            // Without a configured sender, the Email's default sender is used; the address doubles
            // as the display name.
            toSend.addSender(emailSender, emailSender);
        }
        toSend.addToRecipient(invoice.getSupplier().getEmail(), invoice.getSupplier().getName());
        return toSend;
    }

    /**
     * Generates a PDF version of the jasper report for an email attachment.
     * @return The PDF version of the jasper report, which is attached to the email.
     */
    private File getPurchaseOrderReport(String businessName) {
        // Generate the report...
        PurchaseOrderReportProvider provider = new PurchaseOrderReportProvider(invoice.getEntries(), invoice.getSupplier());
        //po details
        provider.addParam(PurchaseOrderReportProvider.PARAM_PO, invoice.getOrderNumber());
        // The date is passed as a Date object; the provider formats it and leaves it out when
        // null.
        provider.addParam(PurchaseOrderReportProvider.PARAM_PO_DATE, invoice.getDate());
        JasperPrint report = generateReport(provider);
        if (null == report) {
            OrderMate.LOG.error("Failed to create jasper report for StockInvoice " + invoice.toString());
            return null;
        }
        // Export the report...
        File file = new File(businessName + "-PurchaseOrder-" + invoice.getSupplier().getName() + DateTimeUtils.getDetailedDateString(new Date()) + ".pdf");
        try {
            // Export errors are only logged; the caller then sees a file that does not exist and
            // treats it as a failure.
            JasperExportManager.exportReportToPdfFile(report, file.getName());
        } catch (JRException e) {
            OrderMate.LOG.error("Failed to export jasper report " + report.getName() + " to PDF!", e);
        }
        return file;
    }

    /**
     * Generates the printable purchase order report from the given provider.
     * @return The JasperPrint of the purchase order report, or null if it could not be generated.
     */
    private JasperPrint generateReport(PurchaseOrderReportProvider provider) {
        JasperPrint toReturn = null;
        // Try to get the jasper report...
        try {
            toReturn = provider.getReportPrint();
        } catch (JRException e) {
            OrderMate.LOG.error("Failed to generate jasper report for PurchaseOrderReportProvider", e);
        }
        return toReturn;
    }

    /**
     * Determines whether the report being sent through an email is valid. The report is considered valid if the invoice
     * given is a purchase order, and the supplier receiving the email has an email address configured in the supplier's
     * settings.
     * @return True if the report being sent is valid and can be generated for email.
     */
    private boolean isInvoiceValid() {
        // Unlike the action, only a null address is rejected; an empty address gets past this
        // check.
        if (invoice == null || invoice.getSupplier() == null || invoice.getSupplier().getEmail() == null || !"Purchase Order".equals(invoice.getInvoiceType())) {
            OrderMate.LOG.warn("StockInvoice was deemed invalid by the PurchaseOrderMailman. This invoice will not be sent.");
            return false;
        }
        return true;
    }

}
