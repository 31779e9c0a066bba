/*
 * Shows one debtor's sales and payments in two tabs and passes on what happens in the sales tab.
 * Events from the sales panel for an edited sale, a chosen debtor or all debtors are re-emitted on
 * this panel's matching signals, and theDebtor is updated along the way. setDebtor sends one
 * debtor to both tabs. refresh reloads both tabs and takes the current debtor back from the sales
 * panel.
 */
package norvavex.screens.debtor.debtorsales;

import com.jgoodies.forms.factories.Borders;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.transactions.DebtorSale;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

class DebtorReportPanel extends JPanel
{
    private DebtorSalesPanel debtorSales;
    private FinanceTransactionPanel financeTransactions;

    private AbstractDebtor theDebtor;

    public final Signal<DebtorSale, ?, ?, ?, ?> debtorSaleEdited = Signals.createSignal(DebtorSale.class, "debtorSale");
    public final Signal<Boolean, ?, ?, ?, ?> allDebtorsSelected = Signals.createSignal(Boolean.class, "allDebtors");
    public final Signal<AbstractDebtor, ?, ?, ?, ?> debtorSelected = Signals.createSignal(AbstractDebtor.class, "debtor");

    public DebtorReportPanel()
    {
        super();
        setLayout(new BorderLayout());

        debtorSales = new DebtorSalesPanel();
        // The handlers are connected by method name string, so renaming gotDebtorSaleEdited,
        // gotDebtor or gotAllDebtors also needs these strings changed.
        debtorSales.debtorSaleEdited.connect(this, "gotDebtorSaleEdited");
        debtorSales.debtorSelected.connect(this, "gotDebtor");
        debtorSales.allDebtorsSelected.connect(this, "gotAllDebtors");

        financeTransactions = new FinanceTransactionPanel();

        JTabbedPane tabs = new JTabbedPane();
        tabs.setBorder(Borders.DLU4_BORDER);
        tabs.addTab("Sales", debtorSales);
        tabs.addTab("Payments", financeTransactions);

        add(tabs, BorderLayout.CENTER);

        // Preferred, minimum and maximum sizes are all 600 by 400, so layouts that respect them
        // keep the panel at that fixed size.
        setPreferredSize(new Dimension(600, 400));
        setSize(getPreferredSize());
        setMinimumSize(new Dimension(600, 400));
        setMaximumSize(new Dimension(600, 400));
    }

    public JComponent getComponent()
    {
        return this;
    }

    public void gotDebtorSaleEdited(DebtorSale sale)
    {
        debtorSaleEdited.emit(sale);
    }


    public void setDebtor(AbstractDebtor toReport)
    {
        theDebtor = toReport;
        debtorSales.setObject(theDebtor);
        financeTransactions.setObject(theDebtor);
    }

    public void refresh()
    {
        debtorSales.refresh();
        // Runs after the sales panel's refresh and replaces the stored debtor with the one the
        // sales panel now holds, which can differ from the one given to setDebtor.
        theDebtor = debtorSales.getDebtor();

        financeTransactions.refresh();
    }

    public AbstractDebtor getDebtor()
    {
        return theDebtor;
    }

    public void gotDebtor(AbstractDebtor debtor)
    {
        theDebtor = debtor;
        debtorSelected.emit(debtor);
    }

    public void gotAllDebtors(Boolean allDebtors)
    {
        // A null debtor stands for the all-debtors view, so getDebtor returns null until a single
        // debtor is chosen again.
        theDebtor = null;
        allDebtorsSelected.emit(allDebtors);
    }
}
