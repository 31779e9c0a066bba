package norvavex.screens.dailytasks.accounting;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;

import norvavex.screens.setup.configuration.EnumChoicesTest;

import ordermate.database.TestDatabase;
import ordermate.database.finance.debtors.implementation.SimpleDebtor;
import ordermate.integration.finance.AccountingExportFunction;
import ordermate.integration.finance.AccountingExportParams;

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
}
