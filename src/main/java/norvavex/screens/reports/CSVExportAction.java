/*
 * Lets the user save a Glazed Lists event list as a CSV file from a Swing action. The constructor
 * turns the given column formats into CSV columns and wraps them in a default write strategy.
 * setCSVWriteStrategy can replace that strategy before the action runs. When the action fires, it
 * copies the list, asks for a target file, lets the strategy compile the rows and passes them to
 * an exporter. The outcome is reported to the user in a dialog.
 */
package norvavex.screens.reports;

import au.com.ordermate.persistence.CSVPropertiedObjExporter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.csvwritestrategy.DefaultPersistentObjCSVWriteStrategy;
import au.com.ordermate.persistence.csvwritestrategy.PropertiedObjCSVWriteStrategy;
import au.com.ordermate.persistence.csvwritestrategy.csvcolumn.CSVColumn;
import au.com.ordermate.persistence.csvwritestrategy.csvcolumn.PropertyAccessorCSVColumn;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessor;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

import norvavex.NorvaVex;
import norvavex.adminkit.columnformats.csv.GenericCSVColumn;
import norvavex.adminkit.dialogs.Dialogs;

import ordermate.OrderMate;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

import org.jfree.ui.FilesystemFilter;

public class CSVExportAction<T extends PropertiedObject> extends AbstractAction {

    private EventList<T> exportList;
    private String defaultFileName;
    private ColumnFormat[] columns;
    private List<PropertyAccessor> propsAccessors;
    private PropertiedObjCSVWriteStrategy<T> writeStrategy;

    public CSVExportAction(EventList<T> listOfExports, ColumnFormat[] columns, String defFilename) {
        super("Export to CSV", IconLoader.get("/ordermate/images/left_arrow.png"));
        exportList = listOfExports;
        this.columns = columns;
        // The default strategy is built once here from the column formats. If setCSVWriteStrategy
        // is called later, actionPerformed uses the replacement instead.
        this.writeStrategy = new DefaultPersistentObjCSVWriteStrategy(createCSVColumns(columns));
        defaultFileName = defFilename;
    }

    private List<CSVColumn> createCSVColumns(ColumnFormat[] colFormats) {
        List<CSVColumn> toReturn = new ArrayList<CSVColumn>();
        for (ColumnFormat colFormat : colFormats) {
            if (colFormat instanceof PropertyColumnFormat) {
                // For property columns, the header is the column name with anything shaped like a
                // markup tag removed, so "<html><b>Total</b></html>" becomes "Total". The accessor
                // and formatter are taken from the property format. Any other format becomes a
                // GenericCSVColumn that keeps the whole format and its raw name.
                toReturn.add(new PropertyAccessorCSVColumn(colFormat.getName().replaceAll("\\<[^>]*>", ""), ((PropertyColumnFormat) colFormat).getPropertyAccessor(), ((PropertyColumnFormat) colFormat).getFormatter()));
            } else {
                toReturn.add(new GenericCSVColumn(colFormat.getName(), colFormat));
            }
        }

        return toReturn;
    }

    public void setName(String newName) {
        this.putValue(NAME, newName);
    }

    public void setIcon(ImageIcon newIcon) {
        this.putValue(SMALL_ICON, newIcon);
    }
    
    public void setCSVWriteStrategy(PropertiedObjCSVWriteStrategy<T> toSet) {
        this.writeStrategy = toSet;
    }

    
    public void actionPerformed(ActionEvent e) {
        // The list is copied while holding its read lock, so the export works on a stable snapshot
        // while other code may still edit the list. The lock covers only the copy, not the dialog
        // or the file write.
        exportList.getReadWriteLock().readLock().lock();
        List<T> items = new ArrayList<T>(exportList);
        exportList.getReadWriteLock().readLock().unlock();

        String filename = defaultFileName;

        // The default file name seeds both the chooser's starting path and the file that is
        // pre-selected in it.
        JFileChooser fileChooser = new JFileChooser(filename);
        fileChooser.setFileFilter(new FilesystemFilter("csv", "csv"));
        fileChooser.setSelectedFile(new File(defaultFileName));

        // If the user cancels or the dialog fails, nothing is exported and no message is shown.
        int saveDialog = fileChooser.showSaveDialog(NorvaVex.getApplicationFrame());

        if (saveDialog == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            if (file != null) {

                // The same strategy compiles the rows and configures the exporter, so the data and
                // the column layout always match.
                List<PropertiedObject> objsToExport = writeStrategy.compileExportData(items);
                CSVPropertiedObjExporter<PropertiedObject> exporter = new CSVPropertiedObjExporter(writeStrategy);
                try {
                    exporter.export(file, objsToExport);
                    Dialogs.showInfoDialog("Exported successfully", "Successfully exported to : " + file.getAbsolutePath());
                } catch (Exception ex) {
                    OrderMate.LOG.error("Could not export item sold", ex);
                    Dialogs.showErrorDialog("Could not export", "Unable to export to " + file.getAbsolutePath() + " see logs for details.");
                }
            }
        }
    }

}
