/*
 * A setup screen that lists per-account-type ETAs for online orders in an editable table and
 * requires the integrations configuration permission. The screen listens to its own table
 * selection and disables delete whenever nothing is selected or a global ETA is selected. New ETAs
 * are created for the first registered account type that still uses the global ETA. When none is
 * left, the user is told and no object is returned. Two inner display-only Formats render the
 * account type and ETA mode columns as labels, showing "Global" for the all-types entry.
 */
package norvavex.screens.setup.configuration.onlineintegration;

import au.com.ordermate.gui.ObjectEditor;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.integration.online.EtaMode;
import ordermate.database.integration.online.OnlineIntegrationETA;
import ordermate.database.sales.AccountType;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * ETA SetupState for our ETAs of online orders.
 */
public class OnlineIntegrationETASetupState extends AbstractEditableTableState<OnlineIntegrationETA> implements ListSelectionListener {

    public OnlineIntegrationETASetupState() {
        super("ETA Setup", AllPermissions.CONFIG_INTEGRATIONS, "Set up ETAs for online orders per account type");
        // Registers itself so that valueChanged runs on each selection change in the table.
        addSelectionChangeListener(this);
    }

    @Override
    public String getTypeName() {
        return "Online Order ETA";
    }

    @Override
    protected ObjectEditor<OnlineIntegrationETA> createObjectEditor() {
        return new OnlineIntegrationETAEditor();
    }

    @Override
    protected OnlineIntegrationETA createNewObject() {

        // find the first account type that still falls back to the global ETA
        AccountType accountType = AccountType.allType;
        // An account type has no ETA of its own when its lookup returns an ETA whose account type
        // is allType. The loop relies on the lookup returning an ETA for every registered type.
        // Example: A has its own ETA and B does not, so B is chosen and gets a 30/30 ETA set to
        // ALWAYS_ASK.
        for (AccountType type : AccountType.register.values()) {
            OnlineIntegrationETA eta = OnlineIntegrationETA.getETAForAccountType(type);
            if (AccountType.allType.equals(eta.getAccountType())) {
                accountType = type;
                break;
            }
        }

        // The type is still allType only when every registered type already has its own ETA.
        if (!AccountType.allType.equals(accountType)) {
            return new OnlineIntegrationETA(accountType, 30, 30, EtaMode.ALWAYS_ASK);
        } else {
            Dialogs.showInfoDialog("Cannot Create New ETA", "There is already an ETA for all Account Types. Please edit an existing ETA for the Account Type you wish to change.");
        }

        // The null result follows the dialog and means no object was created.
        return null;

    }

    @Override
    protected TableStateCentralArea<OnlineIntegrationETA> createCentralArea() {
        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[]{
                new PropertyColumnFormat(OnlineIntegrationETA.Properties.ACCOUNT_TYPE, new AccountTypeFormat()),
                new PropertyColumnFormat(OnlineIntegrationETA.Properties.DEFAULT_ETA),
                new PropertyColumnFormat(OnlineIntegrationETA.Properties.CURRENT_ETA),
                new PropertyColumnFormat(OnlineIntegrationETA.Properties.ETA_MODE, new ETAModeFormat())
        });

        PersistentObjectTable<OnlineIntegrationETA> table = new PersistentObjectTable<OnlineIntegrationETA>(getObjectList(), format);
        return table;
    }

    @Override
    protected Class<OnlineIntegrationETA> getDisplayingType() {
        return OnlineIntegrationETA.class;
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        // Example: selecting a normal ETA together with the global one disables delete. Selecting
        // only normal ETAs enables it. An empty selection disables it.
        boolean defaultSelected = false;
        List<OnlineIntegrationETA> selections = getCentralArea().getAllSelectedObjects();
        for (OnlineIntegrationETA eta : selections) {
            if (eta.isGlobalConfig())
                defaultSelected = true;
        }
        getDeleteAction().setEnabled(!defaultSelected && selections.size() > 0);
    }

    /**
     * Display only: parseObject returns null, so this column text cannot be parsed back into a
     * mode.
     */
    class ETAModeFormat extends Format {

        @Override
        public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
            toAppendTo.append(((EtaMode) obj).getLabel());
            return toAppendTo;
        }

        @Override
        public Object parseObject(String source, ParsePosition pos) {
            return null;
        }
    }

    class AccountTypeFormat extends Format {

        @Override
        public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
            AccountType type = (AccountType) obj;
            // The all-types entry shows as "Global" to match the stringifier used in the editor's
            // combo. Every other type shows its label.
            if (AccountType.allType.equals(type)) {
                toAppendTo.append("Global");
            } else {
                toAppendTo.append(type.getLabel());
            }
            return toAppendTo;
        }

        @Override
        public Object parseObject(String source, ParsePosition pos) {
            return null;
        }
    }


}
