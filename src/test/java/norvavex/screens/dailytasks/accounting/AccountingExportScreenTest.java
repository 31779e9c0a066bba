package norvavex.screens.dailytasks.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.persistence.PersistenceManager;

import norvavex.screens.setup.configuration.EnumChoicesTest;

import ordermate.database.TestDatabase;
import ordermate.database.finance.debtors.implementation.SimpleDebtor;
import ordermate.database.integration.accounting.AccountingIntegrationConfig;
import ordermate.database.integration.accounting.ConfigRetryExportTasks;
import ordermate.database.inventory.TestTables;
import ordermate.integration.finance.AccountingExportFunction;
import ordermate.integration.finance.AccountingExportParams;
import ordermate.integration.finance.RetryExportTask;
import ordermate.integration.finance.myob.mapping.FinanceExportStyle;

import org.junit.Test;

/** A customer accounts export covers every customer ticked in the customer combo. */
public class AccountingExportScreenTest {

    @Test
    @SuppressWarnings("unchecked")
    public void customerAccountsExportTakesEveryTickedCustomer() throws Exception {
        TestDatabase.load();
        AccountingExportScreen screen = new AccountingExportScreen();
        ((JComboBox) EnumChoicesTest.find(screen, "exportTypeCombobox")).getModel()
                .setSelectedItem(AccountingExportFunction.CUSTOMER_ACCOUNTS);
        SimpleDebtor first = new SimpleDebtor();
        first.setLabel("First");
        SimpleDebtor second = new SimpleDebtor();
        second.setLabel("Second");
        JComboBox customers = (JComboBox) EnumChoicesTest.find(screen, "customerCombobox");
        ((JCheckBoxCellRenderer) customers.getRenderer()).setSelectedElements(Arrays.asList(first, second));
        // the last customer clicked in the popup
        customers.getModel().setSelectedItem(second);

        AccountingExportParams params = new AccountingExportParams(null, null, "accounts.csv");
        screen.setupExportParameters(params);
        assertEquals(Arrays.asList(first, second), (List<?>) params.getDebtorsToExport());
    }

    /** Retry writes a failed MYOB account setup export of 4 March and takes it off the failed list. */
    @Test
    public void retryWritesAFailedFileExport() throws Exception {
        TestDatabase.load();
        TestTables.create("config_integration_acc_retry_export");
        PersistenceManager.getPersistenceDelegate().executeUpdate("REPLACE INTO system_trading_day (ID, `date`) VALUES (9701, '2025-03-04')", null);
        PersistenceManager.getPersistenceDelegate().executeUpdate("INSERT INTO config_integration_acc_retry_export (type, fk_trading_day,"
                + " last_attempt, retry_count) VALUES ('ACCOUNT_SETUP', 9701, NOW(), 1)", null);
        File dir = Files.createTempDirectory("retry").toFile();
        String workingDir = System.getProperty("user.dir");
        System.setProperty("user.dir", dir.getPath());
        AccountingIntegrationConfig.getInstance().setType(FinanceExportStyle.MYOB);
        try {
            new RetryExportTask().run();
        } finally {
            System.setProperty("user.dir", workingDir);
            AccountingIntegrationConfig.getInstance().setType(null);
            PersistenceManager.getPersistenceDelegate().executeUpdate("DELETE FROM system_trading_day WHERE ID = 9701", null);
        }
        assertTrue(new File(dir, "Account Setup 04-03-2025.csv").exists());
        assertTrue(ConfigRetryExportTasks.getFailedRetryExportTasksListWithinRetryDays().isEmpty());
    }
}
