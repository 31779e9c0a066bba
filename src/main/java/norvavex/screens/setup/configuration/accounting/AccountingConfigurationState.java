package norvavex.screens.setup.configuration.accounting;

import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;
import norvavex.components.strategy.DeferredSaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;

import ordermate.database.integration.accounting.AccountingIntegrationConfig;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;
import ordermate.integration.finance.myob.mapping.FinanceExportStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.swingx.JXHeader;

/**
 * Chooses the accounting package the sales, invoices and timesheets are exported to.
 */
public class AccountingConfigurationState extends ObjectEditorState<AccountingIntegrationConfig> {

    private final DeferredSaveStrategy<AccountingIntegrationConfig> saveStrategy = SaveStrategyFactory.getDeferredSaveStrategy(this);

    public AccountingConfigurationState() {
        super("Accounting Integration", AllPermissions.CONFIG_INTEGRATIONS, "Choose the accounting package to export to.");
        setSaveStrategy(saveStrategy);
    }

    @Override
    protected AccountingIntegrationConfig acquireObject() {
        return AccountingIntegrationConfig.getInstance();
    }

    @Override
    protected AbstractObjectEditor<AccountingIntegrationConfig> createObjectEditor() {
        return new AccountingTypeEditor();
    }

    @Override
    protected void onEnd() {
        if (saveStrategy.isChanged()) {
            saveStrategy.promptForSave(getScreenPanel());
        }
        super.onEnd();
    }

    private static class AccountingTypeEditor extends AbstractObjectEditor<AccountingIntegrationConfig> {
        AccountingTypeEditor() {
            getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
            setLayout(new BorderLayout());
            add(new JXHeader("", "Choose the accounting package that NorvaVex exports to."), BorderLayout.NORTH);
            FieldPanelBuilder builder = new FieldPanelBuilder();
            builder.addRow("Accounting Package", setupComboBox(AccountingIntegrationConfig.Properties.TYPE, GlazedLists.eventListOf(FinanceExportStyle.values())));
            add(builder.getPanel(), BorderLayout.CENTER);
        }
    }
}
