package norvavex.screens.setup.configuration.accounting;

import java.awt.BorderLayout;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;
import norvavex.components.strategy.DeferredSaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;

import ordermate.database.integration.accounting.AccountingIntegrationConfig;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.swingx.JXHeader;

/**
 * Sets the customer account of the accounting package that exported sales are recorded against.
 */
public class AccountingCustomerAccountState extends ObjectEditorState<AccountingIntegrationConfig> {

    private final DeferredSaveStrategy<AccountingIntegrationConfig> saveStrategy = SaveStrategyFactory.getDeferredSaveStrategy(this);

    public AccountingCustomerAccountState() {
        super("Customer Account", AllPermissions.CONFIG_INTEGRATIONS, "Set the customer account exported sales are recorded against.");
        setSaveStrategy(saveStrategy);
    }

    @Override
    protected AccountingIntegrationConfig acquireObject() {
        return AccountingIntegrationConfig.getInstance();
    }

    @Override
    protected AbstractObjectEditor<AccountingIntegrationConfig> createObjectEditor() {
        return new CustomerAccountEditor();
    }

    @Override
    protected void onEnd() {
        if (saveStrategy.isChanged()) {
            saveStrategy.promptForSave(getScreenPanel());
        }
        super.onEnd();
    }

    private static class CustomerAccountEditor extends AbstractObjectEditor<AccountingIntegrationConfig> {
        CustomerAccountEditor() {
            getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
            setLayout(new BorderLayout());
            add(new JXHeader("", "Exported sales are recorded against this customer account in the accounting package."), BorderLayout.NORTH);
            FieldPanelBuilder builder = new FieldPanelBuilder();
            builder.addRow("Customer Account", setupTextField(AccountingIntegrationConfig.Properties.CUSTOMER_ACCOUNT, 25));
            add(builder.getPanel(), BorderLayout.CENTER);
        }
    }
}
