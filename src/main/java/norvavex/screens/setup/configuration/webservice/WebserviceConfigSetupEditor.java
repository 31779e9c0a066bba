/*
 * Edits a webservice integration config through bound Swing fields and, under the Security row,
 * shows the credential panel that matches the selected integration type. buildFields creates every
 * field and three credential panels: username and password, key and endpoint, and the connect,
 * disconnect and validate buttons. It leaves the holder empty, and flipType fills it when the type
 * combo fires or the components are enabled. The OAuth2 buttons forward to an OAuth2Client given
 * through setOAuth2Client, whose status signal calls statusChanged to rewrite the organisation
 * field. While no client is set, those buttons do nothing.
 */
package norvavex.screens.setup.configuration.webservice;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.StringUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.BindingGuiSupportPanel;

import ordermate.database.integration.webservice.WebserviceIntegrationConfig;
import ordermate.database.integration.webservice.WebserviceIntegrationType;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.BindingHelper;
import ordermate.gui.binding.converter.OrganisationConverter;
import ordermate.integration.finance.myob.mapping.FinanceExportStyle;
import ordermate.integration.oauth.OAuth2Client;
import ordermate.internationalization.Internationalization;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.Binding;

public class WebserviceConfigSetupEditor extends AbstractObjectEditor implements ActionListener {
    private static final String XERO_CONNECT = "xero-connect.png";
    private static final String XERO_DISCONNECT = "xero-disconnect.png";

    /**
     * Stays null until setOAuth2Client runs; every OAuth2 branch in actionPerformed checks it
     * first.
     */
    private OAuth2Client oauth2Client = null;
    /**
     * Single-child panel whose content flipType replaces; it is added to the form empty.
     */
    private JPanel holder;
    private JPanel basicPanel;
    private JPanel oauthPanel;
    private JPanel oauth2Panel;
    protected JComboBox typeCombo;
    protected JComponent[] oAuthComps;
    /**
     * The set that setAllCompsEnabled toggles; the OAuth2 buttons and the organisation field are
     * not in it.
     */
    protected JComponent[] allComps;
    protected JButton authButton;
    protected JButton disconnectButton;
    protected JButton validateButton;
    protected JButton tenantsButton;
    protected JTextField organisationField;
    protected JTextField urlTextField;
    protected JTextField usernameTextField;
    protected JTextField passwordTextField;
    protected JTextField privateKeyTextField;
    protected JTextField consumerKeyTextField;
    protected JTextField secretKeyTextField;
    protected JTextField endPointKeyTextField;
    protected JLabel instructionLabel;

    /**
     * Looked up once per editor instance, when the editor is constructed.
     */
    private final String NOT_SETUP = Internationalization.getLiteralFor("NOT_SETUP");

    /**
     * Builds the form with no binding to a parent property and no object-edited listener, so a
     * config must be set on this editor by other means.
     */
    public WebserviceConfigSetupEditor() {
        FieldPanelBuilder builder = new FieldPanelBuilder();
        buildFields(builder);
        add(builder.getPanel());
    }

    public WebserviceConfigSetupEditor(FieldPanelBuilder builder,
                                       BindingGuiSupportPanel.ObjectEditedListener objectEditedListener,
                                       BindingHelper helper,
                                       PropertiedObject.Property<WebserviceIntegrationConfig> prop) {
        // Starts with no object; the binding to prop, created below, supplies the config.
        super(null, objectEditedListener);
        // With READ, the bindings copy config values into the fields but do not write field edits
        // back by themselves.
        getBindings().setStrategy(AutoBinding.UpdateStrategy.READ);
        setLayout(new FlowLayout(FlowLayout.LEFT));
        buildFields(builder);
        helper.addLinkedObjectEditors(this);
        // Binds this editor's "object" property to prop, so the parent's config becomes the object
        // these fields show.
        helper.createBinding(prop, this, "object");
    }

    /**
     * Every other method reads the fields assigned here, so both constructors call this first.
     */
    protected void buildFields(FieldPanelBuilder builder) {
        // setup web service
        typeCombo = setupComboBox(WebserviceIntegrationConfig.Properties.WEBSERVICE_TYPE,
                new DefaultComboBoxModel(WebserviceIntegrationType.getRegister().values().toArray()), null);
        // The editor listens to its own combo, so a type change reaches flipType through
        // actionPerformed.
        typeCombo.addActionListener(this);
        builder.addRow("Webservice Type:", typeCombo);

        // add URL field to Builder
        urlTextField = setupTextField(WebserviceIntegrationConfig.Properties.URL, 30);
        builder.addRow("URL:", urlTextField);

        holder = new JPanel(new BorderLayout());

        // setup oauth2 panel
        FieldPanelBuilder oauth2Builder = new FieldPanelBuilder();
        organisationField = new JTextField(30);
        // Bound by hand instead of through setupTextField so that an OrganisationConverter, which
        // is given the binding itself, can convert the value.
        Binding organisationBinding = getBindings().createBinding(WebserviceIntegrationConfig.Properties.ORGANISATION, organisationField, "text");
        organisationBinding.setConverter(new OrganisationConverter(organisationBinding));
        builder.addRow(Internationalization.getLiteralFor("ORGANISATION"), organisationField);
        authButton = new JButton(Internationalization.getLiteralFor("CONNECT_TO_XERO"));
        authButton.addActionListener(this);
        oauth2Builder.addRow("", authButton);

        disconnectButton = new JButton(Internationalization.getLiteralFor("DISCONNECT_FROM_XERO"));
        disconnectButton.addActionListener(this);
        oauth2Builder.addRow("", disconnectButton);

        validateButton = new JButton("Validate");
        validateButton.addActionListener(this);
        oauth2Builder.addRow("", validateButton);

        tenantsButton = new JButton("Tenants");
        tenantsButton.addActionListener(this);

        oauth2Panel = oauth2Builder.getPanel();

        // setup UserName and Password fields
        usernameTextField = setupTextField(WebserviceIntegrationConfig.Properties.USERNAME, 20);
        passwordTextField = setupPasswordField(WebserviceIntegrationConfig.Properties.PASSWORD, 20);

        // setup private key fields
        privateKeyTextField = setupTextField(WebserviceIntegrationConfig.Properties.PRIVATE_KEY, 50);
        consumerKeyTextField = setupTextField(WebserviceIntegrationConfig.Properties.CONSUMER_KEY, 30);
        secretKeyTextField = setupTextField(WebserviceIntegrationConfig.Properties.SECRET_KEY, 30);
        endPointKeyTextField = setupTextField(WebserviceIntegrationConfig.Properties.ENDPOINT_URL, 30);

        // add instruction
        instructionLabel = new JLabel();

        // setup basic panel
        FieldPanelBuilder basicBuilder = new FieldPanelBuilder();
        basicBuilder.addRow("Username:", usernameTextField);
        basicBuilder.addRow("Password:", passwordTextField);
        basicPanel = basicBuilder.getPanel();

        // setup oauth panel
        FieldPanelBuilder oauthBuilder = new FieldPanelBuilder();
        oauthBuilder.addRow("Private Key:", privateKeyTextField);
        oauthBuilder.addRow("Consumer Key:", consumerKeyTextField);
        oauthBuilder.addRow("Secret Key:", secretKeyTextField);
        oauthBuilder.addRow("Endpoint URL:", endPointKeyTextField);
        oauthBuilder.addRow("", instructionLabel);
        oauthPanel = oauthBuilder.getPanel();

        // set up group of components
        oAuthComps = new JComponent[]{privateKeyTextField, consumerKeyTextField, secretKeyTextField, endPointKeyTextField};
        allComps = new JComponent[]{typeCombo, urlTextField, usernameTextField, passwordTextField, privateKeyTextField, consumerKeyTextField, secretKeyTextField, endPointKeyTextField};

        // Added last, so Security is the final row; it shows nothing until flipType runs.
        builder.addRow("Security", holder);
    }

    /**
     * True only when the current config has both a non-empty access token and a non-empty tenant
     * id; it casts getObject, so a config must be set.
     */
    private boolean isAuthorized() {
        return !StringUtils.isEmpty(((WebserviceIntegrationConfig) getObject()).getAccessToken())
                && !StringUtils.isEmpty(((WebserviceIntegrationConfig) getObject()).getTenantId());
    }

    /**
     * Shows the credential panel that matches the selected type. Any other type, including no
     * selection, keeps the current panel. An editor laid out without the holder (the fluent
     * builder subclass) has no panel to swap, so nothing is done.
     */
    private void flipType() {
        if (holder == null) {
            return;
        }
        WebserviceIntegrationConfig config = (WebserviceIntegrationConfig) getObject();
        WebserviceIntegrationType type = (WebserviceIntegrationType) typeCombo.getSelectedItem();

        if (WebserviceIntegrationType.OAuth.equals(type)) { // show oauth1 panel
            holder.removeAll();
            holder.add(oauthPanel);

        } else if (WebserviceIntegrationType.Basic.equals(type)) { // show basic panel
            holder.removeAll();
            holder.add(basicPanel);

        } else if (WebserviceIntegrationType.OAuth2.equals(type)) {
            holder.removeAll();
            holder.add(oauth2Panel);
            // Redraws the organisation field from the token and tenant already stored in the
            // config, without waiting for a status signal from the client.
            statusChanged(config, isAuthorized());
        }

        // validate more
        holder.validate();
        holder.getParent().validate();
        holder.getParent().getParent().validate();
        holder.getParent().getParent().repaint();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Dispatches on the event source; each button branch re-runs flipType afterwards so the
        // status text follows the config.
        if (e.getSource() == typeCombo) {   // toggle oAuth Panel display
            flipType();
        } else if (e.getSource() == authButton) {
            if (oauth2Client != null) {
                oauth2Client.initiateAuthorization();
                flipType();
            }
        } else if (e.getSource() == disconnectButton) {
            if (oauth2Client != null) {
                oauth2Client.initiateDisconnect();

                flipType();
            }
        } else if (e.getSource() == validateButton) {
            if (oauth2Client != null) {
                // A failed validation warns only when an access token exists; with no token, the
                // only visible change is the status refresh from flipType.
                if (oauth2Client.validate()) {
                    Dialogs.showInfoDialog("Validation succeeded", "The Connection is valid");

                } else if (!StringUtils.isEmpty(((WebserviceIntegrationConfig) getObject()).getAccessToken())) {
                    Dialogs.showWarningDialog("Validation Failed", "Could not validate the connection. Please check logs, network or try to reconnect.");
                }

                flipType();
            }
        } else if (e.getSource() == tenantsButton) {
            if (oauth2Client != null) {
                oauth2Client.initiateTenants();
            }
        }
    }

    /**
     * Overrides the component method to act only on allComps and does not call super, so this
     * panel's own enabled state is unchanged.
     */
    public void setEnabled(boolean value) {
        setAllCompsEnabled(value);
    }

    /**
     * Sets all the components enabled or disabled, depending on the input
     */
    public void setAllCompsEnabled(boolean enabled) {
        for (JComponent comp : allComps) {
            comp.setEnabled(enabled);
            // When enabling, flipType runs after each component, so the credential panel is
            // rebuilt for the current type; disabling leaves the shown panel as it is.
            if (enabled) {
                flipType();
            }

        }
    }

    public void saveObject() {
        // Skips saving while no config is bound, for example before the binding in the second
        // constructor has delivered one.
        if (getObject() != null) {
            super.saveObject();
        }
    }

    /**
     * status is unboxed, so it must not be null. Example: organisation "Shop" and tenant "t1" with
     * status true gives "Shop (t1)" in dark green. An empty tenant leaves the text unchanged but
     * still turns it green, and false shows NOT_SETUP in orange.
     */
    public void statusChanged(WebserviceIntegrationConfig config, Boolean status) {
        if (status) {
            if (StringUtils.isEmpty(config.getOrganisation()) && !StringUtils.isEmpty(config.getTenantId())) {
                organisationField.setText(Internationalization.getLiteralFor("AUTHORISED"));

            } else if (!StringUtils.isEmpty((config.getOrganisation())) && !StringUtils.isEmpty(config.getTenantId())) {
                // show organisation (tenantId)
                organisationField.setText(config.getOrganisation() + " (" + config.getTenantId() + ")");
            }

            organisationField.setForeground(Color.GREEN.darker());
        } else {
            organisationField.setText(NOT_SETUP);
            organisationField.setForeground(Color.ORANGE);
        }

        refresh();
    }

    public void setOAuth2Client(OAuth2Client client) {
        oauth2Client = client;
        // The signal is connected by the method name string, so renaming statusChanged or changing
        // its parameters breaks the link; client must not be null.
        client.statusSignal.connect(this, "statusChanged");
        if (disconnectButton != null) {
            // Visibility is read from the client only at this call.
            disconnectButton.setVisible(client.canDisconnect());
        }
    }

    /**
     * For the style tested here the buttons show only icons loaded from the images path; any other
     * style, including null, restores the localized text and clears the icons.
     */
    public void setType(FinanceExportStyle type) {
        if (FinanceExportStyle.Xero.equals(type)) {
            authButton.setText(null);
            authButton.setIcon(IconLoader.get("/norvavex/images/" + XERO_CONNECT));
            disconnectButton.setText(null);
            disconnectButton.setIcon(IconLoader.get("/norvavex/images/" + XERO_DISCONNECT));

        } else {
            authButton.setText(Internationalization.getLiteralFor("CONNECT_TO_XERO"));
            authButton.setIcon(null);
            disconnectButton.setText(Internationalization.getLiteralFor("DISCONNECT_FROM_XERO"));
            disconnectButton.setIcon(null);
        }
    }

}
