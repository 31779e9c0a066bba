package norvavex.screens.setup.configuration.adyen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import norvavex.screens.TestComplex;
import norvavex.screens.setup.configuration.EnumChoicesTest;

import ordermate.database.TestDatabase;
import ordermate.database.hardware.Terminal;
import ordermate.database.integration.adyen.AdyenIntegrationConfig;
import ordermate.database.users.User;

import org.junit.Test;

/** Payment terminal integration editor: saving the settings. */
public class AdyenIntegrationEditorTest {

    /** Text that is not a number in Surcharge Rate leaves the stored rate, and the editor shows it again. */
    @Test
    public void aNonNumericSurchargeRateIsReloadedAsTheStoredRate() throws Exception {
        TestDatabase.load();
        TestComplex.start(null);
        AdyenIntegrationConfig config = AdyenIntegrationConfig.getInstance();
        config.setSurchargeRate(1.5);
        config.save();
        JTextField[] rate = new JTextField[1];
        SwingUtilities.invokeAndWait(() -> {
            AdyenIntegrationEditor editor = new AdyenIntegrationEditor(null);
            editor.setObject(config);
            rate[0] = (JTextField) EnumChoicesTest.find(editor, AdyenIntegrationConfig.Properties.SURCHARGE_RATE.getName());
            rate[0].setText("abc");
            editor.saveObject();
        });
        assertEquals("1.5", rate[0].getText());
    }

    /** A privileged save with no surcharge rate set is not saved, and the user is told so. */
    @Test
    public void aPrivilegedSaveWithNoSurchargeRateTellsTheUser() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        Terminal.setupServerMate("127.0.0.1");
        AdyenIntegrationConfig config = AdyenIntegrationConfig.getInstance();
        config.setSurchargeRate(null);
        config.save();
        SwingUtilities.invokeAndWait(() -> {
            AdyenIntegrationEditor editor = new AdyenIntegrationEditor(User.getSystemAdministrator());
            editor.setObject(config);
            SwingUtilities.invokeLater(editor::saveObject);
        });
        answer(TestComplex.waitForDialog("Please Confirm Action"));
        JDialog error = TestComplex.waitForDialog("Save Failed");
        assertNotNull(error);
        answer(error);
    }

    private static void answer(JDialog dialog) throws Exception {
        SwingUtilities.invokeAndWait(() -> ((JOptionPane) dialog.getContentPane().getComponent(0)).setValue(JOptionPane.OK_OPTION));
    }
}
