/*
 * Provides the scales setup screen: a table of all scales records with search, add, edit and
 * delete behaviour from the editable table base class, plus a toolbar action that writes a CSV
 * export to a user-chosen file. The table uses ScalesColumnFormat, editing goes through a new
 * ScalesEditor, and new records get serial defaults before they reach the editor. The export
 * action is independent of the table selection; it gets its text from an exporter class and only
 * handles choosing, creating and writing the file.
 */
package norvavex.screens.setup.devices.scales;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.DefaultPropertySearcher;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.util.StringUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;

import ordermate.OrderMate;
import ordermate.database.hardware.physical.scales.Scales;
import ordermate.integration.scales.pie.WedderburnExporter;

public class ScalesState extends AbstractEditableTableState<Scales> {

    private Action exportWedderburnCsv;

    public ScalesState() {
        super("Scales", null, "Add, view, modify and delete integrated scales.");
        // Registered in the constructor, so the export action is available as soon as the state
        // exists, whether or not anything is selected.
        exportWedderburnCsv = new ExportWedderburnCsv();
        addAction(exportWedderburnCsv);
    }

    @Override
    protected TableStateCentralArea<Scales> createCentralArea() {
        PersistentObjectTable<Scales> table = new PersistentObjectTable<Scales>(getObjectList(), new ScalesColumnFormat());
        return table;
    }

    @Override
    public NorvaVexObjectSearch<Scales> createSearchPanelFactory() {
        return new ObjectPropertySearch<Scales>(Scales.class) {
            @Override
            protected ObjectQuerySearcher<Scales> getPropertySearcher() {
                DefaultPropertySearcher<Scales> searcher = (DefaultPropertySearcher<Scales>) super.getPropertySearcher();
                // The base query selects every scales record with no active filter, so the search
                // runs over all of them.
                searcher.setBaseQuery(Query.select(Scales.class));
                return searcher;
            }
        };
    }

    @Override
    protected Class<Scales> getDisplayingType() {
        return Scales.class;
    }

    @Override
    protected ObjectEditor<Scales> createObjectEditor() {
        return new ScalesEditor();
    }

    @Override
    public String getTypeName() {
        return "Scales";
    }

    @Override
    protected Scales createNewObject() {
        Scales scales = new Scales();
        // These defaults match entries in the editor's port type and flow control combos and fill
        // the port speed field, so a new record opens with valid values for those inputs.
        scales.setPortSpeed(9600);
        scales.setPortType("Serial");
        scales.setFlowControl("None");
        return scales;
    }

    static class ExportWedderburnCsv extends AbstractAction {

        /**
         * Paths are tried in order; if neither directory exists the chooser opens at its own
         * default location with no preselected file.
         */
        static final String DEF_STARTING_DIR = "C:\\Program Files\\Wedderburn\\SAM\\appinout\\";

        static final String ALT_STARTING_DIR = "C:\\Program Files (x86)\\Wedderburn\\SAM\\appinout\\";

        ExportWedderburnCsv() {
            super("Export To Wedderburn", IconLoader.get("/ordermate/images/exportMissing.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The action is disabled while it runs and re-enabled at the end, whether the dialog
            // is cancelled, the export succeeds or an exception is caught.
            setEnabled(false);
            JFileChooser chooser = new JFileChooser();
            chooser.setFileFilter(new FileNameExtensionFilter("CSV Files", "csv"));

            File startingDir = new File(DEF_STARTING_DIR);
            if (!startingDir.exists())
            {
                startingDir = new File(ALT_STARTING_DIR);
                if (!startingDir.exists()) {
                    startingDir = null;
                }
            }

            if (startingDir != null) {
                // Preselects a file named import.csv inside the found directory; the backslash
                // separator ties this path to Windows.
                startingDir = new File(startingDir.getAbsolutePath() + "\\import.csv");
                chooser.setSelectedFile(startingDir);
            }

            File file = null;
            if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                try {
                    file = chooser.getSelectedFile();
                    // Adds an extension only when the name has no dot at all: "scales" becomes
                    // "scales.csv", while "scales.txt" or "v1.2" stay as typed.
                    if (!file.getName().contains(".")) {
                        file = new File(file.getAbsolutePath() + ".csv");
                    }

                    // Creates any missing parent folders and an empty file first, so writing the
                    // text does not depend on the chosen location already existing.
                    file.getParentFile().mkdirs();
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    WedderburnExporter exporter = new WedderburnExporter();
                    // The exporter builds the whole CSV as one string, which then replaces the
                    // file's contents in a single write.
                    String toWrite = exporter.performExport();
                    StringUtils.writeTextToFile(file, toWrite);
                    Dialogs.showInfoDialog("Export Done!", "The Wedderburn compatible CSV has been written.");
                } catch (Exception ex) {
                    Dialogs.showErrorDialog("Cannot Export", "There was a problem exporting the Wedderburn CSV");
                    OrderMate.LOG.error("Cannot export wedderburn csv", ex);
                }
            }
            setEnabled(true);
        }
    }
}
