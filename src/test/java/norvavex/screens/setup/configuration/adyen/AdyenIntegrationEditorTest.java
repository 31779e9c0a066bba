package norvavex.screens.setup.configuration.adyen;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import norvavex.screens.TestComplex;
import norvavex.screens.setup.configuration.EnumChoicesTest;

import ordermate.database.TestDatabase;
import ordermate.database.integration.adyen.AdyenIntegrationConfig;

import org.junit.Test;

/** Oolio Integration: saving the settings. */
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
}
