/*
 * Runs the setup screen for custom reports: a table of reports showing title, subtitle, landscape,
 * default period and parent, with rows edited through CustomReportEditor. Preview and Export act
 * on the selected row via getSelectedReport, which warns and returns null when no row is selected.
 * Export and Import share two serializers: the legacy CustomReportIO and PersistentObjectIO, the
 * newer form. Import tries the newer form first and falls back to the legacy one. Reload asks the
 * custom report manager to rebuild its cache of file-based reports.
 */
package norvavex.screens.setup.configuration.report.custom;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.view.JasperViewer;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.reports.custom.CustomReportStateHelper;

import ordermate.OrderMate;
import ordermate.database.io.PersistentObjectIO;
import ordermate.database.reports.config.custom.CustomReport;
import ordermate.database.reports.config.custom.CustomReportIO;
import ordermate.database.reports.config.custom.CustomReportProvider;
import ordermate.database.reports.config.custom.compiler.CustomReportCompiler;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class CustomReportSetupState extends AbstractEditableTableState<CustomReport>
{
    /**
     * Legacy fixed-format reader and writer, used when the user picks "Legacy" on export and as
     * the fallback on import.
     */
    private final CustomReportIO io = new CustomReportIO();
    /**
     * Newer-format reader and writer, used for every export not marked "Legacy" and tried first on
     * import.
     */
    private final PersistentObjectIO<CustomReport> newIO = new PersistentObjectIO<>();

    public CustomReportSetupState()
    {
        // Preview and Export are registered as selection-dependent because both need a selected
        // report; Import and Reload do not.
        addSelectionDependentAction(new PreviewAction());
        addSelectionDependentAction(new ExportAction());
        addAction(new ImportAction());
        addAction(new RefreshTransientReportsAction());
    }

    @Override
    protected ObjectEditor<CustomReport> createObjectEditor()
    {
        return new CustomReportEditor();
    }

    @Override
    public String getTypeName()
    {
        return "Custom Report";
    }

    @Override
    protected TableStateCentralArea<CustomReport> createCentralArea()
    {
        final ColumnTableFormat format = new ColumnTableFormat(
                new ColumnFormat[] {
                    new PropertyColumnFormat(CustomReport.Properties.TITLE),
                    new PropertyColumnFormat(CustomReport.Properties.SUB_TITLE),
                    new PropertyColumnFormat(CustomReport.Properties.LANDSCAPE),
                    new PropertyColumnFormat(CustomReport.Properties.DEFAULT_PERIOD),
                    new PropertyColumnFormat(CustomReport.Properties.PARENT)
                });

        final PersistentObjectTable<CustomReport> table = new PersistentObjectTable<>(getObjectList(),
                format);
        table.getTable().setName("CustomReportsTable");
        return table;
    }

    @Override
    protected Class<CustomReport> getDisplayingType()
    {
        return CustomReport.class;
    }

    @Override
    protected CustomReport createNewObject()
    {
        // A null parent makes the new report a top-level one, unlike sub-reports, which are
        // created with their parent report.
        CustomReport report = new CustomReport("New Custom Report", null);
        return report;
    }

    /**
     * Protected so a subclass can supply another compiler; Preview gets its compiler only through
     * this method.
     */
    protected CustomReportCompiler createCompiler(CustomReport report)
    {
        return new CustomReportCompiler(report);
    }

    /**
     * The action word is placed in the prompt text. Callers must check for null, which is returned
     * after the dialog when no row is selected.
     */
    private CustomReport getSelectedReport(String action)
    {
        CustomReport selectedReport = getCentralArea().getSelectedObject();
        if (selectedReport == null)
        {
            Dialogs.showInfoDialog("No Report", "Please select a report before pressing " + action);
        }

        return selectedReport;
    }

    class PreviewAction extends AbstractAction
    {
        /**
         * Starts at the moment the action is created and then keeps the last successfully parsed
         * date, so the next preview offers it again.
         */
        private Date lastPreview = new Date();

        PreviewAction()
        {
            super("Preview", IconLoader.get("/ordermate/images/view_report.png"));
        }

        @Override
        public void actionPerformed(final ActionEvent e)
        {
            CustomReport selectedReport = getSelectedReport("preview");
            if (selectedReport != null)
            {
                // Ask for date to preview
                final DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                String output = format.format(lastPreview);

                String input = JOptionPane.showInputDialog(getCentralArea().getComponent(), "Please select a date to preview", output);

                // A null input means the dialog was cancelled, and nothing is previewed.
                if (input != null)
                {

                    try
                    {
                        Date newDate = format.parse(input);
                        lastPreview = newDate;
                    }
                    catch (Exception ex)
                    {
                        // On a parse failure lastPreview keeps its earlier value and the preview
                        // still runs with it. SimpleDateFormat is lenient by default, so an
                        // out-of-range day such as 32 rolls into the next month instead of
                        // failing.
                        OrderMate.LOG.error("Using default since I cannot parse " + input);
                    }

                    // Create compiler
                    CustomReportCompiler compiler = createCompiler(selectedReport);
                    // The preview always uses the daily period adapter together with the single
                    // chosen date.
                    compiler.setPeriodReportAdapter(PeriodReportAdapter.DAILY);
                    compiler.setReportDate(lastPreview);

                    // Create the report and view it
                    CustomReportProvider provider = new CustomReportProvider(compiler);
                    try
                    {
                        // The provider wraps this same compiler, so compiling must happen before
                        // getReportPrint is called.
                        compiler.compileReport();

                        // The false argument keeps the application running when the viewer window
                        // is closed.
                        final JasperViewer viewer = new JasperViewer(provider.getReportPrint(), false);
                        viewer.setVisible(true);
                    }
                    catch (JRException ex)
                    {
                        OrderMate.LOG.error("Cannot preview report", ex);
                        Dialogs.showWarningDialog("Cannot show report", "There was an error showing the report, please see the logs.");
                    }
                }
            }
        }
    }

    private final class ExportAction extends AbstractAction
    {
        /**
         * One chooser is kept per action, so it remembers the directory between exports.
         */
        final JFileChooser chooser = new JFileChooser();

        ExportAction()
        {
            super("Export", IconLoader.get("/ordermate/images/rightarrow.png"));
        }

        @Override
        public void actionPerformed(final ActionEvent e)
        {
            CustomReport selectedReport = getSelectedReport("export");
            if (selectedReport != null)
            {
                // ask whether legacy or new exporting ...
                String option = (String) Dialogs.showOptionDialog("XML or Fixed?", "Do you wish to export using the new XML form (recommended) or the old fixed (for legacy only)?", Arrays.asList("XML", "Legacy"));

                try
                {
                    // The format question comes first. Cancelling the save dialog ends the export
                    // without writing anything.
                    int responseVal = chooser.showSaveDialog(getScreenPanel());
                    if (responseVal == JFileChooser.APPROVE_OPTION)
                    {

                        String file = chooser.getSelectedFile().getAbsolutePath();
                        // A name without a dot gets ".rep", so "report" becomes "report.rep" while
                        // "report.xml" stays unchanged. The check covers the whole absolute path.
                        if (!file.contains("."))
                        {
                            file += ".rep";
                        }

                        FileOutputStream output = new FileOutputStream(file);
                        // Only the exact answer "Legacy" selects the old writer, so closing the
                        // option dialog without an answer also exports in the newer form.
                        if ("Legacy".equals(option))
                        {
                            io.writeCustomReport(selectedReport, output);
                        }
                        else
                        {
                            newIO.writeOut(selectedReport, output);
                        }
                        output.flush();
                        output.close();
                        Dialogs.showMessageDialog("Successfully Exported", "Report exported successfully.");
                    }
                }
                catch (Exception ex)
                {
                    // Any failure in choosing the file, opening it or writing to it ends up here:
                    // it is logged with the report title and a warning is shown.
                    OrderMate.LOG.error("Cannot export report " + selectedReport.getTitle(), ex);
                    Dialogs.showWarningDialog("Cannot export report", "There was an error exporting the report, please see the logs.");
                }
            }
        }

    }

    private final class ImportAction extends BasicAction
    {
        final JFileChooser chooser = new JFileChooser();

        public ImportAction()
        {
            super("Import",
                    IconLoader.get("/ordermate/images/button_import.png"),
                    "Import existing report."
            );
        }


        @Override
        public void actionPerformed(final ActionEvent e)
        {
            // Cancelling the open dialog leaves the screen unchanged.
            int responseVal = chooser.showOpenDialog(getScreenPanel());
            if (responseVal == JFileChooser.APPROVE_OPTION)
            {

                // The report stays null unless one of the two readers succeeds, and that decides
                // below whether anything is saved. bin is kept outside the try blocks so it can be
                // closed after a successful read.
                CustomReport report = null;
                FileInputStream bin = null;
                try
                {
                    bin = new FileInputStream(chooser.getSelectedFile());
                    report = newIO.readIn(bin);

                }
                catch (Exception ex)
                {
                    // The first stream is closed and a fresh one is opened so that the legacy
                    // reader starts at the beginning of the file, whatever the newer reader had
                    // already consumed.
                    OrderMate.LOG.error("Cannot read in custom report with XML Scanner. Trying old skool", ex);
                    try
                    {
                        if (bin != null)
                        {
                            bin.close();
                            bin = null;
                        }
                        bin = new FileInputStream(chooser.getSelectedFile());
                        report = io.readIn(bin);
                    }
                    catch (Exception exc)
                    {
                        OrderMate.LOG.error("Cannot import report ", exc);
                        // Both formats failed, so the stream is closed here and report stays null.
                        if (bin != null)
                        {
                            try
                            {
                                bin.close();
                                bin = null;
                            }
                            catch (Exception exception)
                            {
                                OrderMate.LOG.error("Cannot close FileInputStream ", exception);
                            }
                        }
                        Dialogs.showWarningDialog("Cannot import report", "There was an error importing the report, please see the logs.");
                    }
                }

                if (report != null)
                {
                    // The imported report is saved before the list is refreshed, so the refresh
                    // shows it as a new row.
                    report.save();
                    try
                    {
                        // After a successful read the stream is still open and is closed only at
                        // this point.
                        if (bin != null)
                        {
                            bin.close();
                            bin = null;
                        }
                    }
                    catch (Exception exception)
                    {
                        OrderMate.LOG.error("Cannot close FileInputStream ", exception);
                    }
                    Dialogs.showMessageDialog("Successfully Imported", "Report imported successfully.");
                    refresh();
                }

            }
        }
    }

    private class RefreshTransientReportsAction extends BasicAction
    {
        public RefreshTransientReportsAction()
        {
            super(
                    "Reload from Disk",
                    IconLoader.get("/norvavex/images/refresh_new.png"),
                    "Reloads the custom report cache for any reports stored in files on ServerMate rather than in the database.");
        }

        @Override
        public void actionPerformed(final ActionEvent e)
        {
            try
            {
                // Only the cache behind the manager is rebuilt. As the message says, the
                // navigation tree shows new reports only after a restart.
                CustomReportStateHelper.getCustomReportManager().refreshAvailableReports();
                Dialogs.showInfoDialog("Success!", "Success! Please restart NorvaVex in order for new custom reports to appear in the navigation tree.");
            }
            catch (Exception ex)
            {
                // A failure is only logged, and no dialog tells the user.
                OrderMate.LOG.error("Failed to refresh available custom reports over RMI!", ex);
            }
        }
    }
}
