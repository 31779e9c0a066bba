package norvavex.adminkit.state.reports.closedaccounts;

import norvavex.adminkit.dialogs.NorvaVexGuiHandler;

import ordermate.gui.AbstractSaveAccount;

/**
 * Lazily created single instance using the NorvaVex GUI handler; creation is not synchronized.
 */
public class NorvaVexSaveAccount extends AbstractSaveAccount {

    private static NorvaVexSaveAccount instance;


    private NorvaVexSaveAccount() {
        super(new NorvaVexGuiHandler());
    }
    public static NorvaVexSaveAccount getInstance() {
        if (instance==null) {
            instance = new NorvaVexSaveAccount();
        }
        return instance;
    }
}
