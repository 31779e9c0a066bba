/*
 * Provides the table screen for invoice integration configs, shown only with the integrations
 * config permission. Each row shows the type, default stock area, file path and customer number,
 * and rows are edited with InvoiceIntegrationObjectEditor. To add a config, the user picks an
 * integration type and the config for that type is fetched. The new config is returned only when
 * it has not been persisted yet, which keeps each type to one saved config.
 */
package norvavex.screens.setup.configuration.invoices;

import au.com.ordermate.gui.ObjectEditor;

import java.util.Arrays;
import java.util.List;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.integration.InvoiceIntegrationConfig;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.PropertyColumnFormat;

public class InvoiceIntegrationSetupState extends AbstractEditableTableState<InvoiceIntegrationConfig>
{
    public InvoiceIntegrationSetupState()
    {
        super("Invoice Integration", AllPermissions.CONFIG_INTEGRATIONS, "Config the invoice integration");
    }

    @Override
    protected ObjectEditor<InvoiceIntegrationConfig> createObjectEditor()
    {
        return new InvoiceIntegrationObjectEditor();
    }

    @Override
    public String getTypeName()
    {
        return "Invoice Integration";
    }

    @Override
    protected TableStateCentralArea<InvoiceIntegrationConfig> createCentralArea()
    {
        // Only the stock area column is given its own header name; the other three columns use
        // whatever name their property format supplies.
        final ColumnTableFormat format = new ColumnTableFormat(
                new PropertyColumnFormat(InvoiceIntegrationConfig.Properties.TYPE),
                new PropertyColumnFormat(InvoiceIntegrationConfig.Properties.STOCK_AREA).setName("Default Stock Area"),
                new PropertyColumnFormat(InvoiceIntegrationConfig.Properties.DEFAULT_FILE_PATH),
                new PropertyColumnFormat(InvoiceIntegrationConfig.Properties.CUSTOMER_NO));
        final PersistentObjectTable<InvoiceIntegrationConfig> table = new PersistentObjectTable<>(getObjectList(), format);
        return table;
    }

    @Override
    protected Class<InvoiceIntegrationConfig> getDisplayingType()
    {
        return InvoiceIntegrationConfig.class;
    }

    @Override
    public InvoiceIntegrationConfig createNewObject()
    {
        // Every enum value is offered, including types that are already configured; duplicates are
        // caught after the choice is made.
        List<InvoiceIntegrationConfig.InvoiceIntegrationType> types = Arrays.asList(InvoiceIntegrationConfig.InvoiceIntegrationType.values());
        InvoiceIntegrationConfig.InvoiceIntegrationType type =
                (InvoiceIntegrationConfig.InvoiceIntegrationType) Dialogs.showOptionDialog("New Invoice Integration", "Please select a new invoice integration type.", types);
        // A cancelled or empty selection gives null, so no object is created.
        if (type == null)
            return null;

        // getConfigForType can return a config that is already saved. For example, if the chosen
        // type is already stored, isPersistent is true, a warning is shown and null is returned;
        // otherwise the unsaved config goes on to be edited.
        InvoiceIntegrationConfig config = InvoiceIntegrationConfig.getConfigForType(type);
        if (config.isPersistent())
        {
            Dialogs.showWarningDialog("Integration Already Exists", "An integration configuration for " + type + " already exists.");
            return null;
        }
        else
            return config;
    }
}
