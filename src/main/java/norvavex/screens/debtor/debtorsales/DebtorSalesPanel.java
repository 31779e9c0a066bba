/*
 * Builds a debtor sales browser: a filter bar on top, a sales table, and below it the items and
 * payments of the selected sale. Filter widget changes, a debtor picked in the search dialog,
 * setObject and refresh all lead to update(). update() builds a StatusDebtorSalesFilter from the
 * widgets and refills the shared debtorSales list for one debtor or for all debtors. Selecting a
 * row in the sales table refills the two lower lists. Changes are reported outward through three
 * signals, and two print actions turn the selected sale or every listed sale into invoice reports.
 */
package norvavex.screens.debtor.debtorsales;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import com.jgoodies.forms.factories.Borders;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

import norvavex.NorvaVex;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.columnformats.DebtorTransactionColumnFormat;
import norvavex.adminkit.columnformats.SalesItemColumnFormat;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.PersistentDisplayableHighlighter;
import norvavex.components.search.AbstractSearchDialog;
import norvavex.components.search.SearchBarPanel;
import norvavex.components.search.SingleSearchDialog;
import norvavex.components.search.objectsearch.DebtorSearchState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TotalTableModel;

import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.transactions.DebtorPayment;
import ordermate.database.finance.debtors.transactions.DebtorSale;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.queries.finance.debtors.DebtorQueries;
import ordermate.database.sales.SalesLineItem;
import ordermate.gui.UIFSplitPane;
import ordermate.reports.printing.InvoiceReport;
import ordermate.services.finance.debtors.DebtorDateFilterStrategy;
import ordermate.services.finance.debtors.StatusDebtorSalesFilter;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXTitledSeparator;

/**
 * Acts as a read-only ObjectEditor whose edited object is the current debtor, and handles the
 * action events of the debtor button, checkbox and both combo boxes in actionPerformed.
 */
class DebtorSalesPanel extends JPanel implements ObjectEditor, ActionListener {
    private PersistentObjectTable salesTable;
    private PersistentObjectTable itemsTable;
    private PersistentObjectTable transactionsTable;
    /**
     * debtorSales backs the sales table and is refilled in place by update(); the other two lists
     * back the items and payments tables and hold data for the selected sale only.
     */
    private EventList<SalesLineItem> displayingItems;
    private EventList<FinanceTransaction> displayingTransactions;
    private EventList<DebtorSale> debtorSales;

    private JComboBox paymentStatus;
    private JComboBox dateFilterStrategySelector;
    private JTextField invoiceNumber;
    private UIFSplitPane topBottomSplitter;
    private UIFSplitPane leftRightSplitter;
    private JCheckBox allDebtorCheckBox;
    private JXDatePicker startDatePicker;
    private JXDatePicker endDatePicker;
    private JButton debtorButton;
    private AbstractSearchDialog debtorDialog;
    /**
     * Null until a debtor is chosen, and set back to null when All Debtors is ticked; with it null
     * and the checkbox clear, update() leaves the sales list empty.
     */
    private AbstractDebtor theDebtor;
    /**
     * Mirrors the date strategy combo box and starts at InvoiceDate, the same item the combo box
     * is given as its initial selection.
     */
    private DebtorDateFilterStrategy dateFilterStrategy;

    /**
     * debtorSaleEdited fires after a table edit, debtorSelected after the search dialog closes
     * without being cancelled, and allDebtorsSelected on each toggle of the checkbox.
     */
    public final Signal<DebtorSale, ?, ?, ?, ?> debtorSaleEdited = Signals.createSignal(DebtorSale.class, "debtorSale");
    public final Signal<AbstractDebtor, ?, ?, ?, ?> debtorSelected = Signals.createSignal(AbstractDebtor.class, "debtor");
    public final Signal<Boolean, ?, ?, ?, ?> allDebtorsSelected = Signals.createSignal(Boolean.class, "allDebtors");


    public DebtorSalesPanel() {
        super(new BorderLayout());

        addComponentListener(new Resizer());

        dateFilterStrategy = DebtorDateFilterStrategy.InvoiceDate;
        debtorSales = new BasicEventList();
        salesTable = new PersistentObjectTable(debtorSales, new DebtorSalesColumnFormat());
        // Handlers are connected by method name, so gotSaleSelected, gotNoSelection and
        // gotDebtorSaleEdited must keep exactly these names.
        salesTable.objectSelected().connect(this, "gotSaleSelected");
        salesTable.noObjectSelected().connect(this, "gotNoSelection");
        // The highlighter is given the same list that backs the table, so it sees the rows that
        // are shown.
        salesTable.getTable().addHighlighter(new PersistentDisplayableHighlighter(debtorSales, salesTable.getTable()));
        salesTable.objectEdited().connect(this, "gotDebtorSaleEdited");
        PrintInvoiceAction printAction = new PrintInvoiceAction();
        // The same action instance is also put on the toolbar button below, so both act on the
        // table's selected sale.
        salesTable.addSelectionDependentAction(printAction);
        salesTable.add(TotalTableModel.createTotalTable(salesTable.getTable()), BorderLayout.SOUTH);
        salesTable.add(new JXTitledSeparator("Sales"), BorderLayout.NORTH);
        salesTable.setBorder(Borders.DLU2_BORDER);

        displayingItems = new BasicEventList();
        itemsTable = new PersistentObjectTable(displayingItems, new SalesItemColumnFormat());
        itemsTable.add(new JXTitledSeparator("Items Sold"), BorderLayout.NORTH);
        itemsTable.setBorder(Borders.DLU2_BORDER);

        displayingTransactions = new BasicEventList();
        transactionsTable = new PersistentObjectTable(displayingTransactions, new DebtorTransactionColumnFormat());
        transactionsTable.add(new JXTitledSeparator("Payments"), BorderLayout.NORTH);
        transactionsTable.setBorder(Borders.DLU2_BORDER);

        // Built once and reused for every Set Debtor click.
        debtorDialog = new SingleSearchDialog(new DebtorSearchState(), DebtorSearchState.DEFAULT_TABLE_FORMAT, "Debtor", null);
        JPanel north = new JPanel(new BorderLayout());
        // getFilterPanel creates debtorButton, so it must run before any call to setDebtor, which
        // writes to that button.
        north.add(getFilterPanel(), BorderLayout.CENTER);
        JPanel printingPanel = new JPanel();
        printingPanel.add(new JButton(new PrintShownInvoiceAction()));
        printingPanel.add(new JButton(printAction));
        north.add(printingPanel, BorderLayout.EAST);

        add(north, BorderLayout.NORTH);
        leftRightSplitter = new UIFSplitPane();
        leftRightSplitter.setLeftComponent(itemsTable);
        leftRightSplitter.setRightComponent(transactionsTable);

        topBottomSplitter = new UIFSplitPane(JSplitPane.VERTICAL_SPLIT);
        topBottomSplitter.setTopComponent(salesTable);
        topBottomSplitter.setBottomComponent(leftRightSplitter);
        add(topBottomSplitter, BorderLayout.CENTER);
    }

    /**
     * Updates only the field and the button and does not reload sales, so callers follow it with
     * update(). For null it resets the text but leaves the enabled state alone, which lets the
     * all-debtors handler keep the button disabled.
     */
    public void setDebtor(AbstractDebtor debtor) {
        theDebtor = debtor;
        if (theDebtor != null) {
            debtorButton.setText(theDebtor.getLabel());
            debtorButton.setEnabled(true);
        }
        else {
            debtorButton.setText("Set Debtor...");
        }
    }

    /**
     * Creates every filter widget and hooks each one to update(), directly through a listener or
     * through actionPerformed. The fields filled here are read by update(), setDebtor and
     * actionPerformed.
     */
    private SearchBarPanel getFilterPanel() {
        SearchBarPanel filter = new SearchBarPanel();

        debtorButton = new JButton("Set Debtor...");
        debtorButton.addActionListener(this);
        filter.addSearchField("Debtor:", debtorButton);

        allDebtorCheckBox = new JCheckBox("");
        allDebtorCheckBox.addActionListener(this);
        allDebtorCheckBox.setName("allDebtorCheckBox");
        filter.addSearchField("All Debtors", allDebtorCheckBox);



        paymentStatus = new JComboBox(new String[] {"All", "Paid", "Outstanding", "Overdue"});
        paymentStatus.addActionListener(this);
        ComponentUtils.setupComboBox(paymentStatus);
        filter.addSearchField("Status", paymentStatus);

        // The start picker begins at getThreeMonthsAgo() and the end picker at the current date,
        // so the default range covers the last three months.
        startDatePicker = NorvaVexAdminGuiUtils.getInstance().standardDatePickerSetup(new JXDatePicker(DateTimeUtils.getThreeMonthsAgo()));
        startDatePicker.setName("salesStartDate");
        endDatePicker = NorvaVexAdminGuiUtils.getInstance().standardDatePickerSetup(new JXDatePicker(new Date()));
        endDatePicker.setName("salesEndDate");
        // A single listener on the "date" property serves both pickers, so a change to either
        // bound reloads the sales.
        PropertyChangeListener dateChanged = new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        update();
                    }
                };
        startDatePicker.addPropertyChangeListener("date", dateChanged);
        endDatePicker.addPropertyChangeListener("date", dateChanged);


        dateFilterStrategySelector = new JComboBox(DebtorDateFilterStrategy.values());
        dateFilterStrategySelector.setRenderer(getDateFilterTypeRenderer());
        // The item is selected before this class is added as a listener, so this initial selection
        // does not reach actionPerformed.
        dateFilterStrategySelector.setSelectedItem(DebtorDateFilterStrategy.InvoiceDate);

        ComponentUtils.setupComboBox(dateFilterStrategySelector);

        invoiceNumber = new JTextField(15);
        // Each insert or removal reloads the list, so typing "12" runs update() twice, once for
        // "1" and once for "12".
        invoiceNumber.getDocument().addDocumentListener(
                new DocumentListener() {
                    public void changedUpdate(DocumentEvent e) {
                        update();
                    }
                    public void insertUpdate(DocumentEvent e) {
                        update();
                    }
                    public void removeUpdate(DocumentEvent e) {
                        update();
                    }
                });

        dateFilterStrategySelector.addActionListener(this);
        filter.addSearchField("Dates to Filter", dateFilterStrategySelector);
        filter.addSearchField("Date From", startDatePicker);
        filter.addSearchField("Date To", endDatePicker);
        filter.addSearchField("Invoice number", invoiceNumber);
        return filter;
    }

    public void gotDebtorSaleEdited(Object sale) {
        debtorSaleEdited.emit((DebtorSale) sale);
    }

    public void saveObject() {
        //do nothing we never save
    }

    public boolean isGuiValid() {
        return true;
    }

    public JComponent getComponent() {
        return this;
    }

    /**
     * A non-null debtor clears All Debtors, and setDebtor then re-enables the button. Null leaves
     * the checkbox as it is, so in all-debtors mode update() still rebuilds the list for every
     * debtor.
     */
    public void setObject(Object toEdit) {
        if (toEdit != null) {
            allDebtorCheckBox.setSelected(false);
        }
        setDebtor((AbstractDebtor) toEdit);
        update();

    }

    public Object getObject() {
        return getDebtor();
    }

    public AbstractDebtor getDebtor() {
        return theDebtor;
    }

    /**
     * Builds a new filter from the current widget values on each call, then replaces the contents
     * of debtorSales. The table sees the change through the event list.
     */
    private void update() {
        StatusDebtorSalesFilter filter = new StatusDebtorSalesFilter();
        filter.setDateFilterStrategy(dateFilterStrategy);
        filter.setDate(startDatePicker.getDate());
        filter.setEndDate(endDatePicker.getDate());
        // Always one of the four strings the combo box was built with: All, Paid, Outstanding or
        // Overdue.
        filter.setPaymentStatus(paymentStatus.getSelectedItem().toString());

        // An empty field sets no invoice numbers on the filter at all.
        if (!invoiceNumber.getText().isEmpty()) {
            filter.setInvoiceNumbers(parseInvoiceNumbers(invoiceNumber.getText()));
        }

        // Cleared first so that repeated updates do not add to rows from earlier calls.
        debtorSales.clear();
        if (allDebtorCheckBox.isSelected()) {
            for (AbstractDebtor currDebtor : DebtorQueries.getAllDebtors()) {
                // Null entries returned by the query are skipped.
                if (currDebtor != null) {
                    debtorSales.addAll(currDebtor.getFilteredSales(filter));
                }
            }
        }
        else if (theDebtor != null) {
            debtorSales.addAll(theDebtor.getFilteredSales(filter));
        }
    }

    /**
     * Splits on space, comma, semicolon, colon, slash, backslash and pipe, and drops tokens that
     * are not ints. For example "12, 15/x;99999999999" gives [12, 15]: "x" fails to parse and the
     * last token overflows int. A tab is not a separator, so "12\t13" is one token that fails and
     * is dropped.
     */
    private List parseInvoiceNumbers(String text) {
        List<Integer> toReturn = new ArrayList<Integer>();
        StringTokenizer tokens = new StringTokenizer(text, " ,;:/\\|");
        while (tokens.hasMoreElements()) {
            String part = (String) tokens.nextElement();
            try {
                toReturn.add(new Integer(part));
            }
            catch (NumberFormatException e) {
                //not a number
            }
        }
        return toReturn;
    }

    /**
     * Replaces the items with those of the sale's account and the payments with the transactions
     * for that one sale, wrapped in a single-element list for the query.
     */
    void gotSaleSelected(Object selected) {
        DebtorSale selectedSale = (DebtorSale) selected;
        displayingItems.clear();
        displayingItems.addAll(selectedSale.getSaleAccount().getItems());
        displayingTransactions.clear();
        displayingTransactions.addAll(DebtorPayment.getFinanceTransactionsForDebtorSales(Collections.singletonList(selectedSale)));
    }

    /**
     * Empties both lower tables so they do not show data for a sale that is no longer selected.
     */
    void gotNoSelection() {
        displayingItems.clear();
        displayingTransactions.clear();
    }

    public void revertObject() {

    }

    /**
     * Prints every sale in the table as one combined report and shows it in an 800 by 600 viewer.
     */
    private class PrintShownInvoiceAction extends BasicAction {
        public PrintShownInvoiceAction() {
            super("Print Shown Invoices", IconLoader.get("/ordermate/images/print_icon22.png"), "Print Shown Invoices");
        }

        public void actionPerformed(ActionEvent e) {
            // The task gets debtorSales itself, so it prints whatever rows are listed when it
            // runs.
            PrintShownInvoicesTask printTask = new PrintShownInvoicesTask(debtorSales);
            Dialogs.showProgressDialog(printTask);
            // print stays null when the list is empty, because the task's loop never runs, so no
            // viewer opens.
            if (printTask.print != null) {
                JDialog reportDisplay = new JDialog();
                JRViewer viewer = new JRViewer(printTask.print);
                viewer.setFitWidthZoomRatio();
                reportDisplay.setContentPane(viewer);
                reportDisplay.setSize(800, 600);
                reportDisplay.setVisible(true);
            }
        }
    }

    /**
     * Reports one sub-task per sale and emits progress once per generated invoice, so progress
     * ends at the total.
     */
    private static class PrintShownInvoicesTask extends AbstractTask {
        private JasperPrint print;
        private List sales;

        public PrintShownInvoicesTask(List newDebtorSales) {
            sales = newDebtorSales;
        }

        public String getName() {
            return "Print Shown Invoices";
        }

        public int getTotalSubTasks() {
            return sales.size();
        }

        protected void performTask() throws Exception {
            Iterator it = sales.iterator();
            while (it.hasNext()) {
                DebtorSale sale = (DebtorSale) it.next();
                InvoiceReport invoiceReport = new InvoiceReport(sale.getSaleAccount(), "/ordermate/reports/printing/InvoiceReportA4.jrxml", "Invoice Report A4 Path");
                invoiceReport.generate();
                // Each invoice's pages are added to the print built so far; on the first sale that
                // print is still null.
                print = invoiceReport.addPagesToReport(print);
                emitProgress();
            }
        }
    }

    /**
     * Generates the A4 invoice for the sale selected in the table and shows its viewer. Generation
     * errors are logged and no dialog opens.
     */
    private class PrintInvoiceAction extends BasicAction {
        public PrintInvoiceAction() {
            super("Print Invoice", IconLoader.get("/ordermate/images/print_icon22.png"), "Print Invoice");
        }

        public void actionPerformed(ActionEvent e) {
            DebtorSale sale = (DebtorSale) salesTable.getSelectedObject();
            InvoiceReport report = new InvoiceReport(sale.getSaleAccount(), "/ordermate/reports/printing/InvoiceReportA4.jrxml", "Invoice Report A4 Path");
            try {
                report.generate();
                JDialog reportDisplay = new JDialog();
                reportDisplay.setContentPane(report.getReportViewer());
                reportDisplay.setSize(800, 600);
                reportDisplay.setVisible(true);
            }
            catch (Exception e1) {
                NorvaVex.LOG.error("Error trying to print debtor statement", e1);
            }
        }
    }

    //resets the split pane divider positions whenever the panel is resized
    private class Resizer extends ComponentAdapter {
        public void componentResized(ComponentEvent e) {
            // Restores an even split between items and payments and gives the sales table 70
            // percent of the height, so divider drags are reset on each resize.
            leftRightSplitter.setDividerLocation(0.5);
            topBottomSplitter.setDividerLocation(0.7);
        }
    }

    /**
     * Finds which widget fired by comparing the event source against the stored fields.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == debtorButton) {
            doDebtorDialog();
        }
        else if (e.getSource() == allDebtorCheckBox) {
            if (allDebtorCheckBox.isSelected()) {
                // The button is disabled before setDebtor(null), which does not touch the enabled
                // state, so it stays disabled while All Debtors is ticked.
                debtorButton.setEnabled(false);
                setDebtor(null);
            }
            else {
                debtorButton.setEnabled(true);
            }
            // The signal fires before the reload, using the new checkbox state.
            allDebtorsSelected.emit(allDebtorCheckBox.isSelected());
            update();
        }
        else if (e.getSource() == paymentStatus) {
            // The date pickers are enabled only for All and Paid; update() still passes their
            // dates to the filter whichever status is chosen.
            boolean datesEnabled = paymentStatus.getSelectedItem().equals("All") || paymentStatus.getSelectedItem().equals("Paid");
            startDatePicker.setEnabled(datesEnabled);
            endDatePicker.setEnabled(datesEnabled);
            update();
        }
        else if (e.getSource() == dateFilterStrategySelector) {
            DebtorDateFilterStrategy selected = (DebtorDateFilterStrategy) dateFilterStrategySelector.getSelectedItem();
            dateFilterStrategy = selected;
            update();
        }
    }

    /**
     * Opens the modal debtor search over the application frame. A cancel changes nothing;
     * otherwise it sets the debtor, reloads and emits debtorSelected.
     */
    void doDebtorDialog() {
        AbstractDebtor debtor = (AbstractDebtor) debtorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame());
        if (!debtorDialog.wasCancelled()) {
            setDebtor(debtor);
            update();
            debtorSelected.emit(debtor);
        }
    }

    /**
     * Loads the debtor again through PersistenceManager and routes it through setObject, which
     * reloads the sales. With no debtor set, nothing is reloaded.
     */
    public void refresh() {
        if (theDebtor != null) {
            theDebtor = PersistenceManager.reacquire(theDebtor);
            setObject(theDebtor);
        }
    }

    /**
     * Shows each strategy by getDisplayableName instead of its default text.
     */
    private ListCellRenderer getDateFilterTypeRenderer() {
        return new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel toReturn = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                DebtorDateFilterStrategy type = (DebtorDateFilterStrategy) value;
                toReturn.setText(type.getDisplayableName());
                return toReturn;
            }
        };
    }
}
