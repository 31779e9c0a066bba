/*
 * Table screen for ConfigAction records, listing label, sequence and URL, with ConfigActionEditor
 * for editing. Creating an action first asks for its type and builds the matching subclass. The
 * Fire Action button runs the selected action straight away against a test context assembled from
 * whatever records it finds first.
 */
package norvavex.screens.setup.configuration.actions;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.HtmlUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.Action;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.NorvaVexGuiHandler;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.action.ActionManager;
import ordermate.action.ConfigActionTask;
import ordermate.database.EventContext;
import ordermate.database.hardware.Terminal;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;
import ordermate.database.misc.action.ActionType;
import ordermate.database.misc.action.ConfigAccountAction;
import ordermate.database.misc.action.ConfigAction;
import ordermate.database.misc.action.ConfigButtonAction;
import ordermate.database.misc.action.ConfigTimerAction;
import ordermate.database.sales.Account;
import ordermate.database.sales.BarTabAccount;
import ordermate.database.users.User;
import ordermate.reports.table.PropertyColumnFormat;

public class ConfigActionSetupState extends AbstractEditableTableState<ConfigAction> {

    /**
     * Builds a test context from the first bar tab account, falling back to the first account of
     * any kind, plus the first terminal and the system user. It then hands the selected action to
     * ActionManager as a ConfigActionTask.
     */
    private Action fireAction = new BasicAction("Fire Action", IconLoader.get("/ordermate/images/uparrow.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            // limit(1) takes a single row with no ordering, so which account is used is not fixed.
            Account account = PersistenceManager.getObject(BarTabAccount.class, Query.select(BarTabAccount.class).limit(1).toString());
            if (account == null) {
                // Only reached when no bar tab account exists; if there are no accounts at all,
                // account stays null.
                account = PersistenceManager.getObject(Account.class, Query.select(Account.class).limit(1).toString());
            }
            EventContext eventContext = new EventContext(
                    PersistenceManager.getObject(Terminal.class, Query.select(Terminal.class).limit(1).toString()),
                    User.getSystemUser());
            TriggerActivationContext context = new TriggerActivationContext(eventContext, account);
            // only try to init the action manager if necessary.
            if (ActionManager.getInstance() == null) {
                // Initialises the manager on first use only; later presses reuse the existing
                // instance.
                ActionManager.init(false, new NorvaVexGuiHandler());
            }
            ActionManager.getInstance().gotAction(new ConfigActionTask(getCentralArea().getSelectedObject(), context, true));
        }
    };

    public ConfigActionSetupState() {
        // Registered as selection-dependent, because firing needs a selected action.
        addSelectionDependentAction(fireAction);
    }

    @Override
    protected ObjectEditor<ConfigAction> createObjectEditor() {
        return new ConfigActionEditor();
    }

    @Override
    public String getTypeName() {
        return "Action";
    }

    @Override
    protected TableStateCentralArea<ConfigAction> createCentralArea() {

        ColumnTableFormat cols = new ColumnTableFormat();

        cols.addColumn(new PropertyColumnFormat("Label", ConfigAction.Properties.LABEL));
        cols.addColumn(new PropertyColumnFormat("Sequence", ConfigAction.Properties.SEQUENCE));
        cols.addColumn(new PropertyColumnFormat("Url", ConfigAction.Properties.URL));
        // The table shows the state's own object list, using the three columns above.
        PersistentObjectTable<ConfigAction> table = new PersistentObjectTable<ConfigAction>(getObjectList(), cols);

        return table;
    }

    @Override
    protected Class<ConfigAction> getDisplayingType() {
        return ConfigAction.class;
    }

    @Override
    public ConfigAction createNewObject() {
        String list = HtmlUtils.orderedList(true, "Timer - fires every x seconds",
                "Button - inserts a Button into Waitermate", "Account - fires an action based on an account event");
        String prompt = HtmlUtils.html("There are several types of Actions:" + list);
        // The prompt lists the three kinds of action; the chosen ActionType decides which subclass
        // is built.
        ActionType returned = (ActionType) Dialogs.showOptionDialog("Choose the type of Action:", prompt, Arrays.asList(ActionType.values()));
        ConfigAction o = null;
        // A null choice, or any type not handled below, leaves o null and returns null.
        if (returned != null) {
            switch (returned) {
            case Account:
                o = new ConfigAccountAction("New Account Action");
                break;
            case Timer:
                o = new ConfigTimerAction("New Timer Action");
                break;
            case Button:
                o = new ConfigButtonAction("New Button Action");
                break;
            default:
                break;
            }
        }

        return o;
    }

    @Override
    public boolean canCreateOrDelete() {
        // Turns on both the create and delete operations for this screen.
        return true;
    }
}
