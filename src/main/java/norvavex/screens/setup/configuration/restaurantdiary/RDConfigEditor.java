/*
 * Builds a Swing form for editing an RDConfiguration object. Ten text fields are laid out as
 * labelled rows by a FieldPanelBuilder, and each one comes from setupTextField for a single
 * RDConfiguration property. The constructor switches the editor's bindings to READ_WRITE before it
 * creates any fields, so that strategy is already set when setupTextField runs. The numeric fields
 * carry a PositiveIntValidator and the address fields a URLValidator. The key and secret fields
 * have no validator.
 */
package norvavex.screens.setup.configuration.restaurantdiary;

import java.awt.FlowLayout;

import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.integration.RDConfiguration;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.PositiveIntValidator;
import ordermate.gui.binding.validators.URLValidator;

import org.jdesktop.beansbinding.AutoBinding;

public class RDConfigEditor extends AbstractObjectEditor<RDConfiguration> {
    /**
     * Each field keeps the component that setupTextField returns for its property, and each is
     * assigned once, in setupComponents.
     */
    private JTextField keyField;
    private JTextField secretField;
    private JTextField secondSecretField;
    private JTextField restaurantIDField;
    private JTextField webserviceURLField;
    private JTextField scopeURLField;
    private JTextField oauthEndpointField;
    private JTextField syncFrequency;
    private JTextField syncPlusTime;
    private JTextField syncMinusTime;

    public RDConfigEditor() {
        // Set Layout
        this.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Set bindings to Auto Update
        this.getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);

        setupComponents();
    }

    private void setupComponents() {
        FieldPanelBuilder builder = new FieldPanelBuilder();

        keyField = setupTextField(RDConfiguration.Properties.KEY, 18);
        secretField = setupTextField(RDConfiguration.Properties.SECRET, 30);
        secondSecretField = setupTextField(RDConfiguration.Properties.SECOND_SECRET, 18);
        // The restaurant ID uses the same validator arguments and width as the three
        // synchronisation fields below.
        restaurantIDField = setupTextField(RDConfiguration.Properties.RESTAURANT_ID, 6, new PositiveIntValidator(false, true));
        webserviceURLField = setupTextField(RDConfiguration.Properties.WEBSERVICE_URL, 36, new URLValidator(true));
        scopeURLField = setupTextField(RDConfiguration.Properties.SCOPE_URL, 36, new URLValidator(true));
        oauthEndpointField = setupTextField(RDConfiguration.Properties.OAUTH_ENDPOINT, 36, new URLValidator(true));
        syncFrequency = setupTextField(RDConfiguration.Properties.SYNC_FREQUENCY, 6, new PositiveIntValidator(false, true));
        syncPlusTime = setupTextField(RDConfiguration.Properties.SYNC_PLUS_TIME, 6, new PositiveIntValidator(false, true));
        syncMinusTime = setupTextField(RDConfiguration.Properties.SYNC_MINUS_TIME, 6, new PositiveIntValidator(false, true));

        builder.addRow("OAuth Key", keyField);
        builder.addRow("OAuth Secret", secretField);
        builder.addRow("Second Secret", secondSecretField);
        builder.addRow("RestaurantDiary ID", restaurantIDField);
        builder.addRow("Webservice URL", webserviceURLField);
        builder.addRow("Scope URL", scopeURLField);
        builder.addRow("OAuth Endpoint", oauthEndpointField);
        // The three synchronisation values are entered in minutes, as the row labels state, and
        // each must pass the positive integer check.
        builder.addRow("Synchronisation Frequency (mins) ", syncFrequency);
        builder.addRow("Synchronisation Plus Time (mins) ", syncPlusTime);
        builder.addRow("Synchronisation Minus Time (mins) ", syncMinusTime);

        // The builder was created without a reference to this editor, so its panel must be added
        // here for any row to appear under the left-aligned FlowLayout.
        this.add(builder.getPanel());
    }
}
