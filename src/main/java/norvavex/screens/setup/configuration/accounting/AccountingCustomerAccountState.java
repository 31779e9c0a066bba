package norvavex.screens.setup.configuration.accounting;

import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;
import norvavex.components.strategy.DeferredSaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;

import ordermate.database.integration.accounting.settings.BaseAccountingConfiguration;
import ordermate.database.integration.accounting.settings.GLAccount;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.swingx.JXHeader;

/**
 * Chooses the GL account that customer account (debtor) amounts are exported to.
 */
public class AccountingCustomerAccountState extends ObjectEditorState<BaseAccountingConfiguration> {

    private final DeferredSaveStrategy<BaseAccountingConfiguration> saveStrategy = SaveStrategyFactory.getDeferredSaveStrategy(this);

    public AccountingCustomerAccountState() {
        super("Customer Account", AllPermissions.CONFIG_INTEGRATIONS, "Choose the GL account for customer accounts.");
        setSaveStrategy(saveStrategy);
    }

    @Override
    protected BaseAccountingConfiguration acquireObject() {
        BaseAccountingConfiguration.getInstance().clearCache();
        return BaseAccountingConfiguration.getInstance();
    }

    @Override
    protected AbstractObjectEditor<BaseAccountingConfiguration> createObjectEditor() {
        return new CustomerAccountEditor();
    }

    @Override
    protected void onEnd() {
        if (saveStrategy.isChanged()) {
            saveStrategy.promptForSave(getScreenPanel());
        }
        super.onEnd();
    }

    private static class CustomerAccountEditor extends AbstractObjectEditor<BaseAccountingConfiguration> {
        CustomerAccountEditor() {
            getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
            setLayout(new BorderLayout());
            add(new JXHeader("", "Amounts charged to customer accounts are exported to this GL account."), BorderLayout.NORTH);
            FieldPanelBuilder builder = new FieldPanelBuilder();
            builder.addRow("Customer Account GL", setupNullableComboBox(BaseAccountingConfiguration.Properties.CUSTOMER_ACCOUNT_GL_CODE,
                    GlazedLists.eventList(GLAccount.getGLAccounts()), "<none>"));
            add(builder.getPanel(), BorderLayout.CENTER);
        }
    }
}
