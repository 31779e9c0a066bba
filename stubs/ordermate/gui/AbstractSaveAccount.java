/*
 * STAND-IN: saving changes to closed accounts (such as assigning them to training) is done by the
 * POS server, which is not rebuilt here. Every request is refused: the user is told the server is
 * not connected and nothing is changed.
 */
package ordermate.gui;

import java.util.List;

import javax.swing.JDialog;

import au.com.ordermate.gui.GuiHandler;
import au.com.ordermate.guicore.Refreshable;

import ordermate.database.EventContext;
import ordermate.database.sales.Account;

public abstract class AbstractSaveAccount
{
    private final GuiHandler guiHandler;

    protected AbstractSaveAccount(GuiHandler guiHandler)
    {
        this.guiHandler = guiHandler;
    }

    /**
     * Returns false: the request was not started (the caller closes the dialog).
     */
    public boolean assignToTraining(List<Account> accounts, EventContext context, JDialog progressDialog, Refreshable toRefresh)
    {
        guiHandler.displayOkDialog("Assign to Training", "The POS server is not connected; " + accounts.size() + " account(s) were not changed.");
        return false;
    }
}
