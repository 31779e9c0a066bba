/*
 * Shows past Scandata trading-day exports in a searchable table and offers three actions on them:
 * export the selected ones again, regenerate the selected ones, or generate every missing day.
 * Each action first runs checkCanExport, which reads the shared LiquorfileConfiguration. Each
 * action then hands the per-day work to ScandataManager. Long runs go through an AbstractTask
 * inside a modal ProgressDialog, and results are summarised by createExportInformation. Every path
 * that passes the configuration check ends in refresh(), which rereads the configuration into the
 * header labels. refresh() uses those labels, so the search panel's createSearchPanel must already
 * have created them.
 */
package norvavex.screens.setup.stock.liquorfile;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import norvavex.NorvaVex;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;

import ordermate.database.integration.LiquorfileConfiguration;
import ordermate.database.misc.TradingDay;
import ordermate.database.searchers.stock.liquorfile.ScandataTradingDayExportSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.dialogs.ProgressDialog;
import ordermate.integration.liquorfile.pricebook.PricebookManager;
import ordermate.integration.liquorfile.scandata.ScandataManager;
import ordermate.integration.liquorfile.scandata.ScandataTradingDayExport;
import ordermate.reports.table.PropertyColumnFormat;

public class ScandataExportState extends AbstractTableState {
    /**
     * Shown in a header label whenever a configuration value is null or blank.
     */
    private static final String NO_VALUE_SET = "No value";
    /**
     * Caps each list in the results dialog. Because the count is compared after an item is
     * appended, up to eleven names can appear before the "more" line.
     */
    private static final int MAX_FILES_TO_DISPLAY = 10;

    /**
     * These labels are created inside the anonymous search panel's createSearchPanel, not here.
     * refresh() writes to them, so they stay null until that panel has been built.
     */
    private JLabel lastExportLabel;
    private JLabel exportDirLabel;
    private JLabel startDateLabel;

    /**
     * Export and Regenerate are registered as selection-dependent actions in init(); Export
     * Missing is not, because it does not use the table selection.
     */
    private BasicAction manualExportAction;
    private BasicAction exportMissingAction;
    private BasicAction regenerateExportAction;

    private ScandataTradingDayExportSearcher searcher;

    /**
     * Shared by all three actions; the anonymous tasks read this field from their background work.
     */
    private ScandataManager scandataManager;

    /**
     * The permission constant and description go to the base state, and the manager must exist
     * before init() wires up the actions that use it.
     */
    public ScandataExportState() {
        super("Scandata Export", AllPermissions.SCANDATA_EXPORT, "Controls for manual export of scandata and previous reports");
        scandataManager = new ScandataManager();
        init();
    }

    @Override
    protected void init() {
        // Guard so that a second call, from this constructor or from the base class, does not
        // create and register the three actions twice.
        if (initCalled) {
            return;
        }

        super.init();

        manualExportAction = new BasicAction("Export", IconLoader.get("/ordermate/images/rightarrow.png"), "Manually export the selected Scandata reports.") {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportPrevious();
            }
        };

        exportMissingAction = new BasicAction("Export Missing", IconLoader.get("/ordermate/images/exportMissing.png"), "Generate and export all Scandata reports that have not already been exported.") {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportMissing();
            }
        };

        regenerateExportAction = new BasicAction("Regenerate", IconLoader.get("/ordermate/images/export_regenerate.png"), "Regenerate and export the selected Scandata reports.") {
            @Override
            public void actionPerformed(ActionEvent e) {
                regeneratePrevious();
            }
        };

        // The order of these calls decides the order in which the actions are registered.
        addSelectionDependentAction(manualExportAction);
        addAction(exportMissingAction);
        addSelectionDependentAction(regenerateExportAction);
    }

    /**
     * Pipeline: configuration check, then pricebook link validation, then the missing-day query, a
     * Yes/No confirmation, the background export and finally a summary. Any early return before
     * the query skips the final refresh().
     */
    private void exportMissing() {
        if (!checkCanExport()) {
            return;
        }

        // Stops the export while any pricebook link is invalid, pointing the user to the Pricebook
        // Linking screen instead of writing files.
        if (!PricebookManager.getInstance().allLinksValid()) {
            StringBuilder SB = new StringBuilder("<html>There appear to be duplicate or invalid Liquorfile ");
            SB.append("IDs.<br><br>Please navigate to Pricebook Linking and select \"Validate\" for more information.</html>");
            JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), SB.toString(), "Cannot Export", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Stays null if the query throws; the error is shown and logged, and the method falls
        // through to refresh() without exporting.
        List missingDays = null;
        try {
            missingDays = scandataManager.determineMissingScandata();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "Error determining missing days:\n" + ex.getMessage(), "Error Exporting Scandata", JOptionPane.WARNING_MESSAGE);
            NorvaVex.LOG.warn("Scandata missing days could not be determined:", ex);
        }

        if (missingDays != null) {
            if (missingDays.size() == 0) {
                JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "There are no missing Trading Day Scandata reports to be exported .");

            } else {
                // The question text changes with the count, e.g. 3 days gives "There are 3
                // Scandata reports to be exported."
                boolean proceed = JOptionPane.showConfirmDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), createProceedQuestion(missingDays), "Proceed with export?", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;

                if (proceed) {
                    // Copied into final locals so the anonymous task can read them. Size feeds
                    // getTotalSubTasks, so the progress bar gets one step per missing day.
                    final int size = missingDays.size();
                    final List<File> exportedFiles = new ArrayList<File>();
                    final List<Date> nonexportedFiles = new ArrayList<Date>();

                    final Iterator days = missingDays.iterator();

                    // Each day either yields a File, which goes into exportedFiles, or a null, and
                    // then its date goes into nonexportedFiles. An exception thrown by
                    // exportScandata is not caught here and ends the loop early.
                    AbstractTask exportTask = new AbstractTask() {
                        @Override
                        public String getName() {
                            return "Export Missing Scandata";
                        }

                        @Override
                        protected int getTotalSubTasks() {
                            return size;
                        }

                        @Override
                        protected void performTask() throws Exception {
                            while (days.hasNext()) {
                                TradingDay nextDay = (TradingDay) days.next();
                                File nextFile = scandataManager.exportScandata(nextDay);

                                if (nextFile != null) {
                                    exportedFiles.add(nextFile);
                                } else {
                                    nonexportedFiles.add(nextDay.getDate());
                                }

                                emitProgress();
                            }
                        }

                    };

                    // Modal dialog that runs the task. Its start() result picks either the full
                    // summary or a generic warning that some files may be missing.
                    ProgressDialog pd = new ProgressDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), true, exportTask);
                    if (pd.start()) {
                        JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), createExportInformation(exportedFiles, nonexportedFiles), "Exported Missing", JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "There was a problem while exporting the data. Some files may not have been exported.", "Error Exporting Missing Data", JOptionPane.WARNING_MESSAGE);
                    }
                }
            }
        }
        // Runs after every path past the configuration and link checks, so the labels and table
        // show the new last-export value.
        refresh();
    }

    /**
     * Builds the plain-text confirmation, with singular wording for exactly one day and the count
     * otherwise.
     */
    private String createProceedQuestion(List missingDays) {
        StringBuilder SB = new StringBuilder("There ");
        if (missingDays.size() == 1) {
            SB.append("is 1 Scandata report ");
        } else {
            SB.append("are ");
            SB.append(missingDays.size());
            SB.append(" Scandata reports ");
        }
        SB.append("to be exported.\nDo you wish to proceed?");

        return SB.toString();
    }

    /**
     * Builds an HTML summary for a JOptionPane, which renders HTML. The heading counts the
     * exported files, then their names are listed. A second section lists the failed entries by
     * toString(), which shows dates from exportMissing and TradingDay objects from the other two
     * actions.
     */
    private String createExportInformation(List<File> exportedFiles, List notExported) {
        StringBuilder SB = new StringBuilder("<html><h3>");
        if (exportedFiles.size() == 1) {
            SB.append("1 file was exported.</h3>");
        } else {
            SB.append(exportedFiles.size());
            SB.append(" files were exported.</h3>");
        }
        SB.append("<ul>");
        // Example: 15 exported files list 11 names; count reaches 11, which is greater than 10, so
        // "4 more..." (15 - 11) is appended and the loop stops.
        int count = 0;
        for (Iterator it = exportedFiles.iterator(); it.hasNext();) {
            count++;
            SB.append("<li>");
            SB.append(((File) it.next()).getName());
            SB.append("</li>");
            if (count > MAX_FILES_TO_DISPLAY) {
                SB.append("<li>");
                SB.append(exportedFiles.size() - count);
                SB.append(" more...</li>");
                break;
            }
        }

        SB.append("</ul>");

        // The failure section and the hint about write permissions and files held open by another
        // application appear only when at least one entry failed.
        if (notExported.size() > 0) {
            SB.append("<h3>There was an problem writing the following:</h3><ul>");
            count = 0;
            for (Iterator it = notExported.iterator(); it.hasNext();) {
                SB.append("<li>");
                SB.append(it.next().toString());
                SB.append("</li>");
                // Same cap as above, but the counter is incremented inside the test.
                if (++count > MAX_FILES_TO_DISPLAY) {
                    SB.append("<li>");
                    SB.append(notExported.size() - count);
                    SB.append(" more...</li>");
                    break;
                }
            }
            SB.append("</ul>Ensure that the logged in user has permissions to write files,<br>");
            SB.append("and that the target files are not opened by another application.");
        }

        SB.append("</html>");
        return SB.toString();
    }

    /**
     * Re-exports the selected rows on the calling thread, with no progress dialog. A null or empty
     * selection only shows a prompt.
     */
    private void exportPrevious() {
        if (!checkCanExport()) {
            return;
        }

        List list = getCentralArea().getAllSelectedObjects();
        if (list != null && list.size() > 0) {
            List<File> exportedFiles = new ArrayList<File>();
            List notExported = new ArrayList();

            ScandataManager manager = scandataManager;

            // An IOException or IllegalArgumentException from one row records its trading day as
            // failed and moves on to the next row. Other exceptions are not caught here.
            for (Iterator it = list.iterator(); it.hasNext();) {
                ScandataTradingDayExport nextExport = (ScandataTradingDayExport) it.next();

                try {
                    File nextFile = manager.exportScandata(nextExport);

                    if (nextFile != null) {
                        exportedFiles.add(nextFile);
                    } else {
                        notExported.add(nextExport.getTradingDay());
                    }
                } catch (IOException ex) {
                    notExported.add(nextExport.getTradingDay());
                } catch (IllegalArgumentException ex) {
                    notExported.add(nextExport.getTradingDay());
                }
            }

            // A warning icon is used as soon as any row failed, otherwise an information icon.
            String message = createExportInformation(exportedFiles, notExported);
            int messageType = JOptionPane.INFORMATION_MESSAGE;
            if (notExported.size() > 0) {
                messageType = JOptionPane.WARNING_MESSAGE;
            }
            JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), message, "Export Results", messageType);
        } else {
            JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "Please select a Scandata report to export first.", "Select a Report", JOptionPane.WARNING_MESSAGE);
        }

        refresh();
    }

    /**
     * Replaces the selected exports with ones built from the current system state. The user must
     * confirm first, and the work then runs as a background task with progress.
     */
    private void regeneratePrevious() {
        if (!checkCanExport()) {
            return;
        }

        // Final so the anonymous task can use it. A null or empty selection is rejected by
        // checkUserConfirmsRegenerate before the task is built.
        final List list = getCentralArea().getAllSelectedObjects();
        if (!checkUserConfirmsRegenerate(list)) {
            return;
        }

        final List<File> exportedFiles = new ArrayList<File>();
        final List notExported = new ArrayList();

        AbstractTask exportTask = new AbstractTask() {
            @Override
            public String getName() {
                return "Regenerating Scandata Exports";
            }

            @Override
            protected int getTotalSubTasks() {
                return list.size();
            }

            @Override
            protected void performTask() throws Exception {
                Iterator it = list.iterator();
                ScandataManager manager = scandataManager;

                File nextFile;
                while (it.hasNext()) {
                    ScandataTradingDayExport nextExport = (ScandataTradingDayExport) it.next();
                    // Any exception from one row is caught and counted as a failure, so one bad
                    // day does not stop the rest from being regenerated.
                    try {
                        nextFile = manager.regenerateScandata(nextExport);

                        if (nextFile != null) {
                            exportedFiles.add(nextFile);
                        } else {
                            notExported.add(nextExport.getTradingDay());
                        }
                    } catch (Exception ex) {
                        notExported.add(nextExport.getTradingDay());
                    }

                    emitProgress();
                }
            }
        };

        // Results are shown only if start() returns true; otherwise a generic warning is shown and
        // the partial lists are dropped.
        ProgressDialog pd = new ProgressDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), true, exportTask);
        if (pd.start()) {
            String message = createExportInformation(exportedFiles, notExported);
            int messageType = JOptionPane.INFORMATION_MESSAGE;
            if (notExported.size() > 0) {
                messageType = JOptionPane.WARNING_MESSAGE;
            }
            JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), message, "Export Results", messageType);
        } else {
            JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "There was a problem while exporting the data. Some files may not have been exported.", "Error Regenerating Export Data", JOptionPane.WARNING_MESSAGE);
        }

        refresh();
    }

    /**
     * Returns false without asking when the selection is null or empty, after prompting the user
     * to select a report. Otherwise it shows a Yes/No warning that the old export is replaced and
     * that time-sensitive columns such as stock on hand may not match. Only Yes returns true.
     */
    private boolean checkUserConfirmsRegenerate(List listToRegenerate) {
        if (listToRegenerate != null && listToRegenerate.size() != 0) {

            StringBuilder SB = new StringBuilder("<html><h3>Regenerate ");
            if (listToRegenerate.size() != 1) {
                SB.append(listToRegenerate.size());
                SB.append(" Exports");
            } else {
                SB.append("an Export");
            }
            SB.append("</h3>");
            SB.append("Regenerating and export will remove the current export and its data,");
            SB.append("<br>and replace it with one generated from the current system state.<br>");
            SB.append("Time sensitive columns such as quantity in stock may not report correctly.<br><br>");

            SB.append("<b>Do you wish to proceed?</b></html>");

            int response = JOptionPane.showConfirmDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), SB.toString(),
                    "Confirm Regenerate", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            return (response == JOptionPane.YES_OPTION);
        } else {
            JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "Please select a Scandata report to export first.", "Select a Report", JOptionPane.WARNING_MESSAGE);
            return false;
        }
    }

    /**
     * Rereads the configuration singleton every time, so changes made elsewhere show up here
     * before the base class refreshes the table.
     */
    @Override
    public void refresh() {
        LiquorfileConfiguration config = LiquorfileConfiguration.getInstance();

        exportDirLabel.setText(makeNice(config.getScandataExportDir()));
        startDateLabel.setText(makeNice(config.getScandataStartDate()));
        lastExportLabel.setText(makeNice(config.getScandataLastExport()));

        super.refresh();
    }

    /**
     * Null or whitespace-only values become "No value"; anything else, a Date for example, shows
     * its toString().
     */
    private String makeNice(Object toMakeNice) {
        if (toMakeNice == null || toMakeNice.toString().trim().length() == 0) {
            return NO_VALUE_SET;
        }

        return toMakeNice.toString();
    }

    @Override
    protected TableStateCentralArea createCentralArea() {

        // The first column reads the export's trading day and then that day's date through a
        // chained property accessor. The other two columns read the exported flag and the file
        // name directly.
        ColumnTableFormat columnFormat = new ColumnTableFormat(
                new PropertyColumnFormat[]{
                    new PropertyAccessorColumnFormat("Trading Day", ScandataTradingDayExport.Properties.TRADING_DAY,
                    TradingDay.Properties.DATE),
                    new PropertyColumnFormat("Was Exported?", ScandataTradingDayExport.Properties.EXPORTED),
                    new PropertyColumnFormat("Filename", ScandataTradingDayExport.Properties.FILENAME),});

        PersistentObjectTable table = new PersistentObjectTable(getObjectList(), columnFormat);

        return table;
    }

    //override to implement the NorvaVexSearchFactory for your object type.
    @Override
    protected NorvaVexObjectSearch createSearchPanelFactory() {
        // Anonymous search for the table. Its own searcher field is assigned in createSearchPanel
        // and is separate from the outer class's searcher field.
        return new ObjectPropertySearch(ScandataTradingDayExport.class) {
            private DateRangeSearchField dateRange;
            // Refreshes this search panel; the date range field below also gets a second refresh
            // action aimed at the state's search factory.
            private RefreshAction refresh = new RefreshAction(this);
            private ScandataTradingDayExportSearcher searcher;

            // Resets the date range to the span from three months ago up to the current time.
            @Override
            public void resetSearch() {
                dateRange.getDateRangePanel().setDates(DateTimeUtils.getThreeMonthsAgoCal().getTime(),
                        Calendar.getInstance().getTime());
            }

            // Also creates the three header labels the outer class writes in refresh(), so this
            // must run before refresh().
            @Override
            public JPanel createSearchPanel() {
                FieldPanelBuilder builder = new FieldPanelBuilder();
                // The cast depends on constructPropertySearcher below returning a
                // ScandataTradingDayExportSearcher.
                searcher = (ScandataTradingDayExportSearcher) super.getPropertySearcher();

                builder.addSeparator("Export Information");

                builder.addRow("Start Date: ", startDateLabel = new JLabel());
                builder.addRow("Last Export: ", lastExportLabel = new JLabel());
                builder.addRow("Export Directory: ", exportDirLabel = new JLabel());

                builder.addSeparator("Filter");

                // Bound to the searcher's date filter as a ranged filter, with a default start
                // three months back.
                dateRange = new DateRangeSearchField("Range", (IRangedQuerySearchFilter) searcher.getDateFilter(), DateTimeUtils.getThreeMonthsAgoCal().getTime(), refresh);
                dateRange.addAction(new RefreshAction(ScandataExportState.this.getSearchFactory()));
                dateRange.getDateRangePanel().setName("dateRange");
                builder.addRow("Date Range", dateRange.getDateRangePanel());
                addSearchField(dateRange);

                return builder.getPanel();
            }

            @Override
            public ObjectQuerySearcher<ScandataTradingDayExport> constructPropertySearcher() {
                return new ScandataTradingDayExportSearcher();
            }
        };
    }

    /**
     * Export needs an export directory and customer name that are not blank, a Liquorfile ID
     * greater than zero, and a start date. If any is missing, one dialog lists every missing item
     * and false is returned.
     */
    private boolean checkCanExport() {
        boolean fine = false;

        LiquorfileConfiguration config = LiquorfileConfiguration.getInstance();
        String dir = config.getScandataExportDir();
        Integer ID = config.getLiquorfileId();
        String name = config.getLiquorfileCustomerName();
        Date start = config.getScandataStartDate();

        // Example: directory "C:\out", ID 0, a valid name and a start date gives false, and only
        // the "No Liquorfile ID" line is shown.
        fine = dir != null && dir.trim().length() > 0
                && ID != null && ID > 0
                && name != null && name.trim().length() > 0
                && start != null;

        if (!fine) {
            StringBuilder SB = new StringBuilder("<html><h3>A Scandata Export cannot be performed</h3>");
            SB.append("Exporting cannot occur because <ul>");
            if (dir == null || dir.trim().length() == 0) {
                SB.append("<li>No export directory has been set.</li>");
            }
            if (start == null) {
                SB.append("<li>No start date has been set.</li>");
            }
            if (name == null || name.trim().length() == 0) {
                SB.append("<li>No Liquorfile name has been set.</li>");
            }
            if (ID == null || ID <= 0) {
                SB.append("<li>No Liquorfile ID has been set.</li>");
            }
            SB.append("</ul>Contact Ordermate for further help.</html>");

            JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), SB.toString(), "Cannot Export", JOptionPane.WARNING_MESSAGE);
        }

        return fine;
    }

    /**
     * Declares the persistent type this table shows, matching the search and the column
     * properties.
     */
    @Override
    protected Class getDisplayingType() {
        return ScandataTradingDayExport.class;
    }
}
