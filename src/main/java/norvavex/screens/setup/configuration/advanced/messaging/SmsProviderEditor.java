/*
 * Provides a form editor for a single SmsProvider. Its bindings use READ_WRITE, so the fields both
 * show and update the bound object. The single panel has a provider-type combo limited to Email or
 * HTTP, an e-mail section and an HTTP section. The HTTP section holds the URL, the international
 * prefix, message and number placeholder keys, and five numbered placeholder key/value pairs. Both
 * sections are built every time, whichever type is selected.
 */
package norvavex.screens.setup.configuration.advanced.messaging;

import java.awt.FlowLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.message.SmsProvider;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.beansbinding.AutoBinding;

public class SmsProviderEditor extends AbstractObjectEditor<SmsProvider> {

    /**
     * These hold references to the placeholder text fields, each created from its SmsProvider
     * property by setupTextField in addHTTPSettingComps.
     */
    private JTextField placeholder_message;
    private JTextField placeholder_number;
    private JTextField placeholder_1_key;
    private JTextField placeholder_1_value;
    private JTextField placeholder_2_key;
    private JTextField placeholder_2_value;
    private JTextField placeholder_3_key;
    private JTextField placeholder_3_value;
    private JTextField placeholder_4_key;
    private JTextField placeholder_4_value;
    private JTextField placeholder_5_key;
    private JTextField placeholder_5_value;

    public SmsProviderEditor() {
        // The strategy is set before setupComponents, so it is already in place when the field
        // components are created.
        getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
        setupComponents();
    }

    private void setupComponents() {
        // A left-aligned FlowLayout keeps the built panel at its preferred size against the left
        // edge instead of stretching it.
        setLayout(new FlowLayout(FlowLayout.LEFT));
        FieldPanelBuilder builder = new FieldPanelBuilder();
        // The combo offers only the Email and HTTP provider types, and NotEmptyValidator requires
        // one of them to be chosen.
        JComponent component = setupComboBox(SmsProvider.Properties.PROVIDER_TYPE, new DefaultComboBoxModel(new SmsProvider.SMSProviderType[]{SmsProvider.SMSProviderType.Email,SmsProvider.SMSProviderType.HTTP}), new NotEmptyValidator());
        builder.addRow("SMS Type", component);
        // The e-mail section is added before the HTTP section, so it appears above it in the
        // panel.
        addEmailSettingsComps(builder);
        addHTTPSettingComps(builder);
        add(builder.getPanel());
    }

    private void addHTTPSettingComps(FieldPanelBuilder builder) {
        builder.addSeparator("HTTP SMS Configuration");
        JComponent component = setupTextField(SmsProvider.Properties.URL, 60);
        builder.addRow("URL", component);
        component = setupTextField(SmsProvider.Properties.PREFIX, 4);
        builder.addRow("International Prefix", component);
        // Row labels carry the tokens %0m and %0n for the message and number keys, and %1 to %5
        // for the numbered pairs. Each numbered key row is followed by the value row with the same
        // token.
        placeholder_message = setupTextField(SmsProvider.Properties.PLACEHOLDER_MESSAGE_KEY, 30);
        builder.addRow("Placeholder Key Message (%0m)", placeholder_message);
        placeholder_number = setupTextField(SmsProvider.Properties.PLACEHOLDER_NUMBER_KEY, 30);
        builder.addRow("Placeholder Key Number (%0n)", placeholder_number);
        placeholder_1_key = setupTextField(SmsProvider.Properties.PLACEHOLDER_1_KEY, 20);
        builder.addRow("Placeholder Key 1 (%1)", placeholder_1_key);
        placeholder_1_value = setupTextField(SmsProvider.Properties.PLACEHOLDER_1_VALUE, 30);
        builder.addRow("Placeholder Value 1 (%1)", placeholder_1_value);
        placeholder_2_key = setupTextField(SmsProvider.Properties.PLACEHOLDER_2_KEY, 20);
        builder.addRow("Placeholder Key 2 (%2)", placeholder_2_key);
        placeholder_2_value = setupTextField(SmsProvider.Properties.PLACEHOLDER_2_VALUE, 30);
        builder.addRow("Placeholder Value 2 (%2)", placeholder_2_value);
        placeholder_3_key = setupTextField(SmsProvider.Properties.PLACEHOLDER_3_KEY, 20);
        builder.addRow("Placeholder Key 3 (%3)", placeholder_3_key);
        placeholder_3_value = setupTextField(SmsProvider.Properties.PLACEHOLDER_3_VALUE, 30);
        builder.addRow("Placeholder Value 3 (%3)", placeholder_3_value);
        placeholder_4_key = setupTextField(SmsProvider.Properties.PLACEHOLDER_4_KEY, 20);
        builder.addRow("Placeholder Key 4 (%4)", placeholder_4_key);
        placeholder_4_value = setupTextField(SmsProvider.Properties.PLACEHOLDER_4_VALUE, 30);
        builder.addRow("Placeholder Value 4 (%4)", placeholder_4_value);
        placeholder_5_key = setupTextField(SmsProvider.Properties.PLACEHOLDER_5_KEY, 20);
        builder.addRow("Placeholder Key 5 (%5)", placeholder_5_key);
        placeholder_5_value = setupTextField(SmsProvider.Properties.PLACEHOLDER_5_VALUE, 30);
        builder.addRow("Placeholder Value 5 (%5)", placeholder_5_value);
    }

    private void addEmailSettingsComps(FieldPanelBuilder builder) {
        // These four fields cover the e-mail form of SMS: suffix, subject, sender address and
        // sender name.
        builder.addSeparator("Email SMS Configuration");
        JComponent component = setupTextField(SmsProvider.Properties.EMAIL_SUFFIX, 30);
        builder.addRow("Email Suffix", component);
        component = setupTextField(SmsProvider.Properties.SUBJECT, 30);
        builder.addRow("Email Subject", component);
        component = setupTextField(SmsProvider.Properties.SENDER_EMAIL, 30);
        builder.addRow("Sender Address", component);
        component = setupTextField(SmsProvider.Properties.SENDER_NAME, 30);
        builder.addRow("Sender Name", component);
    }

    @Override
    public void setObject(SmsProvider config) {
        super.setObject(config);
    }
}
