/*
 * Screen state listing GL account links for editing. refresh reruns GLAccountLinkQueries, sorts
 * the rows and pushes them into the event list the GLAccountLinkPanel was built on. Edits reported
 * by the panel are queued with the save strategy, and after a save the accounting configuration
 * cache is cleared.
 */
package norvavex.screens.setup.configuration.accounting;

import au.com.ordermate.glazedlists.PropertyComparator;
import au.com.ordermate.glazedlists.SequentialComparator;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.strategy.StrategySaveCancelListener;

import ordermate.database.integration.accounting.AccountingIntegrationConfig;
import ordermate.database.integration.accounting.InventoryGroupToLocationAccLink;
import ordermate.database.integration.accounting.settings.BaseAccountingConfiguration;
import ordermate.database.users.AllPermissions;
import ordermate.reports.accounting.GLCodeLinkReport;

public class GLAccountLinkSetupState extends BaseGLAccountNorvaVexState implements StrategySaveCancelListener {
    private GLAccountLinkPanel glAccountLinkPanel;
    /**
     * Shared with the panel from construction on. refresh changes the contents of this list, not
     * the list itself, so the panel keeps the same instance.
     */
    private EventList<GLCodeLinkReport> glCodeLinkReportList = GlazedLists.eventList(new ArrayList<>());

    public GLAccountLinkSetupState() {
        super("GL Account Links", AllPermissions.CONFIG_INTEGRATIONS, "Modify the GL Account Link\\Setup.");
        glAccountLinkPanel = new GLAccountLinkPanel(glCodeLinkReportList);
        // The handler is named by the string "tableEdited", which has to match the public method
        // of that name below.
        glAccountLinkPanel.tableEdited.connect(this, "tableEdited");
        setScreenPanel(glAccountLinkPanel);
        getScreenPanel().setName("GL Account Links");

        getSaveStrategy().setDoPersistentCheckAfterSave(false);
        getSaveStrategy().addSaveCancelListener(this);

        // Checks the same flag that makes getAllGLAccountLinks use the grouped sales income query,
        // which joins these links. Redundant links are deleted before missing ones are created.
        if (AccountingIntegrationConfig.getInstance().isGroupBySalesLocation()) {
            InventoryGroupToLocationAccLink.deleteAllRedundantLinks();
            InventoryGroupToLocationAccLink.createAllMissingLinks();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        List<GLCodeLinkReport> list = GLAccountLinkQueries.getAllGLAccountLinks();

        // Export type is compared first, and description only breaks ties within the same type.
        SequentialComparator comparator = new SequentialComparator();
        comparator.addComparator(new PropertyComparator(GLCodeLinkReport.Properties.EXPORT_TYPE));
        comparator.addComparator(new PropertyComparator(GLCodeLinkReport.Properties.DESCRIPTION));

        Collections.sort(list, comparator);

        NorvaVexAdminGuiUtils.getInstance().refreshList(glCodeLinkReportList, list);

        glAccountLinkPanel.refresh();
    }

    /**
     * Casts the edited object to GLCodeLinkReport, so anything else sent by the panel throws
     * ClassCastException.
     */
    public void tableEdited(Object object) {
        getSaveStrategy().objectNeedsSaving((GLCodeLinkReport) object);
    }

    @Override
    public void preSave() {
    }

    @Override
    public void preCancel() {
    }

    /**
     * Clears the accounting configuration cache once a save completes.
     */
    @Override
    public void postSave() {
        BaseAccountingConfiguration.getInstance().clearCache();
    }
}
