/*
 * Implements the GuiHandler callbacks with Swing dialogs, passing most requests on to the Dialogs
 * helper class. The only state is one shared modal blocking dialog. displayBlockingDialog creates
 * it on first use, replaces its content and shows it later on the event queue. closeBlockingDialog
 * hides it and clears the reference, so the next display builds a new one. The other methods are
 * stateless and each opens its own dialog.
 */
package norvavex.adminkit.dialogs;

import au.com.ordermate.gui.GuiHandler;
import au.com.ordermate.guicore.task.AbstractTask;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import norvavex.NorvaVex;

import ordermate.gui.dialogs.ForcedChoiceOptionDialog;

public class NorvaVexGuiHandler implements GuiHandler {

    /**
     * The one modal dialog shared by the blocking-dialog methods; null means none has been created
     * since the last close. Its owner is the application frame.
     */
    private JDialog blocker;

    @Override
    public boolean displayForcedChoiceDialog(String title, String message, String positiveOption, String negativeOption) {
        return Dialogs.showChoiceDialog(title, message);
    }

    @Override
    public void displayOkDialog(String title, String message) {
        Dialogs.showInfoDialog(title, message);
    }

    public void displayOkDialog(JComponent comp, String title) {
        // Builds an OK-only dialog around comp. doShow blocks until the user closes it, and its
        // boolean result is not used here.
        OkCancelDialogBuilder builder = Dialogs.getOkCancelDialogBuilder(comp);
        builder.setTitle(title)
                .hideCancel()
                .doPack()
                .doShow();
    }

    public void refreshBlockingDialog(JPanel mainComponent) {
    }

    public void closeBlockingDialog(JPanel mainComponent) {

        // The mainComponent argument is not used. Clearing the reference makes the next
        // displayBlockingDialog create a new dialog rather than reuse this one.
        if (blocker != null) {
            blocker.setVisible(false);
            blocker = null;
        }
    }

    @Override
    public void displayBlockingDialog(JPanel mainComponent) {
        // The dialog is created only when none exists, so repeated calls reuse one dialog and only
        // swap its content.
        if (blocker == null) {
            blocker = new JDialog(NorvaVex.getApplicationFrame());
            blocker.setModal(true);
        }

        // Content from an earlier call is removed first, so a reused dialog shows only the newest
        // panel.
        blocker.getContentPane().removeAll();
        blocker.getContentPane().add(mainComponent);
        // Showing is deferred because setVisible(true) on a modal dialog blocks until it is
        // hidden. Deferring lets this method return to its caller first.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // closeBlockingDialog may run before this deferred task does. In that case blocker
                // is null and the dialog is never shown.
                if (blocker == null) {
                    return;
                }
                blocker.pack();
                blocker.setLocationRelativeTo(NorvaVex.getApplicationFrame());
                blocker.setVisible(true);
            }
        });
    }

    public String getStringInput(String message, String initialString) {
        // Returns null when the user cancels the input dialog, as JOptionPane does.
        return JOptionPane.showInputDialog(message, initialString);
    }

    public boolean isDarkLaf(){
        return false;
    }

    public Object displayChoiceDialog(String title, String message, List<?> options, Object defaultOption) {
        // Delegate to Dialogs utility class to handle option dialog creation.
        Object option = Dialogs.showOptionDialog(title, message, options);

        if (option == null) {
            // Return default option if no selection is made.
            option = defaultOption;
        }

        return option;
    }

    public void displayErrorDialog(String title, String message, String errorDetails) {
        Dialogs.showErrorDetailDialog(title, message, errorDetails);
    }

    public ForcedChoiceOptionDialog createForcedChoiceDialog(String message, String title, String posText, String negText, List<String> options, boolean requiresConfirmation) {
        return null;
    }

    @Override
    public void doProgressTask(AbstractTask task) {
        Dialogs.createProgressDialog(task).start();
    }


    /**
     * Shows a message in a text area within a modal dialog.
     * @param title Title of the dialog window.
     * @param message Message to display in the text area.
     * @param parentFrame Parent JFrame of the dialog.
     */
    public void showTextMessage(String title, String message, JFrame parentFrame) {
        // The third argument makes the dialog modal, so the setVisible call at the end blocks
        // until Close disposes it or the window is closed.
        JDialog dialog = new JDialog(parentFrame, title, true);
        dialog.setSize(400, 300);
        dialog.setLayout(new BorderLayout());

        JTextArea textArea = new JTextArea(message);
        // Word wrapping inside the fixed 400x300 window keeps long messages readable, and the
        // scroll pane handles any overflow in height.
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(textArea);
        dialog.add(scrollPane, BorderLayout.CENTER);

        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        dialog.add(closeButton, BorderLayout.SOUTH);

        dialog.setVisible(true);
    }



}
