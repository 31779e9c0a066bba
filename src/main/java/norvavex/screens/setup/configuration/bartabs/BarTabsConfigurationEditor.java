/*
 * Builds the form that edits one BarTabsConfiguration, creating one Swing field per property
 * through the base editor's setup helpers and laying them out as labelled rows. The constructor
 * builds every field once, and later calls reuse them. setObject hands the object to the base
 * editor and then enables or disables fields depending on whether the configuration is a full
 * integration. refresh reloads the finance unit choices before the base refresh runs, so the combo
 * box offers the current units.
 */
package norvavex.screens.setup.configuration.bartabs;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.AbstractObjectEditor;

import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.integration.bartabs.BarTabsConfiguration;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

/**
 * The editor for editing a {@link BarTabsConfiguration} instance.
 * @see BarTabsConfigurationState
 */
public class BarTabsConfigurationEditor extends AbstractObjectEditor<BarTabsConfiguration> {

    private JTextField nameField;
    private JTextField vendorIdField;
    private JTextField payBtnTxtField;
    private JTextField payBtnIconField;
    private JTextField serverAddressField;
    private JComboBox financeUnitComboBox;
    private JTextField secretKeyField;
    private JCheckBox enabledCheckBox;
    /**
     * The finance unit combo box is built from this list. refresh passes this same list to
     * refreshList together with a fresh unit list, so the combo box keeps its list object.
     */
    private final EventList<FinanceUnit> financeUnits = GlazedLists.eventList(FinanceUnit.getAllUnits());
    
    public BarTabsConfigurationEditor() {
        setupComponents();
    }
    
    private void setupComponents() {
        FieldPanelBuilder builder = new FieldPanelBuilder();
        
        // Name and Vendor ID are the only fields set up with a NotEmptyValidator. The other text
        // fields are set up without one.
        nameField = setupTextField(BarTabsConfiguration.Properties.NAME, 25, new NotEmptyValidator());
        builder.addRow("Name", nameField);
        
        vendorIdField = setupTextField(BarTabsConfiguration.Properties.VENDOR_ID, 25, new NotEmptyValidator());
        builder.addRow("Vendor ID", vendorIdField);
        
        payBtnTxtField = setupTextField(BarTabsConfiguration.Properties.PAY_BUTTON_TXT, 25);
        builder.addRow("Pay Button Label", payBtnTxtField);
        
        payBtnIconField = setupTextField(BarTabsConfiguration.Properties.ICON, 50);
        builder.addRow("Pay Button Icon", payBtnIconField);
        
        serverAddressField = setupTextField(BarTabsConfiguration.Properties.URL, 50);
        builder.addRow("Server Address", serverAddressField);
        
        financeUnitComboBox = setupComboBox(BarTabsConfiguration.Properties.FINANCE_UNIT, financeUnits);
        builder.addRow("Pay Off Finance Unit", financeUnitComboBox);
        
        secretKeyField = setupTextField(BarTabsConfiguration.Properties.SECRET_KEY, 50);
        builder.addRow("Secret Key", secretKeyField);
        
        enabledCheckBox = setupCheckBox(BarTabsConfiguration.Properties.ENABLED);
        builder.addRow("Enabled", enabledCheckBox);
        
        // The panel is taken only after every row has been added, and the rows appear in the order
        // they were added above.
        add(builder.getPanel());
    }

    @Override
    public void refresh() {
        // The unit list is reloaded before super.refresh(), so the base refresh sees the current
        // finance units.
        NorvaVexAdminGuiUtils.getInstance().refreshList(financeUnits, FinanceUnit.getAllUnits());
        super.refresh();
    }

    @Override
    public void setObject(BarTabsConfiguration toEdit) {
        // The base editor must store the object first, because setupComponentEnabledStatus reads
        // it back through getObject().
        super.setObject(toEdit);
        setupComponentEnabledStatus();
    }
    
    private void setupComponentEnabledStatus() {
        // A null object takes the else branch, which enables every field. For a full integration,
        // only the server address, secret key and enabled flag stay editable, and the identity,
        // button, icon and finance unit fields are locked.
        if (getObject() != null && getObject().isFullIntegration()) {
            nameField.setEnabled(false);
            vendorIdField.setEnabled(false);
            payBtnTxtField.setEnabled(false);
            payBtnIconField.setEnabled(false);
            serverAddressField.setEnabled(true);
            financeUnitComboBox.setEnabled(false);
            secretKeyField.setEnabled(true);
            enabledCheckBox.setEnabled(true);
        }
        else {
            nameField.setEnabled(true);
            vendorIdField.setEnabled(true);
            payBtnTxtField.setEnabled(true);
            payBtnIconField.setEnabled(true);
            serverAddressField.setEnabled(true);
            financeUnitComboBox.setEnabled(true);
            secretKeyField.setEnabled(true);
            enabledCheckBox.setEnabled(true);
        }
    }
}
