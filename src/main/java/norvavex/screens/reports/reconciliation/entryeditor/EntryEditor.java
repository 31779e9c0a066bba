package norvavex.screens.reports.reconciliation.entryeditor;

import au.com.ordermate.gui.ObjectEditor;

import javax.swing.JButton;

import ordermate.database.finance.reconciliation.CashdrawerReconciliation;

/**
 * An editor for one part of a cash drawer reconciliation.
 */
public interface EntryEditor extends ObjectEditor
{
    void setCashdrawerReconciliation(CashdrawerReconciliation reconciliation);
    CashdrawerReconciliation getCashDrawerReconciliation();
    /**
     * Button to trigger when Enter is pressed, if the editor has one.
     */
    JButton getDefaultButton();

    /**
     * Called prior to saving. Gives the editor an opportunity to do something
     * (such as persist some local state in the database)
     */
    void save();
}
