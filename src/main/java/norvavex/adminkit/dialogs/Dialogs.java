/*
 * Static helpers that open the application's standard dialogs, parented on the frame stored by
 * setup. That owner stays null until setup is called. Plain messages go through JOptionPane via
 * showMessageDialog, custom components go through OkCancelDialog or OkCancelDialogBuilder, and
 * long tasks run under a modal ProgressDialog. showJasperPrintDialog chains these steps: it builds
 * a report inside a task shown by showProgressDialog, then opens either a viewer window or an info
 * message.
 */
package norvavex.adminkit.dialogs;

import au.com.ordermate.guicore.task.AbstractTask;

import java.net.URI;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

import ordermate.OrderMate;
import ordermate.gui.dialogs.ProgressDialog;
import ordermate.reports.dynamicjasper.reportbuilder.ReportProvider;
import ordermate.signals.Signal;

public class Dialogs {

    /**
     * A single static parent shared by all callers, so the last call to setup applies everywhere.
     */
    private static JFrame owner;

    private Dialogs() {
    }

    public static void setup(JFrame theOwner) {
        owner = theOwner;
    }

    public static boolean showMessageDialog(String title, String message, int messageType, boolean showOK, boolean showCancel) {
        Object toShow = message;
        // A message starting with <html> is placed inside a JLabel, which renders HTML text. Any
        // other string is passed through unchanged.
        if (message.startsWith("<html>")) {
            toShow = new JLabel(message);
        }

        // Only two button combinations are accepted. OK with Cancel returns whether OK was chosen.
        // OK alone returns true once the message is dismissed. Any call with showOK false throws,
        // whatever showCancel is.
        if (showOK && showCancel) {
            return JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(owner, toShow, title, JOptionPane.OK_CANCEL_OPTION, messageType);
        } else if (showOK) {
            JOptionPane.showMessageDialog(owner, toShow, title, messageType);
            return true;
        } else {
            throw new IllegalArgumentException("Illegal combination of button visibility");
        }
    }

    /**
     * A choice Dialog. This is a question dialog with OK and Cancel buttons.
     */
    public static boolean showChoiceDialog(String title, String message) {
        return showMessageDialog(title, message, JOptionPane.QUESTION_MESSAGE, true, true);
    }

    public static void showMessageDialog(String title, String message) {
        showMessageDialog(title, message, JOptionPane.INFORMATION_MESSAGE, true, false);
    }

    public static void showInfoDialog(String title, String message) {
        showMessageDialog(title, message, JOptionPane.INFORMATION_MESSAGE, true, false);
    }

    public static void showErrorDialog(String title, String message) {
        showMessageDialog(title, message, JOptionPane.ERROR_MESSAGE, true, false);
    }

    /**
     * Unlike the other single-message helpers, the warning also shows Cancel and returns the
     * user's choice.
     */
    public static boolean showWarningDialog(String title, String message) {
        return showMessageDialog(title, message, JOptionPane.WARNING_MESSAGE, true, true);
    }
    
    public static Object showOptionDialog(String title, String message, Collection options){
        OptionPanel panel = new OptionPanel(options);
        OkCancelDialogBuilder builder = getOkCancelDialogBuilder(panel);
        builder.setTitle(title).setHtmlHeader(message);

        // Returns the selected option only when the dialog is confirmed; otherwise it returns
        // null.
        if(builder.doShow()){
            return panel.getSelectedOption();
        }
        return null;
    }

    public static void showLinkDialog(String title, String message, URI address, String linkDisplayText) {
        LinkPanel linkPanel = new LinkPanel(message, address, linkDisplayText);

        OkCancelDialogBuilder builder = getOkCancelDialogBuilder(linkPanel);
        // The link's click signal is registered as the builder's OK signal, and the Cancel button
        // is hidden.
        builder.setTitle(title).setOkSignal(linkPanel.getLinkSignal()).hideCancel();

        // Don't care what was selected, we just want to close the dialog.
        builder.doShow();
    }

    public static void showErrorDetailDialog(String title, String message, String error){
        ErrorDetailPanel errorDetails  = new ErrorDetailPanel(message, error);
        JOptionPane.showMessageDialog(owner, errorDetails, title, JOptionPane.ERROR_MESSAGE);
    }

    public static boolean showProgressDialog(AbstractTask task) {
        // Both factories create a modal dialog owned by the shared frame. This one starts the
        // dialog at once and returns what start reports, while createProgressDialog leaves
        // starting it to the caller.
        ProgressDialog dialog = new ProgressDialog(owner, true, task);
        return dialog.start();
    }

    public static ProgressDialog createProgressDialog(AbstractTask task) {
        ProgressDialog dialog = new ProgressDialog(owner, true, task);
        return dialog;
    }
    
    public static void showJasperPrintDialog(final ReportProvider provider) {
        // Uses no parent and is non-modal, so the report window does not block the caller.
        showJasperPrintDialog(provider, null, false);
    }

    public static void showJasperPrintDialog(final ReportProvider provider, JFrame parentFrame, boolean modal) {
        // Created up front but shown only when a print is available.
        JDialog reportDisplay = new JDialog(parentFrame, modal);

        // An anonymous class cannot assign a local variable, so the AtomicReference carries the
        // generated print back out of the task.
        final AtomicReference<JasperPrint> printRef = new AtomicReference<JasperPrint>();
        AbstractTask task = new AbstractTask() {

            public String getName() {
                return "Create report";
            }

            @Override
            protected void performTask() throws Exception {
                try {
                    // printRef stays null if getReportPrint throws. A JRException is logged and
                    // rethrown; any other exception passes straight out of performTask.
                    printRef.set(provider.getReportPrint());
                    done.emit();
                } catch (JRException e) {
                    OrderMate.LOG.error("Unable to generate report.", e);
                    throw e;
                }
            }

            @Override
            protected int getTotalSubTasks() {
                return 1;
            }
        };

        boolean success = showProgressDialog(task);

        JasperPrint print = printRef.get();
        // The viewer opens only when the task reported success and also produced a print. Any
        // other outcome, including a null print from the provider, shows the "No report to
        // display." message instead.
        if (success && print != null) {
            JRViewer viewer = new JRViewer(print);
            viewer.setFitWidthZoomRatio();
            reportDisplay.setContentPane(viewer);
            reportDisplay.setSize(800, 600);
            reportDisplay.setVisible(true);
        } else {
           Dialogs.showInfoDialog("No report to display.", "There are no items in the current filtered table");
        }
    }

    public static boolean showOkCancelCustomDialog(String title, String headerHtml, JComponent component) {
        return showOkCancelCustomDialog(title, headerHtml, component, true, null);
    }

    public static boolean showOkCancelCustomDialog(String title, String headerHtml, JComponent component, Signal okSignal) {
        return showOkCancelCustomDialog(title, headerHtml, component, true, okSignal);
    }

    public static boolean showOkCustomDialog(String title, String headerHtml, JComponent component) {
        return showOkCancelCustomDialog(title, headerHtml, component, false, null);
    }

    /**
     * Shared implementation behind the custom-dialog helpers. The title is used both as the window
     * title and in the header. The OK signal is set only when one is given. The dialog is disposed
     * after doModal returns its result.
     */
    private static boolean showOkCancelCustomDialog(String title, String headerHtml, JComponent component, boolean showCancelBtn, Signal okSignal) {
        OkCancelDialog dialog = new OkCancelDialog(showCancelBtn);
        dialog.setTitle(title);
        dialog.setHeaderHtml(title, headerHtml);
        dialog.setMainComponent(component);
        if (okSignal != null) {
            dialog.setOkSignal(okSignal);
        }
        boolean result = dialog.doModal();
        dialog.dispose();
        return result;
    }
    
    /**
     * Returns a new builder on each call; callers chain its setters and then call doShow.
     */
    public static OkCancelDialogBuilder getOkCancelDialogBuilder(JComponent component){
        return new OkCancelDialogBuilder(component);
    }
}
