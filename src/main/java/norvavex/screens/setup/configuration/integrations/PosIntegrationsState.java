/*
 * Screen that lists integration summaries in a six-column table, backed by a
 * PosIntegrationSummarySearch over a new empty event list. Editing the selected row branches on
 * its type. Online orders go to CloudMenuAction with the row's data as a requirements type.
 * Vouchers fetch requirements from the Hive cloud config and hand them to CloudRequirementsAction,
 * which prompts for values and posts them. Any other type only shows a message and logs an error.
 * Nothing happens when no row is selected.
 */
package norvavex.screens.setup.configuration.integrations;

import au.com.ordermate.xmlintegration.omni.OmniBackRequirements;
import au.com.ordermate.xmlintegration.omni.OmniBackRequirementsType;

import ca.odell.glazedlists.BasicEventList;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.setup.configuration.advanced.cloudback.CloudMenuAction;

import ordermate.OrderMate;
import ordermate.database.integration.cloudback.CloudBackConfig;
import ordermate.database.integration.cloudback.CloudServerType;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.users.AllPermissions;
import ordermate.integration.cloudback.CloudIntegrationUtil;
import ordermate.integration.types.PosIntegrationSummary;
import ordermate.integration.types.PosIntegrationType;
import ordermate.reports.table.PropertyColumnFormat;

public class PosIntegrationsState extends AbstractTableState<PosIntegrationSummary>
{

    public PosIntegrationsState()
    {
        super("Integrations", AllPermissions.ACCESS_PERMISSIONS_SCREEN, "View your integrations");
    }

    @Override
    protected NorvaVexObjectSearch<PosIntegrationSummary> createSearchPanelFactory()
    {
        // Each call starts the search with its own new empty list.
        return new PosIntegrationSummarySearch(new BasicEventList<PosIntegrationSummary>());
    }
    
    @Override
    public boolean supportsEdit()
    {
        return true;
    }

    @Override
    public void doEditAction()
    {
        PosIntegrationSummary selected = getCentralArea().getSelectedObject();
        if (selected != null)
        {
            // The constant is the receiver of equals, so a null type raises no exception. A null
            // type matches neither online orders nor vouchers and ends in the message dialog.
            if (PosIntegrationType.OnlineOrders.equals(selected.getType()))
            {
                // getData is cast to OmniBackRequirementsType, so a row holding any other data
                // type throws ClassCastException here.
                new CloudMenuAction().gotType((OmniBackRequirementsType)selected.getData());
            }
            else
            {
                // Assigned and read only on the vouchers branch.
                CloudBackConfig config = null;
                if (PosIntegrationType.Vouchers.equals(selected.getType()))
                {
                    config = CloudBackConfig.getCloudBackConfig(CloudServerType.Hive);
                    
                    // Requirements are fetched with the same config that is then passed to
                    // CloudRequirementsAction, so the lookup and the later post both go to the
                    // Hive server under the same system id.
                    OmniBackRequirements reqs = CloudIntegrationUtil.getRequirementsForType(config, SystemCurrentInfo.getInstance().getRedbackId(), (OmniBackRequirementsType)selected.getData());
                    new CloudRequirementsAction(config).gotEdit(reqs);
                }
                else
                {
                    Dialogs.showMessageDialog("Unable to configure", "No configuration is possible for this item");
                    OrderMate.LOG.error("Developers are reponsible for making sure the cloud config is configured for " + selected.getType());
                }
            }
        }
    }

    @Override
    protected TableStateCentralArea<PosIntegrationSummary> createCentralArea()
    {
        // Columns are added in display order: type, label, description, active, last used, info.
        ColumnTableFormat cols = new ColumnTableFormat();
        cols.addColumn(new PropertyColumnFormat(PosIntegrationSummary.Properties.TYPE));
        cols.addColumn(new PropertyColumnFormat(PosIntegrationSummary.Properties.LABEL));
        cols.addColumn(new PropertyColumnFormat(PosIntegrationSummary.Properties.DESC));
        cols.addColumn(new PropertyColumnFormat(PosIntegrationSummary.Properties.ACTIVE));
        cols.addColumn(new PropertyColumnFormat(PosIntegrationSummary.Properties.LAST_USED));
        cols.addColumn(new PropertyColumnFormat(PosIntegrationSummary.Properties.INFO));

        // The table is bound to the state's object list, so its rows follow whatever that list
        // holds after a refresh.
        PersistentObjectTable<PosIntegrationSummary> summaryTable = new PersistentObjectTable<PosIntegrationSummary>(getObjectList(), cols);
        return summaryTable;
    }

    @Override
    protected Class<PosIntegrationSummary> getDisplayingType()
    {
        return PosIntegrationSummary.class;
    }

}
