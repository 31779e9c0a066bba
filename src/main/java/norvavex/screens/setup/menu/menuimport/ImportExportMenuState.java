/*
 * Admin state behind the CSV menu import/export screen, guarded by the import-menu permission. It
 * builds the screen with an import action and a CSV export action and refreshes the screen each
 * time the state starts. Each action captures the screen's choices on the event thread, validates
 * the file name, then runs the import or export task on a new thread. Progress is wired to the
 * screen's bar, and status text is posted back to the event thread. Errors are shown in the status
 * text and logged. A third action exports the selected profile and price level to XML.
 */
package norvavex.screens.setup.menu.menuimport;

import au.com.bytecode.opencsv.CSVReader;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.ProgressBarConnector;
import au.com.ordermate.integration.jaxb.exceptions.NoContentException;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import norvavex.NorvaVex;
import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.stock.StockArea;
import ordermate.database.users.AllPermissions;
import ordermate.integration.csv.CsvMenuExportTask;
import ordermate.integration.csv.CsvMenuImportTask;
import ordermate.jaxb.exporter.handlers.online.InventoryProfilerExporter;

public class ImportExportMenuState extends BasicNorvaVexState {

    private ImportExportMenuScreen screen;

    public ImportExportMenuState() {
        // Title, required permission and description for this admin state.
        super("CSV Menu Import/Export", AllPermissions.IMPORT_MENU, "Import/Export the menu from/to external files");

        // The screen receives these actions to run from its import and export buttons, so they
        // need the screen field, which is assigned only after both are constructed.
        screen = new ImportExportMenuScreen(new RunMenuImport(), new RunMenuExportCSV());
        setScreenPanel(screen);
    }

    @Override
    public void onStart() {
        screen.refresh();
    }

    /**
     * Blocks the worker until the message is on screen. invokeAndWait throws an Error if called on
     * the event dispatch thread, so this may only be used from worker threads.
     */
    private void displayProgressMessage(final String message) throws InvocationTargetException, InterruptedException {
        SwingUtilities.invokeAndWait(new Runnable() {

            public void run() {
                screen.setMessage(message);
            }
        });
    }

    public class RunMenuImport extends BasicAction {

        public RunMenuImport() {
            super("Start Import", IconLoader.get("/ordermate/images/right_arrow.png"),
                    "Starts the menu import process");
        }

        public void actionPerformed(ActionEvent event) {
            // All screen values are read here on the event thread before the worker starts, so the
            // worker does not read Swing selections.
            final String fileName = screen.getFileName();
            final InventoryProfile profile = screen.getProfile();
            final PriceLevel priceLevel = screen.getPriceLevel();
            final boolean checkBarcodes = screen.getCheckBarcodes();
            final StockArea stockArea = screen.getStockArea();

            // The extension check is case-sensitive: "menu.csv" passes but "menu.CSV" is rejected.
            if (fileName.isEmpty() || !fileName.endsWith(".csv")) {
                JOptionPane errorPane = new JOptionPane("You must choose a CSV file to import.", JOptionPane.ERROR_MESSAGE);
                JDialog dialog = errorPane.createDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "Invalid import file");
                dialog.setVisible(true);
                return;
            }

            // The import runs off the event thread so the UI stays responsive and the progress bar
            // can repaint while the task runs.
            Thread t = new Thread(new Runnable() {

                public void run() {
                    try {
                        //Show that we are doing some work
                        SwingUtilities.invokeAndWait(new Runnable() {

                            public void run() {
                                screen.setMessage("Importing " + fileName);
                            }
                        });

                        FileInputStream fin = new FileInputStream(fileName);
                        // Reads the file as UTF-8 regardless of the platform default charset.
                        InputStreamReader inReader = new InputStreamReader(fin, "UTF-8");
                        CSVReader reader = new CSVReader(inReader);
                        List csvData = null;
                        try {
                            // Loads every row into memory before the task starts. The finally
                            // block closes the reader even if parsing fails.
                            csvData = reader.readAll();
                        } finally {
                            reader.close();
                        }

                        CsvMenuImportTask task = new CsvMenuImportTask(csvData, profile, priceLevel, stockArea, checkBarcodes);
                        // Connects the task's progress to the screen's bar before the task runs,
                        // so progress is reported from the start.
                        ProgressBarConnector.connect(screen.getProgress(), task);
                        task.runLocal();

                        //Show that we are done
                        SwingUtilities.invokeAndWait(new Runnable() {

                            public void run() {
                                screen.setMessage("Done Importing " + fileName);
                                // Runs on the event thread together with the final message,
                                // marking the state as needing an update after data changed.
                                setUpdateRequired();
                            }
                        });
                    } catch (Exception e) {
                        // The message may be null, giving "ERROR IMPORTING FILE:null" on screen;
                        // the full exception still goes to the log.
                        final String message = e.getMessage();
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                screen.setMessage("ERROR IMPORTING FILE:" + message);
                            }
                        });
                        NorvaVex.LOG.error("Error importing", e);
                    }
                }
            });
            t.start();
        }
    }

    public class RunMenuExportCSV extends BasicAction {

        public RunMenuExportCSV() {
            super("Start Export", IconLoader.get("/ordermate/images/left_arrow.png"),
                    "Starts the menu export process");
        }

        public void actionPerformed(ActionEvent event) {
            final String fileName = screen.getFileName();
            final InventoryProfile profile = screen.getProfile();
            final PriceLevel priceLevel = screen.getPriceLevel();
            final StockArea stockArea = screen.getStockArea();
            final InventoryGroup group = screen.getInventoryGroup();
            final boolean generate = screen.isIdentifierGenerationSelected();
            final String target = screen.getVersion();
            final boolean meta = screen.isMetadataSelected(); 

            // Export only requires a non-empty name; any extension is accepted, unlike import.
            if (!checkFileName(fileName)) {
                return;
            }

            Thread t = new Thread(new Runnable() {

                public void run() {
                    try {
                        displayProgressMessage("Exporting " + fileName);

                        // Passes every screen choice, including the optional menu section (null
                        // when none is chosen), the target version, identifier generation and the
                        // metadata flag.
                        CsvMenuExportTask task = new CsvMenuExportTask(profile, priceLevel, group, stockArea, fileName, generate, target, meta);
                        ProgressBarConnector.connect(screen.getProgress(), task);
                        task.runLocal();

                        //Show that we are done
                        displayProgressMessage("Done Exporting " + fileName);
                        // Unlike the import path, this runs on the worker thread, after the final
                        // message has been shown.
                        setUpdateRequired();
                    } catch (Exception e) {
                        final String message = e.getMessage();
                        handleException("Error export to file:" + message, e);
                    }
                }
            });
            t.start();
        }
    }

    /**
     * Shows a modal error dialog over the application frame and returns false when no file was
     * chosen; it must be called on the event thread.
     */
    private boolean checkFileName(String fileName) {
        if (fileName.isEmpty()) {
            JOptionPane errorPane = new JOptionPane("You must choose a file to export.", JOptionPane.ERROR_MESSAGE);
            JDialog dialog = errorPane.createDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "Invalid export file");
            dialog.setVisible(true);
            return false;
        }
        return true;
    }

    /**
     * Posts the message to the screen asynchronously, switches the progress bar out of
     * indeterminate mode and logs the exception with the same message.
     */
    private void handleException(final String message, Exception e) {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                screen.setMessage(message);
            }
        });
        screen.progressIndeterminate(false);
        NorvaVex.LOG.error(message, e);
    }

    //Export to XML file
    protected class RunMenuExportXML extends BasicAction {

        protected RunMenuExportXML() {
            super("XML Export", IconLoader.get("/ordermate/images/left_arrow.png"),
                    "Starts the menu export process");
        }

        public void actionPerformed(ActionEvent event) {
            final String fileName = screen.getFileName();
            final InventoryProfile profile = screen.getProfile();
            final PriceLevel priceLevel = screen.getPriceLevel();

            if (!checkFileName(fileName)) {
                return;
            }

            new Thread(new Runnable() {

                public void run() {
                    try {
                        displayProgressMessage("Exporting " + fileName);

                        // Exports one profile for a single price level, wrapped as a one-element
                        // list.
                        InventoryProfilerExporter exporter = new InventoryProfilerExporter(profile, Collections.singletonList(priceLevel));

                        // The exporter reports no progress, so the bar is indeterminate during
                        // export and is then set to its maximum to show completion.
                        screen.progressIndeterminate(true);
                        exporter.export(new File(fileName));
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                screen.progressIndeterminate(false);
                                screen.getProgress().setValue(screen.getProgress().getMaximum());
                            }
                        });
                    } catch (NoContentException ex) {
                        // A NoContentException means the profile has nothing to export at that
                        // price level, reported using the profile's and price level's text forms.
                        handleException("No items in " + profile + " for the pricelevel " + priceLevel, ex);
                    } catch (Exception e) {
                        handleException("Error export menu", e);
                    }
                }
            }).start();

        }
    }
}
