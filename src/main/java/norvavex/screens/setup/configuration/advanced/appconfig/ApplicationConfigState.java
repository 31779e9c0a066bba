/*
 * Table-based admin state that lists ApplicationConfig rows with their starting and maximum memory
 * and edits them through AppConfigEditorPanel. init adds two toolbar actions. One shows an HTML
 * dialog of suggested memory sizes. The other asks for confirmation, snapshots the listed configs
 * and has the server connection run CreateJNLPExecutable on them, reporting any failure in an
 * error dialog. The base class supplies the object list that both the table and the export read.
 */
package norvavex.screens.setup.configuration.advanced.appconfig;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingWorker;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.misc.application.Application;
import ordermate.database.misc.application.ApplicationConfig;
import ordermate.jnlp.CreateJNLPExecutable;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class ApplicationConfigState extends AbstractEditableTableState<ApplicationConfig> {

    private Action createJNLP;
    private Action suggestedValuesAction;

    public ApplicationConfigState() {

        super("Application Config",
                null,    
                "Modify application specific configurations, like the jnlp.");
    }

    @Override
    protected void init() {

        // Guards against repeated calls so the two actions are added only once.
        if (initCalled) {
            return;
        }

        super.init();

        createJNLP = new AbstractAction("Create JNLP",
                IconLoader.get("/ordermate/images/export_regenerate.png")) {

            public void actionPerformed(ActionEvent e) {
                exportJNLP();
            }
        };
        addAction(createJNLP);

        suggestedValuesAction = new AbstractAction("Suggested Values",
                IconLoader.get("/ordermate/images/info.png")) {

            public void actionPerformed(ActionEvent e) {
                showSuggestedValues();
            }
        };
        addAction(suggestedValuesAction);
    }

    private void showSuggestedValues() {

        // Swing renders the dialog text as HTML because it starts with an html tag; rows are
        // appended below, and the table and document are closed at the end.
        StringBuilder SB = new StringBuilder("<html><body><h2>Suggested Memory Values</h2>");
        SB.append("Below are suggested starting and maximum memory allocations. Use as a guide only.");
        SB.append("<table><th>Application</th><th>System Memory (MB)</th><th>Starting Memory (MB)</th><th>Maximum Memory (MB)</th>");

        String sys512 = " 512";
        String sys1GB = " 1024";
        String sys2GB = " 2048+";
        String sysDef = "Default";

        // Three rows per application, for 512, 1024 and 2048+ MB of system memory, each giving
        // starting then maximum memory in MB; TouchPrepXPress has only the first two.
        appendSuggestedRow(SB, Application.Servermate, sys512, 55, 120);
        appendSuggestedRow(SB, Application.Servermate, sys1GB, 120, 150);
        appendSuggestedRow(SB, Application.Servermate, sys2GB, 250, 300);

        appendSuggestedRow(SB, Application.Waitermate, sys512, 100, 180);
        appendSuggestedRow(SB, Application.Waitermate, sys1GB, 180, 250);
        appendSuggestedRow(SB, Application.Waitermate, sys2GB, 250, 300);

        appendSuggestedRow(SB, Application.Norvavex, sys512, 32, 150);
        appendSuggestedRow(SB, Application.Norvavex, sys1GB, 100, 150);
        appendSuggestedRow(SB, Application.Norvavex, sys2GB, 150, 250);

        appendSuggestedRow(SB, Application.TouchPrepXPress, sys512, 150, 200);
        appendSuggestedRow(SB, Application.TouchPrepXPress, sys1GB, 250, 500);

        SB.append("</table></html>");

        Dialogs.showInfoDialog("Suggested Values", SB.toString());
    }

    /**
     * Appends one table row in column order application, system memory, starting memory, maximum
     * memory; for example Servermate with " 512", 55 and 120 yields the cells Servermate, 512, 55,
     * 120.
     */
    private void appendSuggestedRow(StringBuilder SB, Application app, String sysMem, int startMem, int maxMem) {

        SB.append("<tr><td>")
                .append(app.name())
                .append("</td><td>")
                .append(sysMem)
                .append("</td><td>")
                .append(startMem)
                .append("</td><td>")
                .append(maxMem)
                .append("</td></tr>");
    }

    private void exportJNLP() {

        StringBuilder SB = new StringBuilder("Are you sure you wish to export the jnlp files?\n\n");
        SB.append("Any current jnlp files will be overwritten.");

        // Nothing is exported unless the user confirms, since existing jnlp files will be
        // overwritten.
        if (Dialogs.showChoiceDialog("Confirm JNLP export", SB.toString())) {

            // get the configs
            EventList<ApplicationConfig> configs = getObjectList();

            // The array is copied under the list's read lock, so the export works on a fixed
            // snapshot and later changes to the table do not affect it.
            configs.getReadWriteLock().readLock().lock();
                // Declared final so the anonymous worker can capture it.
                final ApplicationConfig[] configArray = configs.toArray(new ApplicationConfig[configs.size()]);
            configs.getReadWriteLock().readLock().unlock();

            new SwingWorker() {

                @Override
                protected Object doInBackground() throws Exception {

                    // Passes every snapshotted config to a single CreateJNLPExecutable, which runs
                    // through the server connection's runSync.
                    PersistenceManager.getServerConnection()
                            .runSync((Executable) new CreateJNLPExecutable(configArray, true));

                    return null;
                }

                @Override
                public void done() {

                    // get rethrows any exception raised while producing the files, and its message
                    // is then shown in an error dialog; on success nothing is shown.
                    try {
                        get();
                    } catch (Exception ex) {

                        Dialogs.showErrorDialog("Could not produce jnlp", "<HTML>An error occurred creating the jnlp:<BR>"
                                + ex.getMessage() + "</HTML>");
                    }
                }
            }.run();
        }
    }

    @Override
    protected boolean canCreateOrDelete() {
        // Returning false limits this screen to editing the listed configurations.
        return false;
    }

    @Override
    protected ObjectEditor createObjectEditor() {
        return new AppConfigEditorPanel();
    }

    @Override
    public String getTypeName() {
        return "Applicaton Configuration";
    }

    @Override
    protected TableStateCentralArea<ApplicationConfig> createCentralArea() {

        // Columns show the application, starting memory and maximum memory, read from the config's
        // properties in that order.
        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[]{
                    new PropertyColumnFormat(ApplicationConfig.Properties.APPLICATION),
                    new PropertyColumnFormat(ApplicationConfig.Properties.STARTING_MEMORY),
                    new PropertyColumnFormat(ApplicationConfig.Properties.MAXIMUM_MEMORY)});

        // Backed by the same object list that exportJNLP copies, so the export covers the
        // configurations this table lists.
        TableStateCentralArea<ApplicationConfig> area =
                            new PersistentObjectTable<ApplicationConfig>(getObjectList(), format);

        
        return area;
    }

    @Override
    protected Class<ApplicationConfig> getDisplayingType() {
        return ApplicationConfig.class;
    }
}
