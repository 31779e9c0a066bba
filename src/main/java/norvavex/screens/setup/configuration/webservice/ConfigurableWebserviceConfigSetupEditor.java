/*
 * Provides a webservice config editor whose fields are chosen by chained calls. Each field method
 * creates one component, sets its default and returns the editor. build() then lays out only the
 * created fields in a fixed order, adds that panel, and recomputes oAuthComps and allComps from
 * whichever fields exist. Field methods are meant to be called before build; isBuilt reports
 * whether build has run.
 */
package norvavex.screens.setup.configuration.webservice;

import java.util.Arrays;
import java.util.Objects;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;

import ordermate.database.integration.webservice.WebserviceIntegrationConfig;
import ordermate.database.integration.webservice.WebserviceIntegrationType;
import ordermate.gui.FieldPanelBuilder;

public class ConfigurableWebserviceConfigSetupEditor extends WebserviceConfigSetupEditor {
    private final FieldPanelBuilder panelBuilder = new FieldPanelBuilder();
    /**
     * Set true only at the end of build, after the panel has been added.
     */
    private boolean built;

    public ConfigurableWebserviceConfigSetupEditor() {
        super();
        // These arrays are set in the constructor, before any field method runs, and set again in
        // build() once the chosen fields exist. Fields that were never created are left out.
        oAuthComps = nonNull(privateKeyTextField, consumerKeyTextField, secretKeyTextField, endPointKeyTextField);
        allComps = nonNull(typeCombo, urlTextField, usernameTextField, passwordTextField, privateKeyTextField, consumerKeyTextField, secretKeyTextField, endPointKeyTextField);
    }

    /**
     * Drops nulls and keeps the order of the rest: nonNull(a, null, b) gives [a, b], and all-null
     * input gives an empty array.
     */
    private static JComponent[] nonNull(JComponent... comps) {
        return Arrays.stream(comps).filter(Objects::nonNull).toArray(JComponent[]::new);
    }

    /**
     * A field created after this call is not in the panel and not in either array, because both
     * are fixed here.
     */
    public void build() {
        buildFields(panelBuilder);
        oAuthComps = nonNull(privateKeyTextField, consumerKeyTextField, secretKeyTextField, endPointKeyTextField);
        allComps = nonNull(typeCombo, urlTextField, usernameTextField, passwordTextField, privateKeyTextField, consumerKeyTextField, secretKeyTextField, endPointKeyTextField);
        add(panelBuilder.getPanel());
        built = true;
    }

    public boolean isBuilt() {
        return built;
    }

    @Override
    protected void buildFields(FieldPanelBuilder builder) {
        // Rows appear in this fixed order whatever order the field methods were called in. Each
        // row is added only if its field was created, and the instruction label goes last with an
        // empty caption.
        if (typeCombo != null) {
            builder.addRow("Webservice Type:", typeCombo);
        }
        if (urlTextField != null) {
            builder.addRow("URL:", urlTextField);
        }
        if (usernameTextField != null) {
            builder.addRow("Username:", usernameTextField);
        }
        if (passwordTextField != null) {
            builder.addRow("Password:", passwordTextField);
        }
        if (privateKeyTextField != null) {
            builder.addRow("Private Key:", privateKeyTextField);
        }
        if (consumerKeyTextField != null) {
            builder.addRow("Consumer Key:", consumerKeyTextField);
        }
        if (secretKeyTextField != null) {
            builder.addRow("Secret Key:", secretKeyTextField);
        }
        if (endPointKeyTextField != null) {
            builder.addRow("Endpoint Key:", endPointKeyTextField);
        }
        if (instructionLabel != null) {
            builder.addRow("", instructionLabel);
        }
    }

    public ConfigurableWebserviceConfigSetupEditor type() {
        // The combo offers every value in the integration type register. The editor listens to the
        // combo, so a change of type reaches its action handling.
        typeCombo = setupComboBox(WebserviceIntegrationConfig.Properties.WEBSERVICE_TYPE, new DefaultComboBoxModel(
                WebserviceIntegrationType.getRegister().values().toArray()), null);
        typeCombo.addActionListener(this);
        return this;
    }

    /**
     * A non-editable URL is also disabled, so it shows the default but cannot be changed. userName
     * follows the same rule.
     */
    public ConfigurableWebserviceConfigSetupEditor URL(String defaultValue, boolean editable) {
        urlTextField = setupTextField(WebserviceIntegrationConfig.Properties.URL, 20);
        urlTextField.setText(defaultValue);
        urlTextField.setEditable(editable);
        urlTextField.setEnabled(editable);
        return this;
    }

    public ConfigurableWebserviceConfigSetupEditor userName(String defaultValue, boolean editable) {
        usernameTextField = setupTextField(WebserviceIntegrationConfig.Properties.USERNAME, 20);
        usernameTextField.setText(defaultValue);
        usernameTextField.setEditable(editable);
        usernameTextField.setEnabled(editable);
        return this;
    }

    public ConfigurableWebserviceConfigSetupEditor password(String defaultValue) {
        // Unlike URL and username, the password field has no editable flag and always stays
        // editable.
        passwordTextField = setupPasswordField(WebserviceIntegrationConfig.Properties.PASSWORD, 20);
        passwordTextField.setText(defaultValue);
        return this;
    }

    public ConfigurableWebserviceConfigSetupEditor privateKey(String defaultValue) {
        privateKeyTextField = setupTextField(WebserviceIntegrationConfig.Properties.PRIVATE_KEY, 50);
        privateKeyTextField.setText(defaultValue);
        return this;
    }

    public ConfigurableWebserviceConfigSetupEditor consumerKey(String defaultValue) {
        consumerKeyTextField = setupTextField(WebserviceIntegrationConfig.Properties.CONSUMER_KEY, 30);
        consumerKeyTextField.setText(defaultValue);
        return this;
    }

    public ConfigurableWebserviceConfigSetupEditor secretKey(String defaultValue) {
        secretKeyTextField = setupTextField(WebserviceIntegrationConfig.Properties.SECRET_KEY, 30);
        secretKeyTextField.setText(defaultValue);
        return this;
    }

    public ConfigurableWebserviceConfigSetupEditor endpointKey(String defaultValue) {
        // The endpoint key field is bound to the ENDPOINT_URL property.
        endPointKeyTextField = setupTextField(WebserviceIntegrationConfig.Properties.ENDPOINT_URL, 30);
        endPointKeyTextField.setText(defaultValue);
        return this;
    }

    public ConfigurableWebserviceConfigSetupEditor instructionLabel(String text) {
        // The label is not bound to any property and is left out of both component arrays, so only
        // buildFields uses it.
        instructionLabel = new JLabel(text);
        return this;
    }
}
