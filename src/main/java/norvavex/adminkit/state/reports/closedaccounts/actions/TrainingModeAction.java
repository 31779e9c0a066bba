/*
 * Assigns the accounts selected in the table state to training and shows an indeterminate progress
 * dialog while NorvaVexSaveAccount does the work. actionPerformed locks on the table state,
 * disables the action and uses the guard flag so that only one run starts at a time.
 * trainingModeSelected must run on the Swing event thread. Selections of 200 or more accounts are
 * refused for users who are not system administrators, and administrators must confirm them.
 */
package norvavex.adminkit.state.reports.closedaccounts.actions;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.PermissibleAction;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.login.LoginState;
import norvavex.adminkit.state.reports.closedaccounts.NorvaVexSaveAccount;
import norvavex.components.table.AbstractTableState;

import ordermate.database.EventContext;
import ordermate.database.hardware.Terminal;
import ordermate.database.sales.Account;
import ordermate.database.users.AllPermissions;

/**
 * An action that assigns the selected accounts to training.
 */
public class TrainingModeAction extends PermissibleAction {

    private final AbstractTableState<Account> refreshableState;
    /**
     * Cleared while a run is in progress; the lock alone is reentrant, so this flag is what stops
     * a nested call on the same thread from starting a second run.
     */
    private boolean guard = true;

    public TrainingModeAction(AbstractTableState<Account> state) {
        super("Assign to Training", AllPermissions.TRAINING_MODE, LoginState.getInstance().login,
                IconLoader.get("/norvavex/images/trainingmode24.png"), "Assigns the selected accounts to training",
                GuiApp.getAppComplex().getApplicationSecurity().getUser());
        refreshableState = state;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        synchronized(refreshableState) {
            // The enabled state is read before the action disables itself, so a call that arrives
            // while it is already disabled does nothing.
            final boolean isEnabled = isEnabled();
            setEnabled(false);
            if(guard && isEnabled) {
                guard = false;
                trainingModeSelected();
            }
            guard = true;
        }
    }

    private void trainingModeSelected() {
        // The method builds and shows Swing components, so it throws rather than run on any other
        // thread.
        if (!SwingUtilities.isEventDispatchThread())
            throw new IllegalStateException("Was expecting EDT");
        List<Account> accounts = refreshableState.getCentralArea().getAllSelectedObjects();
        // only system administrators may assign 200 or more accounts at once
        if(accounts.size() >= 200 && !GuiApp.getAppComplex().getApplicationSecurity().getUser().isSystemAdministrator()) {
            Dialogs.showWarningDialog("Cannot allocate that many accounts", "Too many accounts were selected for training, please selected fewer accounts");
        } else {
            // For an administrator, 200 selected accounts brings up this confirmation, while 199
            // skips it; declining returns before any dialog is built.
            if(accounts.size() >= 200 && !Dialogs.showChoiceDialog("Selected a lot of accounts", "Warning: You have selected "+ accounts.size() + " to assign to training, this could take a long time.  Are you sure you want to continue?"))
                return;
            final JProgressBar bar = new JProgressBar();
            bar.setIndeterminate(true);
            JDialog dialog = new JDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "Allocating to training");
            dialog.setSize(150, 50);
            dialog.setLocationRelativeTo(GuiApp.getAppComplex().getApplicationFrame().getFrame());
            dialog.getContentPane().add(bar);
            dialog.pack();
            dialog.setVisible(true);
            // The progress dialog is disposed here only when assignToTraining returns false; when
            // it returns true, the dialog stays visible.
            if(!NorvaVexSaveAccount.getInstance().assignToTraining(accounts, new EventContext(Terminal.getServerMateTerminal(), GuiApp.getAppComplex().getApplicationSecurity().getUser()), dialog, refreshableState))
                dialog.dispose();
        }
    }
}
