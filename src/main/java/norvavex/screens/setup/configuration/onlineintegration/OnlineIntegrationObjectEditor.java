/*
 * An editor form for one online integration configuration, with every field bound READ_WRITE to
 * the config's properties. Profiles, debtors and cash drawers are loaded into event lists when the
 * editor is built. Finance units are loaded only by refresh, and refresh also reloads the other
 * three lists and the default timeouts. The prepayment method selection decides which of the
 * debtor and finance unit combos is enabled. The combos are re-evaluated on every combo change and
 * on every setObject. saveObject may show a warning about the debtor before it writes the
 * bindings, and it saves either way.
 */
package norvavex.screens.setup.configuration.onlineintegration;

import au.com.ordermate.gui.renderer.StringifierListCellRenderer;
import au.com.ordermate.util.StringUtils;
import au.com.ordermate.util.Stringifier;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.AbstractObjectEditor;

import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.integration.online.OnlineAccountSource;
import ordermate.database.integration.online.OnlineIntegrationConfig;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.queries.finance.debtors.DebtorQueries;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.FileExistsValidator;

import org.jdesktop.beansbinding.AutoBinding;

/**
 * ObjectEditor for the OnlineIntegrationConfig object
 */
public class OnlineIntegrationObjectEditor extends AbstractObjectEditor<OnlineIntegrationConfig> {

    /**
     * Loaded once at construction and reloaded in place by refresh, so the combo keeps the same
     * list instance.
     */
    private final EventList<InventoryProfile> profiles = GlazedLists.eventList(InventoryProfile.getAllProfiles());
    
    // Obj lists local copy comboboxes bind to and refresh method update
    private final EventList<FinanceUnit> financeUnits;
    /**
     * Created with contents at construction; refresh replaces the contents without replacing the
     * list.
     */
    private final EventList<AbstractDebtor> debtors = GlazedLists.eventList(DebtorQueries.getAllDebtors());
    private final EventList<CashDrawer> cashdrawers = GlazedLists.eventList(CashDrawer.getAllCashDrawers());
    // Timeouts of the default config, used as the spinner defaults and updated on refresh
    private int currentConnectionTimeout = OnlineIntegrationConfig.getDefaultInstance().getPaypalConnectionTimeout();
    private int currentReadTimeout = OnlineIntegrationConfig.getDefaultInstance().getPaypalReadTimeout();

    /**
     * Read-only labels filled by setObject, not bound to the config.
     */
    private final JLabel lastMenuImportTime;
    private final JLabel lastOrderTime;

    private JComboBox paymentMethodCombo;
    private JComboBox financeUnitCombo;
    private JComboBox debtorCombo;
    private JComboBox cashdrawerCombo;




    /**
     * The combos used by enablePaymentType are assigned here, so setObject and the method listener
     * depend on construction having finished.
     */
    OnlineIntegrationObjectEditor() {
        getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);

        FieldPanelBuilder builder = new FieldPanelBuilder();

        // "Default" is offered first, then each source name. The combo is editable, so a label
        // outside this list can also be typed.
        EventList<String> labels = new BasicEventList<String>();
        labels.add("Default");
        for (OnlineAccountSource src : OnlineAccountSource.values()) {
            labels.add(src.getSourceName());
        }

        JComboBox label = setupComboBox(OnlineIntegrationConfig.Properties.LABEL, labels);
        label.setEditable(true);
        builder.addRow("Label", label);

        builder.addRow("Import Required Warning", setupCheckBox(OnlineIntegrationConfig.Properties.IMPORT_REQUIRED_WARNING));

        // The file-exists validator is set to accept an empty path, so the import path may be left
        // blank.
        JTextField field = setupTextField(OnlineIntegrationConfig.Properties.FILE_WATCHER_PATH, 50,
                new FileExistsValidator(true, false).setAllowEmpty(true));

        builder.addRow("Import file path", field);

        JComponent profilesGui = setupComboBox(OnlineIntegrationConfig.Properties.INVENTORY_PROFILE, profiles);

        builder.addRow("Menu Profile", profilesGui);

        paymentMethodCombo = setupComboBox(OnlineIntegrationConfig.Properties.PRE_PAYMENT_METHOD, GlazedLists.eventList(Arrays.asList(OnlineIntegrationConfig.PrePaymentMethod.values())));
        // Runs on every selection change, so the debtor and finance unit combos follow the chosen
        // method as the user changes it.
        paymentMethodCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                enablePaymentType();
            }
        });
        builder.addRow("Prepayment Method", paymentMethodCombo);


        debtorCombo = setupComboBox(OnlineIntegrationConfig.Properties.PAY_OFF_DEBTOR, debtors);
        builder.addRow("Pay To", debtorCombo);

        // A nullable combo shows "<Default Online>" for a null cash drawer, so no drawer can be
        // chosen.
        cashdrawerCombo = setupNullableComboBox(OnlineIntegrationConfig.Properties.CASH_DRAWER, cashdrawers, "<Default Online>");
        builder.addRow("Cash Drawer", cashdrawerCombo);

        // Created empty here. The "Pay With" combo has no choices until refresh fills this list.
        financeUnits = new BasicEventList<FinanceUnit>();
        financeUnitCombo = setupNullableComboBox(OnlineIntegrationConfig.Properties.PAY_OFF_FINANCE_UNIT, financeUnits, "<Default>");
        builder.addRow("Pay With", financeUnitCombo);

        builder.addRow("Play Sound", setupCheckBox(OnlineIntegrationConfig.Properties.PLAY_SOUND));

        JComboBox printingStrat = setupComboBox(OnlineIntegrationConfig.Properties.PRINTING_STRATEGY,
                GlazedLists.eventListOf(OnlineIntegrationConfig.PrintingStrategy.values()));
        printingStrat.setRenderer(new StringifierListCellRenderer<OnlineIntegrationConfig.PrintingStrategy>(
                new Stringifier<OnlineIntegrationConfig.PrintingStrategy>() {
                    @Override
                    public String stringify(OnlineIntegrationConfig.PrintingStrategy object) {
                        return object.getLabel();
                    }
                }
        ));
        builder.addRow("Printing Strategy", printingStrat);

        // The connection timeout spinner starts from the default config's value read when the
        // editor was built.
        JSpinner connectionTimeout = setupIntSpinner(
                OnlineIntegrationConfig.Properties.PAYPAL_CONNECTION_TIMEOUT,
                1,
                5000,
                30000,
                currentConnectionTimeout,
                15

        );
        connectionTimeout.setToolTipText("The length of time in which WaiterMate will wait for a connection to be made to the web payment provider. If you do not know what this does, leave as default (7500).");
        builder.addRow("Web Payment Connection Timeout (ms)", connectionTimeout);

        JSpinner readTimeout = setupIntSpinner(
                OnlineIntegrationConfig.Properties.PAYPAL_READ_TIMEOUT,
                1,
                5000,
                30000,
                currentReadTimeout,
                15
        );
        readTimeout.setToolTipText("The length of time in which WaiterMate will wait for a response to be read from the web payment provider. If you do not know what this does, leave as default (15000).");
        builder.addRow("Web Payment Read Timeout (ms)", readTimeout);

        // Adds the menu compliance version row, with per-entry tooltips.
        addOnlineMenuExportVers(builder);

        lastMenuImportTime = new JLabel();
        builder.addRow("Last Menu Import Time", lastMenuImportTime);

        lastOrderTime = new JLabel();
        builder.addRow("Last Order Time", lastOrderTime);

        add(builder.getPanel());
    }

    private void addOnlineMenuExportVers(FieldPanelBuilder builder) {
        JComboBox menuVersCombo = setupComboBox(OnlineIntegrationConfig.Properties.MENU_COMPLIANCE_VERSION, GlazedLists.eventList(Arrays.asList(OnlineIntegrationConfig.MenuComplianceVersion.values())));

        ListCellRenderer comboRenderer = new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Vers1_2 gets its own description as a tooltip. Every other value, including
                // null, gets Vers1_1's description.
                if (value == OnlineIntegrationConfig.MenuComplianceVersion.Vers1_2) {
                    setToolTipText(OnlineIntegrationConfig.MenuComplianceVersion.Vers1_2.getDescription());
                } else {
                    setToolTipText(OnlineIntegrationConfig.MenuComplianceVersion.Vers1_1.getDescription());
                }
                return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            }
        };
        menuVersCombo.setRenderer(comboRenderer);
        builder.addRow("Online Menu Compliance Version", menuVersCombo);
    }

    @Override
    public void setObject(OnlineIntegrationConfig onlineIntegrationConfig) {
        // The base editor loads the object first. The time labels and combo states then reflect
        // the loaded values, and a missing time shows "None".
        super.setObject(onlineIntegrationConfig);
        lastMenuImportTime.setText(onlineIntegrationConfig.getLastMenuImportTime() != null ? DateFormat.getDateTimeInstance().format(onlineIntegrationConfig.getLastMenuImportTime()) : "None");
        lastOrderTime.setText(onlineIntegrationConfig.getLastOrderTime() != null ? DateFormat.getDateTimeInstance().format(onlineIntegrationConfig.getLastOrderTime()) : "None");
        // Evaluated after the object is loaded, so the enabled combo matches the config's stored
        // method rather than the previous object's.
        enablePaymentType();
    }

    private void enablePaymentType() {
        // AUTO_PAY_TO_DEBTOR enables only the debtor combo. Any other method, or no selection,
        // enables only the finance unit combo.
        OnlineIntegrationConfig.PrePaymentMethod method = (OnlineIntegrationConfig.PrePaymentMethod) paymentMethodCombo.getSelectedItem();
        if (OnlineIntegrationConfig.PrePaymentMethod.AUTO_PAY_TO_DEBTOR.equals(method)) {
            debtorCombo.setEnabled(true);
            financeUnitCombo.setEnabled(false);
        } else {
            debtorCombo.setEnabled(false);
            financeUnitCombo.setEnabled(true);
        }
    }

    @Override
    public void refresh() {
        // To change the list, call clear and add. This method sets the new contents of the list
        // to that in addAll and ensures that there are change events notifying that the list has been updated.
        financeUnits.getReadWriteLock().writeLock().lock();
        try {
            financeUnits.clear();
            // The leading null is the "<Default>" choice. Then come web units, electronic units
            // and the cash unit. Example: with list [null, W, E, Cash] and a HungryHungry unit H,
            // H ends at index 1, giving [null, H, W, E, Cash] if H was not already listed.
            financeUnits.add(null);
            financeUnits.addAll(FinanceUnit.getWebUnits());
            financeUnits.addAll(FinanceUnit.getElectronicUnits());
            financeUnits.add(FinanceUnit.getUnitForName("Cash"));
            // HungryHungry will be null in many cases, we want it position 1 if it exists though.
            FinanceUnit hhUnit = FinanceUnit.getUnitForNameIgnoreSystemState("HungryHungry");
            if (hhUnit != null) {
                // Removing first avoids listing the unit twice when it is already one of the web
                // or electronic units.
                financeUnits.remove(hhUnit);
                financeUnits.add(1, hhUnit);
            }
        } finally {
            financeUnits.getReadWriteLock().writeLock().unlock();
        }
        // The other combo lists are updated in place through the shared helper rather than being
        // replaced.
        NorvaVexAdminGuiUtils.getInstance().refreshList(profiles, InventoryProfile.getAllProfiles());
        NorvaVexAdminGuiUtils.getInstance().refreshList(debtors, DebtorQueries.getAllDebtors());
        NorvaVexAdminGuiUtils.getInstance().refreshList(cashdrawers, CashDrawer.getAllCashDrawers());

        // Reread so the fields track the default config, though spinners already built keep their
        // starting values.
        currentConnectionTimeout = OnlineIntegrationConfig.getDefaultInstance().getPaypalConnectionTimeout();
        currentReadTimeout = OnlineIntegrationConfig.getDefaultInstance().getPaypalReadTimeout();
    }


    @Override
    public void saveObject() {

        OnlineIntegrationConfig.PrePaymentMethod selectedPaymentMethod =
                (OnlineIntegrationConfig.PrePaymentMethod) paymentMethodCombo.getSelectedItem();

        // Display a warning message if the finance unit we are saving has a debtor that is inactive or not importing.
        String warning = null;
        // The inactive-debtor check runs only for AUTO_PAY_TO_DEBTOR, judged by what the combo
        // currently shows.
        if (OnlineIntegrationConfig.PrePaymentMethod.AUTO_PAY_TO_DEBTOR ==selectedPaymentMethod){
            warning = OnlineIntegrationConfig.validateInactiveIPDebtor();
        }

        // The warning is informational only; the save below goes ahead whether or not it is shown.
        if (!StringUtils.isEmpty(warning)) {
            Dialogs.showMessageDialog("Warning", warning);
        }

        // Writes the bound field values to the config after any warning has been dismissed.
        getBindings().saveObject();
    }
}
