package norvavex.screens.setup.configuration.advanced.salesexport;

import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;
import norvavex.components.strategy.DeferredSaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.screens.setup.configuration.advanced.exportsales.SalesExportIntegrationEditor;
import norvavex.screens.setup.configuration.advanced.exportsales.SalesExporterAuthTask;

import ordermate.database.integration.exportsales.ExportSalesHelper;
import ordermate.database.integration.exportsales.ExportSalesIntegration;
import ordermate.database.users.AllPermissions;

/**
 * Sets up the sales export integration (exporter, credentials, operational unit and export
 * frequency), with an action that opens the exporter's authorisation page.
 */
public class SalesExportIntegrationState extends ObjectEditorState<ExportSalesIntegration> {

    private final DeferredSaveStrategy<ExportSalesIntegration> saveStrategy = SaveStrategyFactory.getDeferredSaveStrategy(this);

    public SalesExportIntegrationState() {
        super("Sales Export Integration", AllPermissions.GOD_ONLY, "Configure the sales export integration.");
        setSaveStrategy(saveStrategy);
        addAction(new AbstractAction("Authorise", IconLoader.get("/norvavex/images/resync.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                Dialogs.showProgressDialog(new SalesExporterAuthTask());
            }
        });
    }

    @Override
    protected ExportSalesIntegration acquireObject() {
        return ExportSalesHelper.getIntegration();
    }

    @Override
    protected AbstractObjectEditor<ExportSalesIntegration> createObjectEditor() {
        return new SalesExportIntegrationEditor();
    }

    @Override
    protected void onEnd() {
        if (saveStrategy.isChanged()) {
            saveStrategy.promptForSave(getScreenPanel());
        }
        super.onEnd();
    }
}
