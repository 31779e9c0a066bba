package norvavex.screens.setup.configuration.webservice;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import ordermate.database.integration.webservice.WebserviceIntegrationType;

import org.junit.Test;

/** A webservice editor built through the fluent builder takes a change of its type. */
public class ConfigurableWebserviceConfigSetupEditorTest {

    @Test
    public void changingTheTypeOfABuiltEditorKeepsTheChoice() throws Exception {
        ConfigurableWebserviceConfigSetupEditor[] editor = new ConfigurableWebserviceConfigSetupEditor[1];
        SwingUtilities.invokeAndWait(() -> {
            editor[0] = new ConfigurableWebserviceConfigSetupEditor().type().URL("", true);
            editor[0].build();
            editor[0].typeCombo.setSelectedItem(WebserviceIntegrationType.OAuth);
        });
        assertEquals(WebserviceIntegrationType.OAuth, editor[0].typeCombo.getSelectedItem());
    }
}
