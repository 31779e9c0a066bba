/*
 * Decides whether a cash drawer may be created, edited or deleted, so that the ServerMate terminal
 * is not left without a linked drawer. Creation is always allowed. The edit and delete checks
 * re-read the ServerMate terminal through PersistenceManager.reacquire and inspect its connected
 * drawers.
 */
package norvavex.screens.setup.devices.cashdrawer;

import au.com.ordermate.persistence.PersistenceManager;

import norvavex.adminkit.CRUDValidator;

import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.physical.CashDrawer;

/**
 * This can return false when an attempt to EDIT object or DELETE an object by a user. This helps
 * identify and control what can and cannot be deleted and changed in the GUI.
 */
public class CashDrawerCRUDValidator implements CRUDValidator {

    private final CashDrawer cashdrawer;

    public CashDrawerCRUDValidator(CashDrawer drawer) {
        this.cashdrawer = drawer;
    }

    @Override
    public boolean canCreate() {
        return true;
    }

    @Override
    public boolean canEdit() {
        return disallowUnlinkOfServerMateCashDrawer();
    }

    @Override
    public boolean canDelete() {
        return disallowDeletionOfOnlyServerMateCashDrawer();
    }

    /**
     * Returns false only when this drawer is the ServerMate's single connected drawer and its host
     * is no longer the ServerMate; for example, ServerMate is linked to [D1] and D1's host has
     * been changed to another terminal.
     */
    private final boolean disallowUnlinkOfServerMateCashDrawer() {
        final Terminal serverMate = getServerMateTerminal();
        if (serverMate.getConnectedCashDrawers().contains(cashdrawer)
                && serverMate.getConnectedCashDrawers().size() == 1
                && !serverMate.equals(cashdrawer.getHost())) {
            return false;
        }
        return true;
    }

    /**
     * The drawer must be in the list, so size <= 1 means it is the only one, and deletion is
     * refused whatever its host is.
     */
    private final boolean disallowDeletionOfOnlyServerMateCashDrawer() {
        final Terminal serverMate = getServerMateTerminal();
        if (serverMate.getConnectedCashDrawers().contains(cashdrawer)
                && serverMate.getConnectedCashDrawers().size() <= 1) {
            return false;
        }
        return true;
    }

    private final Terminal getServerMateTerminal() {
        Terminal serverMate = Terminal.getServerMateTerminal();
        serverMate = PersistenceManager.reacquire(serverMate);

        return serverMate;
    }
}
