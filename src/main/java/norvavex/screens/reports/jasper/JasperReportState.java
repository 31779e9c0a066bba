/*
 * Shows a JasperReports print in an embedded viewer, with a toolbar, a no-results panel, printing
 * and CSV export. The first onStart builds the screen once, and each onStart with an idle provider
 * passes the user as the OM_USER parameter and marks the provider busy. A refresh on the event
 * thread opens a modeless progress dialog and starts a ReportLoader that fills the print in the
 * background; a newer loader cancels and then waits for the one it replaces. When a loader
 * completes, it loads any print with pages into the shared controller, clears the provider's busy
 * flag, hides the dialog and shows either the report or the no-results panel.
 */
package norvavex.screens.reports.jasper;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.io.File;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.fill.JRFillInterruptedException;
import net.sf.jasperreports.engine.print.JRPrinterAWT;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.swing.JRViewerEvent;
import net.sf.jasperreports.swing.JRViewerListener;
import net.sf.jasperreports.swing.JRViewerPanel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.OrderMate;
import ordermate.database.reports.maker.ConfigurableReportMaker;
import ordermate.database.users.Permission;
import ordermate.reports.dynamicjasper.reportbuilder.ReportProvider;
import ordermate.reports.impl.ErrorReportProvider;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class JasperReportState extends BasicNorvaVexState
        implements JRViewerListener {

    public static final String NO_RESULTS_LABEL =
            "There are no results for the report criteria.";
    private final JRViewerController controller;
    private ReportProvider reportProvider;
    private ReportLoader reportLoader;
    private JPanel reportPanel =
            new JPanel(new BorderLayout());
    private JPanel emptyPanel = new JPanel();
    private final JasperToolbarFactory toolbarFactory;
    private JScrollPane viewerScrollPane;
    /**
     * Static, so one chooser is shared by every instance. It is non-null only while gotCsv's save
     * dialog is up, which is the only time getChooser can return it.
     */
    private static JFileChooser chooser = null;

    static public JFileChooser getChooser() {
        return chooser;
    }

    public JasperReportState(
            ReportProvider provider,
            String stateName,
            Permission permission,
            String description) {
        super(stateName, permission, description);
        emptyPanel.add(new JLabel(NO_RESULTS_LABEL));
        // Called during construction, so a subclass override runs before that subclass's own
        // fields are set and must not rely on them yet.
        this.toolbarFactory = createJasperToolbarFactory();
        // The refresh action starts toggled off; setReportProvider or onStart toggles it on once
        // there is a provider.
        this.toggleDefaultAction(getRefreshAction(), false);
        this.controller = new JRViewerController(Locale.getDefault(), null);
        this.controller.addListener(this);
        this.reportProvider = provider;
        setScreenPanel(new JPanel(new BorderLayout()));
    }

    public void setReportProvider(ReportProvider provider) {
        this.reportProvider = provider;
        if (reportProvider != null) {
            toggleDefaultAction(getRefreshAction(), true);
            // Marking the provider busy here makes the next onStart skip adding OM_USER and
            // re-marking, until a finished load clears the flag.
            reportProvider.setBusy(true);
        } else {
            toggleDefaultAction(getRefreshAction(), false);
        }
    }

    @Override
    public boolean supportsPrint() {
        return true;
    }

    @Override
    public void doPrintAction() {
        Dialogs.showProgressDialog(new AbstractTask() {
            @Override
            public String getName() {
                return "Printing...";
            }

            @Override
            protected int getTotalSubTasks() {
                return 0;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void performTask() throws Exception {
                try {
                    JasperPrint toPrint = getJasperPrint();
                    // Prints from the first to the last page index with the print dialog shown;
                    // with five pages that is 0 to 4. Any failure, including a null print when no
                    // provider is set, is logged and not rethrown.
                    JRPrinterAWT.printPages(toPrint, 0, toPrint.getPages().size() - 1, true);
                } catch (Exception e) {
                    OrderMate.LOG.error("Failed to invoke print on jasper report!", e);
                }
            }
        });
    }

    public JasperPrint getJasperPrint() throws JRException {
        // Called on the loader's background thread as well as from the print task. With no
        // provider it returns null, which the loader treats as nothing to show.
        return reportProvider == null ? null : reportProvider.getReportPrint();
    }

    /**
     * @return the controller
     */
    public final synchronized JRViewerController getController() {
        return controller;
    }

    protected JasperToolbarFactory createJasperToolbarFactory() {
        return new JasperToolbarFactory();
    }

    @Override
    protected void init() {
        // onStart calls init every time, so this guard keeps the viewer, toolbar and panels from
        // being added again.
        if (isFirstRun()) {
            super.init();
            final JPanel viewerPanel = new JRViewerPanel(controller);
            // Only the starting zoom; each load that finds pages calls fitWidth afterwards.
            controller.setZoomRatio(0.75F);
            this.viewerScrollPane = getScrollPaneFromViewer(viewerPanel);
            Signal csvSignal = Signals.createSignal();
            // The method is named by string here, so this literal must follow any rename of
            // gotCsv.
            csvSignal.connect(this, "gotCsv");
            getScreenPanel().add(toolbarFactory.createToolbarPanel(controller, csvSignal), BorderLayout.NORTH);
            getReportPanel().add(viewerPanel, BorderLayout.CENTER);
            // Until a load finds pages, the no-results panel stands in for the viewer.
            getReportPanel().setVisible(false);
            emptyPanel.setVisible(true);
            getScreenPanel().add(getReportPanel(), BorderLayout.CENTER);
            getScreenPanel().add(emptyPanel, BorderLayout.SOUTH);

        }
    }

    protected JasperToolbarFactory getToolbarFactory() {
        return toolbarFactory;
    }

    public void gotCsv() {
        try {
            chooser = new JFileChooser();
            chooser.setAcceptAllFileFilterUsed(false);
            FileNameExtensionFilter filter = new FileNameExtensionFilter("Excel Documents", "csv");
            chooser.addChoosableFileFilter(filter);
            int response = chooser.showSaveDialog(null);
            if (response == JFileChooser.APPROVE_OPTION) {
                File file = chooser.getSelectedFile();
                // The CSV comes from the provider's tabulated results, not from the pages shown in
                // the viewer.
                String csv = ConfigurableReportMaker.createCsv(ConfigurableReportMaker.tabulateResults(reportProvider, null));
                StringUtils.writeTextToFile(file, csv);
            }
        } catch (Exception ex) {
            OrderMate.LOG.error("Cannot create sample", ex);
        } finally {
            // Cleared on every path, including a cancelled dialog and a failed write, so
            // getChooser returns null outside the dialog.
            chooser = null;
        }
    }

    /**
     * @return the reportPanel
     */
    private JPanel getReportPanel() {
        return reportPanel;
    }

    /**
     * @return the emptyPanel
     */
    private JPanel getEmptyPanel() {
        return emptyPanel;
    }

    protected void setNoResultText(String text) {
        // Only the first label is changed; the constructor puts a single label in this panel.
        for (Component comp : getEmptyPanel().getComponents()) {
            if (comp instanceof JLabel) {
                ((JLabel) comp).setText(text);
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        init();
        // The OM_USER parameter is added before the provider is marked busy, so it is in place for
        // the next load.
        if (reportProvider != null && !reportProvider.isBusy()) { //prevent refresh when already busy
            reportProvider.addParam("OM_USER", getUser());
            toggleDefaultAction(getRefreshAction(), true);
            reportProvider.setBusy(true);
        }
        toolbarFactory.refreshSearchOptions();
        super.onStart();
    }

    @Override
    public void refresh() {
        super.refresh();
        displayReport();
    }

    /**
     * Safe for use on EDT only. Will allow the report to load in the background
     * then display it. It will also display a progress dialog until
     * it has loaded.
     */
    public final void displayReport() {
        // Without an application frame nothing is loaded, and the provider's busy flag is left as
        // it was.
        if (GuiApp.getAppComplex().getApplicationFrame().getFrame() == null) {
            return;
        }
        Dialog progressDialog = getProgressDialog();
        loadReportIntoController(progressDialog);
    }

    /**
     * @return the reportProvider
     */
    protected final ReportProvider getProvider() {
        return reportProvider;
    }

    /**
     * Must only be called from EDT.
     */
    private Dialog getProgressDialog() {
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("Was expecting EDT");
        }
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        // Built with the two-argument JDialog constructor, the dialog is modeless, so showing it
        // does not block the call to execute that follows.
        JDialog dialog = new JDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "Loading report");
        dialog.setSize(100, 50);
        dialog.setLocationRelativeTo(GuiApp.getAppComplex().getApplicationFrame().getFrame());
        dialog.getContentPane().add(bar);
        dialog.pack();
        return dialog;
    }

    public void loadReportIntoController() {
        loadReportIntoController(null);
    }

    protected void loadReportIntoController(Dialog progressDialog) {
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("Should only be called from EDT");
        }

        synchronized (this) {
            // The replacement is given the still-running loader before cancel(true) interrupts it,
            // so its background work waits for the old fill to stop rather than running beside it.
            if (reportLoader != null && !reportLoader.isDone() && !reportLoader.isCancelled()) {
                ReportLoader newReportLoader = new ReportLoader(progressDialog, reportLoader);
                reportLoader.cancel(true);
                this.reportLoader = newReportLoader;
            } else {
                // A finished or cancelled predecessor is still passed on; its waitTillFinish waits
                // only if its work is still running, as a cancelled one's may be.
                this.reportLoader = new ReportLoader(progressDialog, reportLoader);
            }
        }

        if (progressDialog != null) {
            progressDialog.setVisible(true);
        }
        reportLoader.execute();
    }

    class ReportLoader extends SwingWorker<JasperPrint, Object> {

        private final Dialog progressDialog;
        /**
         * Written in done on the event thread; hasPages reads it.
         */
        private volatile JasperPrint print;
        /**
         * Set only while doInBackground runs, so waitTillFinish knows whether there is work to
         * wait for.
         */
        private Thread activeThread;
        private ReportLoader oldReportLoader;
        /**
         * Counted down once, when doInBackground ends by any path.
         */
        private final CountDownLatch finished = new CountDownLatch(1);

        protected ReportLoader(Dialog dialog, ReportLoader reportLoader) {
            this.progressDialog = dialog;
            this.oldReportLoader = reportLoader;
        }

        /**
         * Blocks until this loader's background work has finished,
         * if it is still running.
         */
        public void waitTillFinish() {
            try {
                if (activeThread != null) {
                    try {
                        // A worker thread stays alive in the pool after its task, so the end of
                        // the work is awaited rather than the end of the thread.
                        finished.await();
                    } catch (InterruptedException ie) {
                        // An interrupt, such as cancel(true) on the waiting loader, ends the wait
                        // early and is only logged.
                        OrderMate.LOG.warn("JasperReportState#waitTillFinish - Active thread is interrupted.");
                    }
                }
            } finally {
                activeThread = null;
            }
        }

        @Override
        public JasperPrint doInBackground() {
            activeThread = Thread.currentThread();
            // Waiting here keeps two fills of the same provider from overlapping.
            if (oldReportLoader != null) {
                oldReportLoader.waitTillFinish();
                oldReportLoader = null;
            }
            try {
                return getJasperPrint();

            } catch (JRException ex) {
                // An interrupted fill, as after cancel(true), yields null so nothing is shown. Any
                // other error yields the error report print instead.
                if (ex.getCause() instanceof JRFillInterruptedException) {
                    //do nothing, do not load anything.
                } else {
                    OrderMate.LOG.error("Could not load jasper report into state controller", ex);
                    return ErrorReportProvider.getJasperPrint();
                }
            } finally {
                activeThread = null;//the actual job is finished.
                oldReportLoader = null;//release old report reloader.
                finished.countDown();
            }
            return null;
        }

        private boolean hasPages() {
            if (print == null) {
                return false;
            }
            return print.getPages().size() > 0;
        }

        @Override
        protected void done() {
            /*
             * Dispatch back to the event dispatch thread
             */
            try {
                // For a cancelled loader, get throws CancellationException, so done returns early
                // after the finally block has cleared busy and hidden the dialog, leaving the
                // panels as they were.
                print = get();
                // A print with no pages is not loaded, so the controller keeps its previous
                // report, which the panel toggle below then hides.
                if (print != null && hasPages()) {
                    controller.loadReport(print);
                    controller.setPageIndex(0);
                    controller.fitWidth();
                    controller.refreshPage();
                }
            } catch (ExecutionException e) {
                OrderMate.LOG.error("Error in jasper reports swing worker", e);
            } catch (InterruptedException ie) {
                OrderMate.LOG.error("Error in jasper reports swing worker", ie);
                return;
            } catch (CancellationException ce) {
                OrderMate.LOG.error("Error in jasper reports swing worker", ce);
                return;
            } catch (Exception ex) {
                OrderMate.LOG.error("Error in jasper reports swing worker", ex);
                return;
            } finally {
                // Cleared on every path, so a later onStart can mark the provider busy again.
                reportProvider.setBusy(false);
                // Close the dialog regardless of what has happened
                cleanupProgressDialog();
            }
            // After an ExecutionException, print is still null, so the no-results panel is shown.
            boolean showReport = hasPages();
            getReportPanel().setVisible(showReport);
            getEmptyPanel().setVisible(!showReport);
            getScreenPanel().doLayout();
            getScreenPanel().invalidate();
        }

        private void cleanupProgressDialog() {
            if (progressDialog != null) {
                progressDialog.setVisible(false);
            }
        }
    }

    private JScrollPane getScrollPaneFromViewer(JPanel viewer) {
        // Returns the viewer's first direct JScrollPane child, or null if it has none, which
        // viewerEvent allows for.
        for (Component comp : viewer.getComponents()) {
            if (comp instanceof JScrollPane) {
                return (JScrollPane) comp;
            }
        }
        return null;
    }

    @Override
    public void viewerEvent(JRViewerEvent jrve) {
        // scroll back to the top of the page
        if (jrve.getCode() == 3 && viewerScrollPane != null) {
            viewerScrollPane.getVerticalScrollBar().setValue(0);
        }
    }
}
