package ordermate.integration.finance;

import au.com.ordermate.gui.GuiHandler;

import ordermate.database.integration.accounting.AccountingIntegrationConfig;

/** Gives the exporter for the accounting package chosen in the accounting settings. */
public class AccountingExportManager {

    private static final AccountingExportManager INSTANCE = new AccountingExportManager();

    public static AccountingExportManager getInstance() {
        return INSTANCE;
    }

    public AccountingExporter getAccountingIntegrationExporter() {
        return new AccountingExporter(AccountingIntegrationConfig.getInstance().getType());
    }

    public AccountingExporter getAccountingIntegrationExporter(GuiHandler gui, Object eventContext) {
        return getAccountingIntegrationExporter();
    }
}
