/*
 * A setup screen that lists online integration configurations in an editable table and requires
 * the integrations configuration permission. Rows are edited through
 * OnlineIntegrationObjectEditor. New rows start from the I_TAKEAWAY source name plus the default
 * instance. A delete is refused as a whole while the default instance is in the selection. The
 * table shows label, inventory profile and printing strategy, plus a pre-payment summary column
 * that is worked out from each config's payment settings.
 */
package norvavex.screens.setup.configuration.onlineintegration;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.integration.online.OnlineAccountSource;
import ordermate.database.integration.online.OnlineIntegrationConfig;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * The SetupState to allow management of OnlineConfigurations and merchants.
 */
public class OnlineConfigurationSetupState extends AbstractEditableTableState<OnlineIntegrationConfig> {

    public OnlineConfigurationSetupState() {
        super("Online Integration", AllPermissions.CONFIG_INTEGRATIONS, "Configure online integrations");
        // The returned default config is not kept; the call is made only for its effect.
        OnlineIntegrationConfig.getDefaultInstance();
    }


    @Override
    protected AbstractObjectEditor<OnlineIntegrationConfig> createObjectEditor() {
        return new OnlineIntegrationObjectEditor();
    }

    @Override
    public String getTypeName() {
        return "Online Integration";
    }

    @Override
    public void doDelete(List<OnlineIntegrationConfig> toDelete) {
        // Checks the whole selection before deleting anything. One default config among several
        // rows stops the entire delete, so the other rows are not removed either.
        for(OnlineIntegrationConfig config : toDelete) {
            if(OnlineIntegrationConfig.getDefaultInstance().equals(config)) {
                Dialogs.showInfoDialog("Cannot Delete", "The Default Integration cannot be deleted");
                return;
            }
        }
        super.doDelete(toDelete);
    }

    @Override
    public OnlineIntegrationConfig createNewObject() {
        // Every new row takes the I_TAKEAWAY source name. The default instance is also passed to
        // the constructor, so new configs are built with reference to it.
        OnlineIntegrationConfig config = new OnlineIntegrationConfig(OnlineAccountSource.I_TAKEAWAY.getSourceName(), OnlineIntegrationConfig.getDefaultInstance());
        return config;
    }

    @Override
    protected TableStateCentralArea<OnlineIntegrationConfig> createCentralArea() {
        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[]{
                new PropertyColumnFormat(OnlineIntegrationConfig.Properties.LABEL),
                new PropertyColumnFormat(OnlineIntegrationConfig.Properties.INVENTORY_PROFILE),
                new PropertyColumnFormat(OnlineIntegrationConfig.Properties.PRINTING_STRATEGY).setCustomRenderer(
                        new DefaultTableCellRenderer() {
                            @Override
                            public Component getTableCellRendererComponent(JTable table, Object
                                    value, boolean isSelected, boolean hasFocus, int row, int column) {
                                // The default renderer first applies selection and focus styling
                                // and sets text from toString. That text is then replaced by the
                                // strategy's label, so the cell value must be a PrintingStrategy.
                                Component comp = super.getTableCellRendererComponent(table, value, isSelected,
                                        hasFocus, row, column);
                                ((DefaultTableCellRenderer) comp).setText(((OnlineIntegrationConfig.PrintingStrategy) value).getLabel());
                                return comp;
                            }
                        }),
                new AbstractColumnFormat("Pre-payment", String.class) {
                    @Override
                    public Object resolveColumnValue(Object baseObject) {
                        OnlineIntegrationConfig config = (OnlineIntegrationConfig) baseObject;
                        StringBuilder SB = new StringBuilder();

                        // The constant's equals is called, so a null method falls through to the
                        // debtor branch. Example: ADD_PAYMENT_TYPE with no finance unit gives "Pay
                        // with type default web unit". Any other method with no debtor gives "Pay
                        // to debtor Default".
                        if (OnlineIntegrationConfig.PrePaymentMethod.ADD_PAYMENT_TYPE.equals(config.getPrePaymentMethod())) {
                            SB.append("Pay with type ");
                            FinanceUnit unit = config.getPayOffFinanceUnit();
                            if (unit == null) {
                                SB.append("default web unit");
                            } else {
                                SB.append(unit.getLabel());
                            }
                        } else {
                            SB.append("Pay to debtor ");
                            if (config.getPayOffDebtor() == null) {
                                SB.append("Default");
                            } else {
                                SB.append(config.getPayOffDebtor().getLabel());
                            }
                        }

                        return SB.toString();

                    }
                }
        });

        // The table is built over the state's own object list, so rows shown are the ones the
        // state adds and deletes.
        PersistentObjectTable<OnlineIntegrationConfig> table = new PersistentObjectTable<OnlineIntegrationConfig>(getObjectList(), format);
        return table;
    }

    @Override
    protected Class<OnlineIntegrationConfig> getDisplayingType() {
        return OnlineIntegrationConfig.class;
    }
}
