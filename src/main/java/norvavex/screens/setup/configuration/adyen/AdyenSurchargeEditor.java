/*
 * Edits the surcharge rules of a terminal settings message. It copies the surcharge's
 * configurations into an event list, shows them in a table, and adds add and remove buttons. Each
 * add or remove changes the list, writes the whole list back into the surcharge as an array, and
 * sets that surcharge on the message again, so the message follows the list. The table and buttons
 * are built later on the Swing event thread.
 */
package norvavex.screens.setup.configuration.adyen;

import au.com.ordermate.xmlintegration.adyen.AdyenSurcharge;
import au.com.ordermate.xmlintegration.adyen.AdyenSurchargeConfiguration;
import au.com.ordermate.xmlintegration.adyen.AdyenTerminalSettingsMessage;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import norvavex.adminkit.AddRemoveButtonPanel;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.table.PersistentObjectTable;

import ordermate.database.integration.adyen.AdyenIntegrationConfig;
import ordermate.database.users.AllPermissions;

public class AdyenSurchargeEditor extends AbstractObjectEditor {
    private AdyenSurcharge surcharge;
    private EventList<AdyenSurchargeConfiguration> surchargeConfig;
    private PersistentObjectTable<AdyenSurchargeConfiguration> surchargeConfigTable;
    private AdyenTerminalSettingsMessage terminalSettings;

    public AdyenSurchargeEditor(AdyenSurcharge theSurcharge, AdyenTerminalSettingsMessage msg) {
        setLayout(new BorderLayout());
        this.surcharge = theSurcharge;

        // The list holds the same configuration objects as the surcharge's array, so edits made in
        // the table cells change the surcharge's rows directly, without an array rewrite.
        this.surchargeConfig = new BasicEventList();
        this.surchargeConfig.addAll(Arrays.asList(surcharge.getConfigurations()));
        this.terminalSettings = msg;

        // surchargeConfigTable stays null until this runs, which is why setupButtonPanel, which
        // uses the table, is only called from inside this block.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                surchargeConfigTable = new PersistentObjectTable<AdyenSurchargeConfiguration>(surchargeConfig, new AdyenSurchargeTableFormat(surcharge));
                surchargeConfigTable.setSize(surchargeConfigTable.getTable().getSize());
                surchargeConfigTable.setPreferredSize(surchargeConfigTable.getTable().getSize());
                add(surchargeConfigTable, BorderLayout.CENTER);

                JPanel buttonContainer = new JPanel(new BorderLayout());
                buttonContainer.add(setupButtonPanel(), BorderLayout.NORTH);
                add(buttonContainer, BorderLayout.EAST);
            }
        });
    }


    private JPanel setupButtonPanel() {
        // Cell editing happens in the table through AdyenSurchargeTableFormat, so the panel offers
        // only add and remove.
        AddRemoveButtonPanel buttonPanel = new AddRemoveButtonPanel.AddRemovePanelBuilder()
                .setAllowAdd(true).setAllowRemove(true).setAllowEdit(false).setCrudPermissions(AllPermissions.CONFIG_TERMINAL_MODES).build();

        buttonPanel.addAddActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                addObject();
            }
        });

        buttonPanel.addRemoveActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                removeObject();
            }
        });

        // Ties the remove action to the table selection so that removeObject has a selected row to
        // act on.
        surchargeConfigTable.addSelectionDependentAction(buttonPanel.getRemoveAction());

        return buttonPanel;
    }

    public List<AdyenSurchargeConfiguration> getTerminalModes() {
        // Returns a copy, so changes to the returned list do not reach the editor's list.
        return new ArrayList<AdyenSurchargeConfiguration>(surchargeConfig);
    }

    private void addObject() {
        AdyenSurchargeConfiguration mode = new AdyenSurchargeConfiguration();
        // A new row takes the label of the configured currency code, so a currency code must be
        // set before rows are added.
        mode.setCurrencyCode(AdyenIntegrationConfig.getInstance().getCurrencyCode().getLabel());
        surchargeConfig.add(mode);
        // The array is rebuilt after every change because the surcharge stores its rows as an
        // array, not as a live list.
        surcharge.setConfigurations(surchargeConfig.toArray(new AdyenSurchargeConfiguration[]{}));
        terminalSettings.setSurcharge(surcharge);
    }

    private void removeObject() {
        final int result =
                JOptionPane.showConfirmDialog(new JFrame(),
                        "Are you sure you wish to delete the selected Surcharge? \nThis operation cannot be undone.", "Delete supplier?",
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (result == JOptionPane.YES_OPTION) {
            // remove drops the first element equal to the selected row.
            AdyenSurchargeConfiguration modeToDelete = surchargeConfigTable.getSelectedObject();

            surchargeConfig.remove(modeToDelete);
            surcharge.setConfigurations(surchargeConfig.toArray(new AdyenSurchargeConfiguration[]{}));
            terminalSettings.setSurcharge(surcharge);


        }        
    }
}
