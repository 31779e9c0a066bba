/*
 * An editor for one online-order ETA covering its account type, default ETA, current ETA and ETA
 * mode, all bound READ_WRITE to the object. The account type combo's binding is found once after
 * the combo is built. setObject then detaches it, rebuilds the choice list and reattaches it only
 * for non-global ETAs. This keeps the global ETA fixed to the all-types entry and offers other
 * ETAs only account types that no other ETA already uses. The choice list is rebuilt before
 * super.setObject runs.
 */
package norvavex.screens.setup.configuration.onlineintegration;

import au.com.ordermate.gui.renderer.StringifierListCellRenderer;
import au.com.ordermate.util.Stringifier;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import javax.swing.JComboBox;
import javax.swing.JSpinner;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.integration.online.EtaMode;
import ordermate.database.integration.online.OnlineIntegrationETA;
import ordermate.database.sales.AccountType;
import ordermate.gui.FieldPanelBuilder;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.Binding;

/**
 * Object editor for ETA objects
 */
public class OnlineIntegrationETAEditor extends AbstractObjectEditor<OnlineIntegrationETA> {

    /**
     * Backs the account type combo; cleared and refilled on each setObject.
     */
    private EventList<AccountType> accountTypes = new BasicEventList<AccountType>();
    private JComboBox accountTypeSelection;
    /**
     * Held so it can be detached from and reattached to the binding group. It stays null if no
     * binding matches the search in the constructor.
     */
    private Binding accountTypeBinding;

    public OnlineIntegrationETAEditor() {

        // READ_WRITE pushes control edits back into the edited ETA as well as showing its values.
        getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);

        FieldPanelBuilder builder = new FieldPanelBuilder();

        accountTypeSelection = setupComboBox(OnlineIntegrationETA.Properties.ACCOUNT_TYPE, accountTypes);
        accountTypeSelection.setRenderer(new StringifierListCellRenderer<AccountType>(new AccountTypeETAStringifier()));
        // The prototype value sizes the combo from refundType's rendering rather than from every
        // entry.
        accountTypeSelection.setPrototypeDisplayValue(AccountType.refundType);
        builder.addRow("Account Type: ", accountTypeSelection);

        // Matches on the source property's text. If several bindings contain "accountType", the
        // last one found is kept.
        for(Binding binding : getBindings().getAllBindings()) {
            if(binding.getSourceProperty().toString().contains("accountType")) {
                accountTypeBinding = binding;
            }
        }

        // Starts detached; setObject decides per object whether the account type is bound.
        setBindAccountType(false);

        JSpinner defaultETASpinner = setupIntSpinner(OnlineIntegrationETA.Properties.DEFAULT_ETA, 5, 5, null, 30, 4);
        builder.addRow("Default ETA: ", defaultETASpinner);

        JSpinner currentETASpinner = setupIntSpinner(OnlineIntegrationETA.Properties.CURRENT_ETA, 5, 5, null, 30, 4);
        builder.addRow("Current ETA: ", currentETASpinner);

        // Modes are offered in the order EtaMode.register yields its values.
        EventList<EtaMode> etaModes = new BasicEventList<EtaMode>();
        etaModes.addAll(EtaMode.register.values());
        JComboBox etaModeSelection = setupComboBox(OnlineIntegrationETA.Properties.ETA_MODE, etaModes);
        etaModeSelection.setRenderer(new StringifierListCellRenderer<EtaMode>(
                new Stringifier<EtaMode>() {
                    @Override
                    public String stringify(EtaMode object) {
                        return object.getLabel();
                    }
                }
        ));
        builder.addRow("ETA Mode: ", etaModeSelection);


        add(builder.getPanel());

    }

    @Override
    public void setObject(OnlineIntegrationETA toEdit) {

        // maybe disable account type editing
        boolean canEditAccountType = !toEdit.isGlobalConfig();

        // Detached first, so that clearing the list and changing the selection below are not
        // written through the binding into the object.
        setBindAccountType(false);

        accountTypes.clear();
        // Example: registered types A, B and C, with ETAs existing for B and C. Editing C offers A
        // and C, because B is removed and C is kept as the edited ETA's own type. Editing the
        // global ETA offers only the all-types entry.
        if (toEdit.isGlobalConfig()) {
            accountTypes.add(AccountType.allType);
        } else {
            accountTypes.addAll(AccountType.register.values());
            // only give the account types there to be selected if they have no ETA
            for (OnlineIntegrationETA eta : OnlineIntegrationETA.getAllETAs()) {
                // do not take off the ETA we are editing but take off anything else
                if(!eta.getAccountType().equals(toEdit.getAccountType()))
                    accountTypes.remove(eta.getAccountType());
            }
        }
        
        // A fresh model is set over the same list each time, then the object's current type is
        // selected in it.
        accountTypeSelection.setModel(new EventComboBoxModel(accountTypes));
        accountTypeSelection.setSelectedItem(toEdit.getAccountType());
        accountTypeSelection.setEnabled(canEditAccountType);
        // Reattached only when editable, so the global ETA's account type is never written from
        // the combo.
        setBindAccountType(canEditAccountType);

        // The base editor loads the object only after the choice list and selection are ready.
        super.setObject(toEdit);
    }

    /**
     * Group membership is the record of whether the binding is active. Binding happens only when
     * the binding is absent, and removal only when it is present, so repeated calls with the same
     * flag change nothing.
     */
    private void setBindAccountType(boolean toBindOrNotToBind) {
        if (toBindOrNotToBind && !(getBindings().getAllBindings().contains(accountTypeBinding))) {
            accountTypeBinding.bind();
            getBindings().addBinding(accountTypeBinding);
        } else if (!toBindOrNotToBind && getBindings().getAllBindings().contains(accountTypeBinding)) {
            getBindings().removeBinding(OnlineIntegrationETA.Properties.ACCOUNT_TYPE, accountTypeBinding);
        }
    }
}
