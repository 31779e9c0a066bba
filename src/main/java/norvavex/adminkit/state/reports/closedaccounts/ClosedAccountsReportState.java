/*
 * Shows accounts that are no longer open in a paged, searchable table, with a totals bar, actions
 * that depend on the selected rows, and a modal summary of one account. The constructor and the
 * search-panel factory both set the searcher to closed accounts, and the search panel and the page
 * control share one pager. init runs once and builds the totals panel from the object list and the
 * table the base class has already set up. refresh blanks the totals and reloads the search
 * options before the base refresh runs. postRefresh then clears the row selection and recomputes
 * the totals.
 */
package norvavex.adminkit.state.reports.closedaccounts;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.pager.PagerModel;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import norvavex.adminkit.state.reports.closedaccounts.actions.DownloadTaxInvoiceAction;
import norvavex.adminkit.state.reports.closedaccounts.actions.NorvaVexEmailTaxInvoiceAction;
import norvavex.adminkit.state.reports.closedaccounts.actions.TrainingModeAction;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.PropertyAccessorListColumnFormat;

import ordermate.OrderMate;
import ordermate.database.finance.giftvoucher.GiftVoucherTransaction;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.misc.SystemProperty;
import ordermate.database.sales.AbstractTakeawayAccount;
import ordermate.database.sales.Account;
import ordermate.database.sales.AccountType;
import ordermate.database.searchers.sales.AccountSearcher;
import ordermate.database.users.Permission;
import ordermate.gui.binding.ColumnVisibilityHelper;
import ordermate.integration.cloudback.nudge.NudgeUtil;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class ClosedAccountsReportState extends AbstractTableState<Account> {
    /**
     * Built on the first double-click, together with summaryDialog, and reused for every later
     * account.
     */
    private AccountSummaryPanel summaryPanel;

    /**
     * Null until init runs, so refresh checks it before clearing the totals.
     */
    private ClosedAccountsTotalsPanel totalsPanel;

    /**
     * The built-in search engine.
     */
    private final AccountSearcher searcher;

    /**
     * Dialog used to hold an account summary.
     */
    private JDialog summaryDialog;
    /**
     * Set only when the base class asks for the search panel; refresh skips reloading search
     * options while it is null.
     */
    private AccountPropertySearch search;

    /**
     * The search's paged query strategy and the page control added in init share this one paging
     * state.
     */
    private final PagerModel listPager = new PagerModel(10000);

    /**
     * Creates the closed accounts report state.
     *
     * @param theSearcher The search engine to query accounts.
     * @param permission  Required to launch state.
     */
    public ClosedAccountsReportState(AccountSearcher theSearcher, Permission permission) {
        super("Closed Accounts", permission, "Search and filter closed accounts");
        this.searcher = theSearcher;
        // Limits every query from this searcher to accounts that are not open.
        searcher.setAccountOpen(false);
    }

    @Override
    protected NorvaVexObjectSearch createSearchPanelFactory() {
        search = new AccountPropertySearch(searcher, this);
        // Set again here because this searcher also backs the new search panel.
        searcher.setAccountOpen(false);
        // Query results are loaded page by page through listPager.
        search.usePagedObjectQueryRefreshStrategy(listPager);
        return search;
    }

    @Override
    protected void init() {
        // Returns at once on a repeat call, so status components and actions are not added twice.
        if (initCalled) {
            return;
        }
        super.init();

        // The panel reads the same list the table shows and listens to that table's row selection,
        // so the central area must already exist.
        totalsPanel = new ClosedAccountsTotalsPanel(getObjectList(), getCentralArea().getTable());
        addStatusComponent(totalsPanel, BorderLayout.EAST);

        // The training mode action is offered only while training mode is enabled.
        if (SystemProperty.getInstance().isTrainingModeEnabled()) {
            addSelectionDependentAction(new TrainingModeAction(this));
        }
        addSelectionDependentAction(new DownloadTaxInvoiceAction(this));
        addSelectionDependentAction(new NorvaVexEmailTaxInvoiceAction(this,
                new NudgeUtil()));

        addPageControl(listPager);
    }

    /**
     * Builds the columns in display order inside the initializer of an anonymous ArrayList
     * subclass. Several columns depend on the show-account-ID setting, which is read again on
     * every call.
     */
    protected ColumnFormat[] getColumnFormat() {
        List<ColumnFormat> columnFormat = new ArrayList<ColumnFormat>() {
            {
                // The Receipt # column exists only when account IDs are shown.
                if (SystemProperty.getInstance().isShowAccId()) {
                    add(new PropertyColumnFormat("Receipt #", Account.Properties.ID));
                }

                add(new PropertyColumnFormat("Date", Account.Properties.CREATION_DATE_TIME)
                        .setFormatter(new SimpleDateFormat("dd/MM/yyyy")));
                add(new PropertyColumnFormat("Time", Account.Properties.CREATION_TIME)
                        .setFormatter(new SimpleDateFormat("HH:mm")));
                add(new PropertyColumnFormat("Opened By", Account.Properties.OPENING_USER));
                add(new PropertyColumnFormat("Closed By", Account.Properties.CLOSING_USER));
                add(new PropertyColumnFormat(Account.Properties.ACCOUNT_TYPE));
                // When IDs are shown, Description uses the renderer label. Otherwise a takeaway
                // shows its type label, a drive-thru shows its label without the internal order
                // number, and any other type uses the renderer label.
                if (SystemProperty.getInstance().isShowAccId()) {
                    add(new PropertyColumnFormat("Description", Account.Properties.RENDERER_LABEL));
                } else {
                    add(new AbstractColumnFormat("Description", String.class) {
                        public Object resolveColumnValue(Object baseObject) {
                            Account account = (Account) baseObject;
                            if (AccountType.takeawayType.equals(account.getAccountType())) {
                                return account.getAccountType().getLabel();
                            } else if (AccountType.driveThruType.equals(account.getAccountType())) {
                                // The cast assumes every drive-thru account is an
                                // AbstractTakeawayAccount.
                                return ((AbstractTakeawayAccount) account).getLabelNoInternalOrderNumber();
                            } else {
                                return account.getRendererLabel();
                            }
                        }
                    });
                }

                add(new AbstractColumnFormat("Order Source", String.class) {
                    public Object resolveColumnValue(Object baseObject) {
                        Account account = (Account) baseObject;
                        return account.getSource();
                    }
                });

                // Shows "Yes" if the account has at least one voucher transaction, and "No" if the
                // list is null or empty.
                add(new AbstractColumnFormat("Voucher Activity", String.class) {
                    public Object resolveColumnValue(Object baseObject) {
                        Account account = (Account) baseObject;
                        List<GiftVoucherTransaction> vTxns = account.getVoucherTxns();
                        if (vTxns != null && !vTxns.isEmpty()) {
                            return "Yes";
                        }

                        return "No";
                    }
                });

                add(new PropertyColumnFormat("Total", Account.Properties.SAVED_TOTAL));
                // The property path identifies this column, so the hidden properties and the
                // Payment Type checkbox can find it by FinanceUnit LABEL. The cell value comes
                // from the override below.
                add(new PropertyAccessorListColumnFormat("Payment Type", new PropertiedObject.Property[]{
                        Account.Properties.ALL_FINANCE_TRANSACTIONS,
                        FinanceTransaction.Properties.SUB_TYPE,
                        FinanceUnit.Properties.LABEL}, null) {
                    @Override
                    public Object resolveColumnValue(Object baseObject) {
                        // Collects the distinct sub-type labels of ACTIVE transactions, in
                        // first-seen order. For example, Cash, Card, Cash gives [Cash, Card].
                        // Transactions that are not ACTIVE or have no sub-type are skipped. A
                        // non-Account object or a null transaction list gives an empty list.
                        List<String> result = new ArrayList<String>();
                        if (baseObject instanceof Account) {
                            List<FinanceTransaction> transactions = ((Account) baseObject).getFinanceTransactions();
                            if (transactions != null && !transactions.isEmpty()) {
                                for (FinanceTransaction ta : transactions) {
                                    if ("ACTIVE".equals(ta.getSystemState())) {
                                        if (ta.getSubType() != null) {
                                            if (!result.contains(ta.getSubType().getLabel())) {
                                                result.add(ta.getSubType().getLabel());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return result;
                    }
                });

                add(new PropertyColumnFormat(Account.Properties.CUSTOMER));

                // Terminal and Cashdrawer follow the account's finance transactions to each
                // transaction's terminal and cash drawer.
                add(new PropertyAccessorListColumnFormat("Terminal", new PropertiedObject.Property[]{
                        Account.Properties.ALL_FINANCE_TRANSACTIONS, FinanceTransaction.Properties.TERMINAL}, null));
                add(new PropertyAccessorListColumnFormat("Cashdrawer", new PropertiedObject.Property[]{
                        Account.Properties.ALL_FINANCE_TRANSACTIONS, FinanceTransaction.Properties.CASH_DRAWER}, null));

            }
        };

        ColumnFormat[] format = columnFormat.toArray(new ColumnFormat[0]);
        return format;
    }

    @Override
    protected TableStateCentralArea createCentralArea() {
        // Passed to the table as its hidden properties. They match the Terminal, Cashdrawer,
        // Payment Type and Customer columns, and each of these has a checkbox below.
        final PropertiedObject.Property[] hiddenProps = new PropertiedObject.Property[]{
                FinanceTransaction.Properties.TERMINAL,
                FinanceTransaction.Properties.CASH_DRAWER,
                FinanceUnit.Properties.LABEL,
                Account.Properties.CUSTOMER};

        ColumnFormat[] colFormat = getColumnFormat();

        final PersistentObjectTable centralArea = new PersistentObjectTable(getObjectList(),
                new ColumnTableFormat(colFormat), hiddenProps);

        // Each helper ties one checkbox to a group of columns found by property. Customer has one
        // checkbox, and Terminal and Cashdrawer share another.
        ColumnVisibilityHelper showCustomerCheckHelper = new ColumnVisibilityHelper(new PropertiedObject.Property[]{
                Account.Properties.CUSTOMER},
                new JCheckBox("Show Customers"), centralArea.getTable());

        ColumnVisibilityHelper showTerminalCheckHelper = new ColumnVisibilityHelper(new PropertiedObject.Property[]{
                FinanceTransaction.Properties.TERMINAL,
                FinanceTransaction.Properties.CASH_DRAWER},
                new JCheckBox("Show Terminal, CashDrawer"), centralArea.getTable());

        ColumnVisibilityHelper showPaymentType = new ColumnVisibilityHelper(new PropertiedObject.Property[]{
                FinanceUnit.Properties.LABEL},
                new JCheckBox("Show Payment Type"), centralArea.getTable());

        // Order Source and Voucher Activity are found by header text, so renaming those headers in
        // getColumnFormat means changing these strings too.
        ColumnVisibilityHelper showOrderSource = new ColumnVisibilityHelper(new String[]{"Order Source"},
                new JCheckBox("Show Order Source"), centralArea.getTable());

        ColumnVisibilityHelper showVoucherActivity = new ColumnVisibilityHelper(new String[]{"Voucher Activity"},
                new JCheckBox("Show Voucher Activity"), centralArea.getTable());

        JPanel helperPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        helperPanel.add(showCustomerCheckHelper.getCheckBox());
        helperPanel.add(showTerminalCheckHelper.getCheckBox());
        helperPanel.add(showPaymentType.getCheckBox());
        helperPanel.add(showOrderSource.getCheckBox());
        helperPanel.add(showVoucherActivity.getCheckBox());
        // The checkboxes sit right-aligned along the bottom of the control panel.
        getControlPanel().add(helperPanel, BorderLayout.SOUTH);

        return centralArea;
    }

    @Override
    protected Class getDisplayingType() {
        return Account.class;
    }

    @Override
    public void gotObjectDoubleClicked(Account toEdit) {
        // A null account is logged with a stack trace, and no dialog opens.
        if (toEdit == null) {
            OrderMate.LOG.warn("Got null object to edit in closedAccountReportState", new Exception());
        } else {
            showSummaryDialog(toEdit);
        }
    }

    /**
     * Builds the dialog on the first call: 640 wide, as tall as the application frame, and modal,
     * with an OK button that only hides it. Later calls reuse it and just swap in the account and
     * title.
     */
    private void showSummaryDialog(Account toEdit) {
        if (summaryPanel == null) {
            summaryPanel = new AccountSummaryPanel();
            summaryDialog = new JDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame());
            summaryDialog.setPreferredSize(new Dimension(640, GuiApp.getAppComplex().getApplicationFrame().getFrame()
                    .getHeight()));
            summaryDialog.add(summaryPanel, BorderLayout.CENTER);
            summaryDialog.setModal(true);

            JPanel butPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JButton okBut = new JButton(IconLoader.get("/ordermate/images/button_ok.png"));
            butPanel.add(okBut);
            okBut.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    summaryDialog.setVisible(false);
                }
            });

            summaryDialog.add(butPanel, BorderLayout.SOUTH);
        }

        summaryPanel.setAccount(toEdit);

        // Uses the same label rules as the Description column. With IDs hidden, takeaway and
        // drive-thru accounts show the label without the internal order number.
        if (SystemProperty.getInstance().isShowAccId()) {
            summaryDialog.setTitle(toEdit.toString() + " Summary");
        } else {
            if (AccountType.driveThruType.equals(toEdit.getAccountType()) || AccountType.takeawayType.equals(toEdit.getAccountType())) {
                summaryDialog.setTitle(((AbstractTakeawayAccount) toEdit).getLabelNoInternalOrderNumber() + " Summary");
            } else {
                summaryDialog.setTitle(toEdit.toString() + " Summary");
            }
        }
        // Packs before positioning so the dialog is centred on the frame at its final size.
        // Because the dialog is modal, setVisible(true) blocks until OK hides it.
        summaryDialog.pack();
        summaryDialog.setLocationRelativeTo(GuiApp.getAppComplex().getApplicationFrame().getFrame());
        summaryDialog.setVisible(true);
    }

    @Override
    public void refresh() {
        if (totalsPanel != null) {
            totalsPanel.clearTotals();
        }
        if (search != null) {
            // Reloads the search options before the base refresh runs the query.
            search.reaquireSearchOptions();
        }
        super.refresh();
    }

    @Override
    protected void postRefresh() {
        super.postRefresh();
        // Clears the selection so the selected total does not describe rows from the previous
        // result.
        getCentralArea().getTable().clearSelection();
        totalsPanel.updateTotals();
    }

    public AccountSearcher getSearcher() {
        return searcher;
    }


}
