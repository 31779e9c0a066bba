/*
 * Registers the accounting export screen as an application state with Export and Retry actions and
 * wires the screen's readiness signal to the Export action's enabled flag. Export builds an
 * exporter bound to a GUI handler and the application's event context, runs the work as a task
 * inside a progress dialog, then reports from the task's flags. The task gathers parameters from
 * the screen, asks about overwriting and about irreversible debtor-payment application, and calls
 * the exporter. Retry runs the retry export task and then refreshes the screen.
 */
package norvavex.screens.dailytasks.accounting;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.io.File;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.NorvaVexGuiHandler;
import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.finance.debtors.group.DebtorGroup;
import ordermate.database.users.AllPermissions;
import ordermate.gui.dialogs.ProgressDialog;
import ordermate.integration.finance.AccountingExportFunction;
import ordermate.integration.finance.AccountingExportManager;
import ordermate.integration.finance.AccountingExportParams;
import ordermate.integration.finance.AccountingExporter;
import ordermate.integration.finance.RetryExportTask;

public class AccountingExportState extends BasicNorvaVexState {
    private AccountingExportScreen screen;
    private ExportAction exportAction = new ExportAction();
    private RetryAction retryAction = new RetryAction();

    public AccountingExportState() {
        // The state needs the integrations configuration permission; the screen further filters
        // each export function by its own permission.
        super("Accounting Export", AllPermissions.CONFIG_INTEGRATIONS, "Allows exporting accounting data.");
        this.addAction(this.exportAction);
        this.addAction(this.retryAction);
        this.screen = new AccountingExportScreen();
        // Bound by method name as a string, so renaming enableExportButton needs this string
        // changed too.
        this.screen.enableExportSignal.connect(this, "enableExportButton");
        this.setScreenPanel(this.screen);
    }

    @Override
    public void refresh() {
        // State refresh runs first, then the screen reloads its lists and re-derives control and
        // button states.
        super.refresh();
        this.screen.refresh();
    }

    public void enableExportButton(Boolean enabled) {
        this.exportAction.setEnabled(enabled);
    }

    /**
     * Checks the same trimmed path the task passes to the exporter; returns true when no file
     * exists there, otherwise the user's answer to the overwrite warning.
     */
    private boolean checkFile() {
        String path = this.screen.getFileName().trim();
        File file = new File(path);
        if (file.exists()) {
            return Dialogs.showWarningDialog("Overwrite Existing File?", path + " already exists. Do you want to overwrite this file?");
        }
        else {
            return true;
        }
    }

    private final class ExportAction extends BasicAction {
        public ExportAction() {
            super("Export", IconLoader.get("/ordermate/images/left_arrow.png"), "Starts the accounting export process");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            this.export();
        }

        private void export() {
            // Disabled while the export runs so it cannot be started twice; the finally block
            // re-enables it whatever the outcome.
            this.setEnabled(false);
            AccountingExporter exporter =
                    AccountingExportManager.getInstance().getAccountingIntegrationExporter(new NorvaVexGuiHandler(),
                            NorvaVex.getInstance().getEventContext());

            try {
                ExportTask exportTask = new ExportTask(exporter);
                ProgressDialog progressDialog = new ProgressDialog(NorvaVex.getApplicationFrame(), true, "Export Accounting Data", exportTask);
                progressDialog.start();

                // Nothing is reported when the user declines the overwrite or the CUSTOMER_ACCOUNTS
                // warning, or when export threw, since the exception is shown inside the task.
                if (!exportTask.isExported()) {
                    return;
                }

                // A null result from a completed export counts as success.
                if (exportTask.getResult() == null) {
                    String msgBody;

                    if (exporter.getReportFormat().isExportToFile()) {
                        msgBody = "Successfully exported to \n\"" + AccountingExportState.this.screen.getFileName().trim() + "\"";
                    }
                    else {
                        msgBody = "Successfully exported data.";
                    }

                    Dialogs.showInfoDialog("Export Complete", msgBody);
                }
                else {
                    // A non-null result string from a completed export is reported as failure,
                    // without showing its text.
                    Dialogs.showErrorDialog("Export Failed", "Failed to export data.");
                }

            } finally {
                this.setEnabled(true);
            }
        }
    }

    private final class ExportTask extends AbstractTask {
        private String result;
        /**
         * Set only after an exporter call returns, so it stays false on a refused overwrite, a
         * declined warning or an exception; volatile makes the write seen by export after the
         * dialog returns if the task ran on another thread.
         */
        private volatile boolean exported;
        private AccountingExporter exporter;

        public ExportTask(AccountingExporter exporter) {
            this.exporter = exporter;
        }

        @Override
        public String getName() {
            return "Export Accounting Data";
        }

        /**
         * Order: parameters first, then the overwrite check for file formats, then the
         * CUSTOMER_ACCOUNTS confirmation, then the export. Returning early leaves exported false,
         * which export reads as nothing to report.
         */
        protected void performTask() throws Exception {
            AccountingExportParams params = new AccountingExportParams(AccountingExportState.this.screen.getStartDate(),
                    AccountingExportState.this.screen.getEndDate(), AccountingExportState.this.screen.getFileName().trim());

            DebtorGroup selectedGroup = AccountingExportState.this.screen.getSelectedAccountGroup();
            if (selectedGroup != null) {
                params.setForGroup(selectedGroup);
            }

            AccountingExportState.this.screen.setupExportParameters(params);

            if (exporter.getReportFormat().isExportToFile()) {
                if (!AccountingExportState.this.checkFile()) {
                    return;
                }
            }

            try {
                if (AccountingExportState.this.screen.getAccountingExportFunction().equals(AccountingExportFunction.CUSTOMER_ACCOUNTS)) {
                    boolean confirmExport =
                            Dialogs.showChoiceDialog("Accounting Export Warning", "WARNING: Exporting will cause Debtor Payments "
                                    + "to be applied to any unsettled amounts. This action cannot be reversed. " + "Do you wish to continue?");
                    if (confirmExport) {
                        this.result = this.exporter.export(AccountingExportState.this.screen.getAccountingExportFunction(), params);
                        this.exported = true;
                    }
                }
                else {
                    this.result = this.exporter.export(AccountingExportState.this.screen.getAccountingExportFunction(), params);
                    this.exported = true;
                }

            } catch (Exception ex) {
                // The failure message is shown here, so the caller shows nothing more for this
                // case.
                Dialogs.showErrorDialog("Export Failed", ex.getMessage());
            }

        }

        protected int getTotalSubTasks() {
            return 0;
        }

        public String getResult() {
            return this.result;
        }

        public boolean isExported() {
            return this.exported;
        }
    }

    private final class RetryAction extends BasicAction {
        public RetryAction() {
            super("Retry", IconLoader.get("/ordermate/images/refresh_icon22.png"), "Starts the accounting export process");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // run() is called directly, so the retries finish in the action's thread before the
            // screen refresh reloads the retry table.
            RetryExportTask retryExportTask = new RetryExportTask();
            retryExportTask.run();
            AccountingExportState.this.screen.refresh();
        }
    }
}
