/*
 * Builds the head office configuration form. Checkboxes, a text field and a spinner are bound to
 * HOConfig properties through the base editor's setup helpers, labels show read-only timing
 * values, and store ID and store name fields write straight to the StoreGroup singleton. The
 * HOConfig-bound fields follow the base editor's object handling. The store fields instead save
 * the StoreGroup as soon as they change, separately from any HOConfig save. setObject fills the
 * timing labels after the base class takes the new config.
 */
package norvavex.screens.setup.configuration.advanced;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.NumberFormatter;

import norvavex.components.AbstractObjectEditor;

import ordermate.OrderMate;
import ordermate.database.misc.HOConfig;
import ordermate.database.misc.StoreGroup;
import ordermate.gui.FieldPanelBuilder;

class HOConfigEditor extends AbstractObjectEditor<HOConfig> {

    /**
     * The three labels are not bound to properties; setObject rewrites their text from each config
     * it receives.
     */
    private JLabel lastCustomerUpdateLabel;
    private JLabel timeDifferenceLabel;
    private JSpinner storeIdField;
    private JLabel lastMenuImportTimeLabel;
    private JTextField storeNameField;

    HOConfigEditor() {
        setupComponents();
    }

    private void setupComponents() {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        FieldPanelBuilder builder = new FieldPanelBuilder();
        JComponent component = setupCheckBox(HOConfig.Properties.ENABLED);
        builder.addRow("Is Enabled?", component);

        component = setupTextField(HOConfig.Properties.SERVER_LOCATION, 30);
        builder.addRow("Server Location", component);

        lastCustomerUpdateLabel = new JLabel();
        timeDifferenceLabel = new JLabel();
        lastMenuImportTimeLabel = new JLabel();

        builder.addRow("Time Difference (ms)", timeDifferenceLabel);
        builder.addRow("Last Customer Update", lastCustomerUpdateLabel);
        builder.addRow("Last Menu Import", lastMenuImportTimeLabel);

        JComponent delaySpinner = setupIntSpinner(HOConfig.Properties.SYNC_SEND_DELAY_MS, 5, 0, 2000, 25, 6);
        delaySpinner.setToolTipText("<HTML>This value controls the delay between sending synchronisation messages<BR>increase this value if "
                + "the server is running at high CPU rates to throttle the sync thread.");
        builder.addRow("Sync message delay (ms)", delaySpinner);

        builder.addRow("Menu Master Site", setupCheckBox(HOConfig.Properties.MENU_MASTER_SITE));
        builder.addRow("Multisite Customers", setupCheckBox(HOConfig.Properties.MULTISITE_CUSTOMERS));
        builder.addRow("Ignore Existing Prices On Import", setupCheckBox(HOConfig.Properties.IGNORE_PRICES_ON_IMPORT));

        // The value starts at 0 and stays 0 if reading the store ID throws, so the form still
        // builds and the failure is only logged.
        long value = 0;
        try {
            value = StoreGroup.getInstance().getStoreId();
        } catch (Exception ex) {
            OrderMate.LOG.warn("Problem with the store number", ex);
        }
        // The spinner is limited to 0 through 99999 in steps of 1, starting from the current store
        // ID.
        storeIdField = new JSpinner(new SpinnerNumberModel(value, 0.0, 99999.0, 1.0));
        ((NumberFormatter) ((JSpinner.DefaultEditor) storeIdField.getEditor()).getTextField().getFormatter()).setFormat(new DecimalFormat("0"));
        // Every change of the spinner value saves the StoreGroup at once, with no separate confirm
        // step.
        storeIdField.addChangeListener(createStoreIdChangeListener());
        builder.addRow("Store ID", storeIdField);

        storeNameField = new JTextField(StoreGroup.getInstance().getStoreName(), 30);
        // The name is saved both on Enter and on focus loss, so text typed without pressing Enter
        // still persists when the user leaves the field. Pressing Enter and then tabbing away
        // saves twice.
        storeNameField.addActionListener(createStoreNameChangeListener());
        storeNameField.addFocusListener(new FocusListener() {

            public void focusLost(FocusEvent e) {
                StoreGroup.getInstance().setStoreName(storeNameField.getText());
                StoreGroup.getInstance().save();
            }

            public void focusGained(FocusEvent e) {
            }
        });
        storeNameField.isValid();
        builder.addRow("Store Name", storeNameField);

        builder.addRow("HO Lite", setupCheckBox(HOConfig.Properties.HO_LITE));
        add(builder.getPanel());
    }

    @Override
    public void setObject(HOConfig config) {
        try {
            // super.setObject runs first so the bound fields switch to the new config before the
            // labels are updated. Any exception, including one from a null config, is logged, and
            // the labels keep their earlier text.
            super.setObject(config);
            lastCustomerUpdateLabel.setText(String.valueOf(config.getLastCustomerUpdate()));
            timeDifferenceLabel.setText(String.valueOf(config.getTimeDifference()));
            // A missing menu import time is shown as "None" rather than the text "null".
            lastMenuImportTimeLabel.setText(config.getLastMenuImportTime() != null ? String.valueOf(config.getLastMenuImportTime()) : "None");
        } catch (Exception ex) {
            OrderMate.LOG.warn("Problem with setting the HOConfig", ex);
        }
    }

    private ChangeListener createStoreIdChangeListener() {
        return new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                try {
                    // The spinner value is read as a Number and narrowed with longValue. A failure
                    // to set or save is logged and not rethrown.
                    StoreGroup.getInstance().setStoreId(((Number) storeIdField.getValue()).longValue());
                    StoreGroup.getInstance().save();
                } catch (Exception ex) {
                    OrderMate.LOG.warn("Problem with setting the store id", ex);
                }

            }
        };
    }

    private ActionListener createStoreNameChangeListener() {
        return new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                StoreGroup.getInstance().setStoreName(storeNameField.getText());
                StoreGroup.getInstance().save();
            }
        };
    }
}
