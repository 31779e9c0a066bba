/*
 * Lists and edits the cash skims for the reconciliation's shift and cash drawer. Setting a
 * reconciliation loads those skims into the skims set and fills the table with their active
 * transactions. The New and Delete buttons and a double-click on a row change the set through a
 * denomination-count dialog, and each change ends with refreshTable. Counts are written into the
 * skim objects straight away, but save must run to persist each skim still in the set.
 */
package norvavex.screens.reports.reconciliation.entryeditor;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.Price;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JPanel;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.OkCancelDialogBuilder;
import norvavex.screens.reports.reconciliation.skims.SkimsTransactionTable;

import ordermate.database.finance.Denomination;
import ordermate.database.finance.Skim;
import ordermate.database.finance.SkimTransaction;
import ordermate.database.finance.SkimTransactionEntry;
import ordermate.database.finance.reconciliation.CashdrawerReconciliation;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.hardware.Terminal;
import ordermate.database.misc.TerminalEventLog;
import ordermate.database.users.AllPermissions;
import ordermate.gui.modify.security.StandardSecurityDecorator;

public class SkimsEditor extends AbstractEntryEditor implements ActionListener
{
    private SkimsTransactionTable txnTable;
    private JButton newSkim;
    private JButton deleteSkim;

    /**
     * Holds the skims that are shown and later saved; insertion order sets both the table order
     * and the save order.
     */
    private Set<Skim> skims = new LinkedHashSet<Skim>();

    public SkimsEditor()
    {
        setupComponents();
    }

    private void setupComponents()
    {
        JPanel holder = new JPanel(new BorderLayout());

        JPanel buttonHolder = new JPanel(new FlowLayout(FlowLayout.LEFT));

        newSkim = new JButton("New Skim", IconLoader.get("/ordermate/images/new_icon22.png"));
        deleteSkim = new JButton("Delete Skim", IconLoader.get("/ordermate/images/delete_icon22.png"));

        newSkim.addActionListener(this);
        deleteSkim.addActionListener(this);

        // Both buttons go inside decorators tied to the SKIMS permission; actionPerformed also
        // checks isEnabled before acting.
        StandardSecurityDecorator newSkimSecurity = new StandardSecurityDecorator(newSkim, AllPermissions.SKIMS);
        StandardSecurityDecorator deleteSkimSecurity = new StandardSecurityDecorator(deleteSkim, AllPermissions.SKIMS);

        buttonHolder.add(newSkimSecurity);
        buttonHolder.add(deleteSkimSecurity);

        txnTable  = new SkimsTransactionTable();
        // The handler is named by a string, so the method must keep the name
        // gotTransactionSelected.
        txnTable.objectDoubleClicked().connect(this, "gotTransactionSelected");
        txnTable.setPreferredSize(new Dimension(500, 300));

        holder.add(buttonHolder, BorderLayout.NORTH);
        holder.add(txnTable, BorderLayout.CENTER);

        add(holder);
    }

    protected PropertiedObject.Property getKeyProperty()
    {
        return CashdrawerReconciliation.Properties.TOTAL_SKIMS;
    }


    public void setCashdrawerReconciliation(CashdrawerReconciliation reconciliation)
    {
        super.setCashdrawerReconciliation(reconciliation);
        // Clearing first drops any skim that was added but not yet saved for the previous
        // reconciliation.
        skims.clear();
        skims.addAll(Skim.getSkims(reconciliation.getParent().getShift(), reconciliation.getCashDrawer()));
        refreshTable();
    }

    private void refreshTable()
    {
        List<SkimTransaction> txns = new ArrayList<SkimTransaction>();
        for (Skim skim : skims)
            txns.addAll(skim.getActiveTransactions());

        txnTable.setSkimTransactions(txns);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == newSkim && newSkim.isEnabled())
            newSkimTxn();
        else if (e.getSource() == deleteSkim && deleteSkim.isEnabled())
            deleteSkimTxn();
    }


    public void gotTransactionSelected()
    {
        SkimTransaction txn = txnTable.getSelectedObject();
        // Only transactions in the default cash unit open the dialog, and it is read-only unless
        // canModify allows edits.
        if (txn != null && FinanceUnit.getDefaultUnitFor(FinanceUnit.CASH_TYPE).equals(txn.getFinanceUnit()))
            editTransaction(txn, canModify(txn));
    }


    private boolean canModify(SkimTransaction txn)
    {
        // A transaction not yet persisted is always editable; a stored one needs EDIT_SKIMS.
        return !txn.isPersistent() || GuiApp.getAppComplex().getApplicationSecurity().getUser().hasPermission(AllPermissions.EDIT_SKIMS);
    }


    private void newSkimTxn()
    {
        FinanceUnit cashUnit = FinanceUnit.getDefaultUnitFor(FinanceUnit.CASH_TYPE);
        CashdrawerReconciliation rec = getCashDrawerReconciliation();
        Skim skim = new Skim(NorvaVex.getInstance().getEventContext().getUser(), rec.getParent().getShift(), rec.getCashDrawer());
        // The new skim starts with one zero-dollar cash transaction; if the dialog is not
        // confirmed, both are taken back out, so save never sees them.
        SkimTransaction txn = skim.addTransaction(Price.ZERO_DOLLAR, cashUnit);
        skims.add(skim);

        if (!editTransaction(txn, true))
        {
            skims.remove(skim);
            skim.removeTransaction(txn);
        }

        refreshTable();
    }


    private void deleteSkimTxn()
    {
        SkimTransaction txn = txnTable.getSelectedObject();
        if (txn != null)
        {
            if (canModify(txn))
            {
                if (Dialogs.showWarningDialog("Confirm Delete Skim Entry", "This will permanently delete the skim entry. Are you sure?"))
                {
                    // The whole skim leaves the set, so save will not touch it afterwards; the log
                    // call still reaches it through txn.getSkim().
                    txn.deleteChild();
                    skims.remove(txn.getSkim());

                    TerminalEventLog.logCashDrawerSkim(GuiApp.getAppComplex().getApplicationSecurity().getUser(), Terminal.getServerMateTerminal(), txn.getSkim());
                    refreshTable();
                }

            }
            else
                Dialogs.showWarningDialog("Cannot Delete", "You do not have permission to delete this skim.");
        }
    }

    private boolean editTransaction(SkimTransaction txn, boolean canEdit)
    {
        // All denominations are shown, not only those the transaction has; an entry whose
        // denomination is not in this list makes setDenominationCount throw.
        List<Denomination> denominations = Arrays.asList(Denomination.getDenominations());
        DenominationEditingPanel panel = new DenominationEditingPanel(denominations);
        for (SkimTransactionEntry entry : txn.getEntries())        
            panel.setDenominationCount(entry.getDenomination(), entry.getUnitCount());

        OkCancelDialogBuilder builder = Dialogs.getOkCancelDialogBuilder(panel);
        builder.setTitle("Edit Skim for " + txn.getSkim().getCreationTimeAsString());

        panel.setEditable(canEdit);

        // Counts are written back only when the dialog is confirmed and editing is allowed, and
        // every denomination is passed to setEntry, zeros included.
        if (builder.doShow() && canEdit)
        {
            for (Denomination den : denominations)
            {
                int count = panel.getDenominationCount(den);
                txn.setEntry(den, count);
            }

            TerminalEventLog.logCashDrawerSkim(GuiApp.getAppComplex().getApplicationSecurity().getUser(), Terminal.getServerMateTerminal(), txn.getSkim());
            // True tells newSkimTxn to keep the new skim.
            return true;
        }

        return false;
    }

    public void save()
    {
        // Saves each skim still in the set, in insertion order; deleted and cancelled skims were
        // already removed.
        for(Skim skim : skims)
            skim.save();
    }
}
