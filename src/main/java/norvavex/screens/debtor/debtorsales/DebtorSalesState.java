/*
 * Registers a "Debtor Sales" screen around a report panel and adds three toolbar actions: invoice
 * statement, activity statement and refresh. Signals from the panel decide which actions are
 * enabled and whether an edited sale is saved. The two statement actions send their reports to
 * printReport, which generates them on a background thread and opens a viewer on the event thread.
 */
package norvavex.screens.debtor.debtorsales;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.reports.PrintDataReport;
import au.com.ordermate.util.Price;
import au.com.ordermate.util.image.IconLoader;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.activitystatement.ActivityStatement;
import ordermate.database.finance.debtors.transactions.DebtorSale;
import ordermate.database.users.AllPermissions;
import ordermate.reports.printing.ActivityStatementReport;
import ordermate.reports.printing.StatementReport;

/**
 * This state shows debtor sales and transactions and prints
 * invoice and activity statements for the selected debtor.
 */
public class DebtorSalesState extends BasicNorvaVexState {
    private DebtorReportPanel reportPanel;
    private PrintStatementAction statementAction = new PrintStatementAction();
    private PrintActivityStatementAction activityStatementAction = new PrintActivityStatementAction();
    private RefreshAction refreshAction = new RefreshAction();
    /**
     * Shared by every instance and used by printReport to show and clear the busy state of the
     * application frame.
     */
    private static Cursor busy = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    private static Cursor done = Cursor.getDefaultCursor();

    /**
     * The panel must exist before its signals are connected and before setDebtor; the final
     * setDebtor(null) starts all three actions disabled.
     */
    public DebtorSalesState() {
        super("Debtor Sales", AllPermissions.DEBTOR_ORDER_DETAILS, "View and print debtor sales and transactions");
        reportPanel = new DebtorReportPanel();
        reportPanel.debtorSaleEdited.connect(this, "gotDebtorSaleEdited");
        reportPanel.debtorSelected.connect(this, "gotDebtor");
        reportPanel.allDebtorsSelected.connect(this, "gotAllDebtors");
        setScreenPanel(reportPanel);
        addAction(statementAction);
        addAction(activityStatementAction);
        addAction(refreshAction);
        setDebtor(null);
    }

    /**
     * Without DEBTOR_EDIT_DETAILS the user is warned and the panel is refreshed instead of saved;
     * otherwise the sale is saved with saveChild.
     */
    public void gotDebtorSaleEdited(DebtorSale sale) {
        if (!getUser().hasPermission(AllPermissions.DEBTOR_EDIT_DETAILS)) {
            Dialogs.showWarningDialog("You do not have permission", "You do not have permission to edit the details of this debtor");
            refresh();
            return;
        }
        sale.saveChild();
    }

    /**
     * Ticking All Debtors disables both statement actions and enables refresh. Clearing it
     * disables refresh and leaves the statement actions as they were.
     */
    public void gotAllDebtors(Boolean allDebtors) {
        if (Boolean.TRUE.equals(allDebtors)) {
            statementAction.setEnabled(false);
            activityStatementAction.setEnabled(false);
        }
        refreshAction.setEnabled(allDebtors);
    }

    /**
     * Enables the three actions only for a non-null debtor, then passes the debtor on to the
     * panel.
     */
    public void setDebtor(AbstractDebtor d) {
        statementAction.setEnabled(d != null);
        activityStatementAction.setEnabled(d != null);
        refreshAction.setEnabled(d != null);
        reportPanel.setDebtor(d);
    }

    /**
     * The panel already holds the chosen debtor, so this only updates which actions are enabled.
     */
    public void gotDebtor(AbstractDebtor debtor) {
        statementAction.setEnabled(debtor != null);
        activityStatementAction.setEnabled(debtor != null);
        refreshAction.setEnabled(debtor != null);
    }

    public void refresh() {
        reportPanel.refresh();
    }

    public boolean supportsRefresh() {
        return true;
    }

    private class PrintStatementAction extends BasicAction {
        public PrintStatementAction() {
            super("Print Invoice Statement", IconLoader.get("/ordermate/images/print_icon22.png"));
        }

        /**
         * Prints only the debtor's unpaid sales; with none it shows an error dialog and prints
         * nothing.
         */
        public void actionPerformed(ActionEvent e) {
            AbstractDebtor debtor = reportPanel.getDebtor();
            if (debtor != null) {
                List salesToPrint = debtor.getUnpaidSales();
                if (salesToPrint.size() == 0) {
                    JOptionPane errorPane = new JOptionPane("No outstanding sales.  There is no statement to print.", JOptionPane.ERROR_MESSAGE);
                    JDialog dialog = errorPane.createDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "No outstanding sales");
                    dialog.setVisible(true);
                }
                else {
                    StatementReport report = new StatementReport(salesToPrint, Price.ZERO, "/ordermate/reports/printing/StatementPrintDataReport.jrxml");
                    printReport(report);
                }
            }
        }
    }

    /**
     * Report generation runs off the event thread. The viewer dialog is built through invokeLater,
     * and the finally block restores the cursor whether generation succeeds or fails.
     */
    protected void printReport(final PrintDataReport report) {
        GuiApp.getAppComplex().getApplicationFrame().getFrame().setCursor(busy);
        // The thread is named after the state's getName().
        new Thread(new Runnable() {
            public void run() {
                try {
                    report.generate();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            JDialog reportDisplay = new JDialog();
                            reportDisplay.setContentPane(report.getReportViewer());
                            reportDisplay.setSize(800, 600);
                            reportDisplay.setVisible(true);
                        }
                    });
                }
                catch (Exception ex) {
                    NorvaVex.LOG.error("Error trying to print the report.", ex);
                }
                finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            GuiApp.getAppComplex().getApplicationFrame().getFrame().setCursor(done);
                        }
                    });
                }

            }
        }, getName()).start();
    }

    private class PrintActivityStatementAction extends BasicAction {
        private final DateRangeDialog dates =
            new DateRangeDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "Activity Statement", enabled);

        public PrintActivityStatementAction() {
            super("Print Activity Statement", IconLoader.get("/ordermate/images/print_icon22.png"));
        }

        public void actionPerformed(ActionEvent e) {
            AbstractDebtor debtor = reportPanel.getDebtor();
            if (debtor != null) {
                // A false result from the date range dialog stops here without building a report.
                if (!dates.start()) {
                    return;
                }
                final ActivityStatementReport report = new ActivityStatementReport();
                // The statement covers the chosen debtor over the start and end dates from the
                // dialog.
                final ActivityStatement stmt = new ActivityStatement(debtor, dates.getStartDate(), dates.getEndDate());
                report.setStatement(stmt);
                printReport(report);
            }
        }
    }

    private class RefreshAction extends BasicAction {
        public RefreshAction() {
            super("Refresh", IconLoader.get("/ordermate/images/refresh_icon22.png"), "Refresh");
        }

        public void actionPerformed(ActionEvent e) {
            // Calls the outer refresh() explicitly, since an unqualified refresh() would resolve
            // to a member of this action if one existed.
            DebtorSalesState.this.refresh();
        }
    }
}
