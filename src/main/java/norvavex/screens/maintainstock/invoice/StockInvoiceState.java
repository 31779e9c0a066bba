/*
 * Runs the invoice maintenance screen: a filterable, totalled table of stock invoices with actions
 * to create, edit, delete, print, import, email purchase orders and, under one accounting setup,
 * export. The first start builds the panels, table, totals row, date range and checkbox in a fixed
 * order inside a progress task. Later starts, filter changes, date changes and completed edits all
 * go through refresh. refresh rebuilds the supplier and area lists and then calls updateQuery,
 * which resets the shared SelectQuery's WHERE clauses and reloads the table and totals. The
 * updatesAllowed flag stops combo listeners from starting nested refreshes while this happens.
 */
package norvavex.screens.maintainstock.invoice;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.task.AbstractGuiTask;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.Assert;
import au.com.ordermate.util.DateDMY;
import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.FinanceUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import norvavex.adminkit.DateRangePanel;
import norvavex.adminkit.ObjectChangeRecorder;
import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.ObjectEditorDialog;
import norvavex.adminkit.print.Printing;
import norvavex.adminkit.state.ActionFactory;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.table.LinkedTotalTable;
import norvavex.adminkit.table.QueryTable;
import norvavex.adminkit.templates.Templates;
import norvavex.screens.ObjectManagerI;
import norvavex.screens.maintainstock.invoice.external.ImportInvoiceAction;
import norvavex.screens.maintainstock.invoice.external.ManualExportAction;
import norvavex.screens.maintainstock.invoice.purchaseorder.EmailPurchaseOrderAction;

import ordermate.database.integration.accounting.AccountingIntegrationConfig;
import ordermate.database.misc.StockControlEventLog;
import ordermate.database.misc.SystemProperty;
import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockInvoice;
import ordermate.database.stock.StockSupplier;
import ordermate.database.stock.StockTake;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.PermissionGroup;
import ordermate.database.users.User;
import ordermate.gui.FieldPanelBuilder;
import ordermate.integration.finance.myob.mapping.FinanceExportStyle;
import ordermate.internationalization.Internationalization;

public class StockInvoiceState extends BasicNorvaVexState
{
    static final String DB_INVOICE_ID = "stock_invoice.ID";
    static final String DB_CREATION_DATE = "stock_invoice.CreationDate";
    static final String DB_INVOICE_DATE = "stock_invoice.Date";
    static final String DB_INVOICE_INVOICE_NUM = "stock_invoice.InvoiceNumber";
    static final String DB_INVOICE_ORDER_NUM = "stock_invoice.OrderNumber";
    static final String DB_SUPPLIER_NAME = "stock_supplier.Name";
    /**
     * The three tax and total names have no table prefix because they are aliases of computed SUM
     * expressions built in setupTable, not stored columns.
     */
    static final String DB_INVOICE_TAX_AMOUNT = "TaxAmount";
    static final String DB_INVOICE_EX_TAX_TOTAL = "TotalExTax";
    static final String DB_INVOICE_INC_TAX_TOTAL = "TotalIncTax";
    static final String DB_INVOICE_TYPE = "stock_invoice.invoice_type";
    static final String DB_INVOICE_CREATION_DATE = "stock_invoice.CreationDate";
    static final String DB_INVOICE_EXPECTED_TOTAL = "stock_invoice.ExpectedTotal";
    static final String DB_INVOICE_DATE_EXPORTED = "stock_invoice.date_exported";
    private static final String GST = Internationalization.getLiteralFor("GST");
    private static final String INC_GST_COL_NAME = MessageFormat.format("Total (Inc {0})", GST);
    private static final String EX_GST_COL_NAME = MessageFormat.format("Total (Ex {0})", GST);
    private static final String GST_AMOUNT = MessageFormat.format("{0} Amount", GST);
    private JPanel innerPanel;
    private JPanel northPanel;
    private JPanel eastPanel;
    private JPanel northWestPanel;
    private JPanel tablePanel;
    private SelectQuery query;
    private StockInvoiceTableModel tableModel;
    private QueryTable table;
    private final ObjectTemplate invoiceTemplate;
    private JComboBox supplierCombo;
    private JComboBox areaCombo;
    private JComboBox invoiceTypeCombo;
    private JTextField invoiceNumberField;
    private DateRangePanel datePanel;
    private LinkedTotalTable totalsTable;
    private JPanel totalWrapperPanel;
    private JPanel centrePanel;
    /**
     * When ticked, the date range is replaced by "last saved stocktake until now" and updateQuery
     * filters on creation date instead of invoice date.
     */
    private JCheckBox lastStockTakeCheck = new JCheckBox("Since last stocktake");
    /**
     * Holds the manually chosen range while the stocktake checkbox overrides the date panel, so
     * unticking it can restore that range.
     */
    private Date lastUsedStartDate;
    private Date lastUsedEndDate;
    /**
     * Stays false until the setup task succeeds; onStart uses it to choose between building the
     * screen and just refreshing it.
     */
    private boolean alreadySetup = false;
    /**
     * Cleared while refresh or the checkbox handler change combo models and selections, so
     * UpdateOnActionListener does not run a second refresh part-way through.
     */
    private boolean updatesAllowed = true;
    private EmailPurchaseOrderAction emailAction;
    private ManualExportAction exportAction;

    public StockInvoiceState()
    {
        super("Invoices", AllPermissions.ACCESS_INVOICES_SCREEN, "View, create and modify invoices");
        invoiceTemplate = Templates.STOCK_INVOICE;
        innerPanel = new JPanel(new BorderLayout());
        innerPanel.setName("Invoices");
        setScreenPanel(innerPanel);
        addAction(ActionFactory.createPermissibleNewAction(this, AllPermissions.ADD_INVOICES));
        addAction(ActionFactory.createPermissibleEditAction(this, AllPermissions.EDIT_INVOICES));
        addAction(ActionFactory.createPermissibleDeleteAction(this, AllPermissions.DELETE_INVOICES));
        addImportInvoiceAction();
        addEmailPurchaseOrderAction();
    }

    private void addImportInvoiceAction()
    {
        ImportInvoiceAction importAction = new ImportInvoiceAction();
        // Runs refresh after an import finishes so the imported invoices appear in the table.
        ImportInvoiceAction.doAfterActionHandled.connect(this, "refresh");
        addAction(importAction);
    }

    private void addEmailPurchaseOrderAction()
    {
        emailAction = new EmailPurchaseOrderAction();
        // The action asks for its invoice through this signal; gotEmailAction answers with the row
        // currently selected.
        emailAction.retrieveInvoice.connect(this, "gotEmailAction");
        addAction(emailAction);
    }

    private void addManualExportAction()
    {
        // The action is created and connected once and reused, so repeated add and remove calls
        // across screen starts never add a second connection to its signal.
        if (exportAction == null)
        {
            exportAction = new ManualExportAction();
            exportAction.retrieveInvoice.connect(this, "gotExportAction");
        }
        addAction(exportAction);
    }

    private void removeManualExportAction()
    {
        if (exportAction != null)
        {
            removeStateSpecificAction(exportAction);
        }
    }

    @Override
    public boolean supportsNew()
    {
        return true;
    }

    @Override
    public boolean supportsRefresh()
    {
        return true;
    }

    @Override
    public boolean supportsPrint()
    {
        return true;
    }

    @Override
    protected void onStart()
    {
        GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Loading invoice screen...");
        // The setup task result is stored directly, so a failed setup leaves the flag false and
        // the next start tries the full build again.
        if (!alreadySetup)
        {
            alreadySetup = Dialogs.showProgressDialog(new InvoiceSetupTask());
            if (!alreadySetup)
            {
                Dialogs.showErrorDialog("Error Loading Screen", "Please contact Tillcraft Support");
                return;
            }
        }
        else
        {
            refresh();
        }
        StockTake lastSaved = StockTake.getLastSavedStockTake();
        lastStockTakeCheck.setEnabled(lastSaved != null);
        updateButtonStates();
        GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
        // The export action is removed on every start and added back only when the configured
        // accounting integration matches this export style, so a change of configuration takes
        // effect the next time the screen opens.
        removeManualExportAction();
        if (FinanceExportStyle.Xero.equals(AccountingIntegrationConfig.getInstance().getType()))
        {
            addManualExportAction();
        }
    }

    private class InvoiceSetupTask extends AbstractGuiTask
    {
        @Override
        public String getName()
        {
            return "Loading invoice screen...";
        }

        public void doGuiTask() throws Exception
        {
            // The order matters: setupGUI creates the panels and combos the later steps add to,
            // setupTotalsPanel needs the table's column model, and refresh needs the date panel
            // and totals table to exist.
            setupGUI();
            emitProgress();
            setupTable();
            emitProgress();
            setupTotalsPanel();
            emitProgress();
            setupDates();
            emitProgress();
            setupCheckBox();
            emitProgress();
            if (table.getModel().getRowCount() > 0)
            {
                table.getSelectionModel().setSelectionInterval(0, 0);
            }
            // Set before refresh so the screen is already treated as set up while refresh runs.
            alreadySetup = true;
            refresh();
            emitProgress();
        }

        @Override
        public int getTotalSubTasks()
        {
            // Matches the six emitProgress calls in doGuiTask.
            return 6;
        }
    }

    @Override
    protected void onEnd()
    {
    }

    @Override
    public void doRefreshAction()
    {
        refresh();
    }

    @Override
    public void doNewAction()
    {
        addObject();
    }

    private void setupGUI()
    {
        northPanel = new JPanel(new BorderLayout());
        northWestPanel = new JPanel();
        northWestPanel.setLayout(new BoxLayout(northWestPanel, BoxLayout.X_AXIS));
        northWestPanel.add(getInvoiceTextField());
        northWestPanel.add(getComboBoxes());
        innerPanel.add(northPanel, BorderLayout.NORTH);
        centrePanel = new JPanel(new BorderLayout());
        innerPanel.add(centrePanel, BorderLayout.CENTER);
        eastPanel = new JPanel(new BorderLayout());
        northPanel.add(eastPanel, BorderLayout.EAST);
        northPanel.add(northWestPanel, BorderLayout.WEST);
    }

    private void setupDates()
    {
        datePanel = new DateRangePanel();
        datePanel.datesChanged.connect(this, "gotDatesChanged");
        datePanel.setUsesTradingDayBoundaries(false);
        // Default range runs from the first day of the current month at midnight until now; for
        // example, on the 15th at 14:30 it covers the 1st at 00:00 to the 15th at 14:30.
        Date now = new Date();
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        Date startOfMonth = new Date(cal.getTimeInMillis());
        datePanel.setEndDate(now);
        datePanel.setStartDate(startOfMonth);
        lastUsedStartDate = startOfMonth;
        lastUsedEndDate = now;
        eastPanel.add(datePanel, BorderLayout.CENTER);
    }

    private void setupTable()
    {
        // The active check sits in the LEFT JOIN's ON clause, not in WHERE, so invoices with no
        // active entries still get a row, with the entry sums taken as 0.
        query = SQL
                .createQuery(new String[] { "stock_invoice JOIN stock_supplier ON stock_invoice.FK_stock_supplier = stock_supplier.ID LEFT JOIN stock_invoice_entry ON stock_invoice_entry.FK_stock_invoice = stock_invoice.ID AND "
                        + SQL.isActive("stock_invoice_entry") });
        query.addSelectValue(DB_INVOICE_ID);
        query.addSelectValue(DB_CREATION_DATE);
        query.addSelectValue(DB_INVOICE_DATE);
        query.addSelectValue(DB_INVOICE_INVOICE_NUM);
        query.addSelectValue(DB_INVOICE_ORDER_NUM);
        query.addSelectValue(DB_SUPPLIER_NAME);
        query.addSelectValue(DB_INVOICE_CREATION_DATE);
        query.addSelectValue(DB_INVOICE_EXPECTED_TOTAL);
        query.addSelectValue(DB_INVOICE_DATE_EXPORTED);
        // The two multipliers come from the base tax rate and are written into the SQL text, so a
        // change to the rate only takes effect when this query is rebuilt.
        double taxMult = FinanceUtils.getTaxMultiplier(SystemProperty.getInstance().getBaseTaxRate());
        double exTaxMult = FinanceUtils.getRemoveTaxMultiplier(SystemProperty.getInstance().getBaseTaxRate());
        // Tax amount is the tax share of tax-inclusive entry prices plus the same share of admin
        // cost plus freight minus discount; entries without tax add nothing. With multiplier m, a
        // taxed entry of 110, an untaxed entry of 50 and extras of 10, the result is 110m + 10m.
        query.addSelectValue(
            "IF(stock_invoice_entry.ID IS NOT NULL, SUM(stock_invoice_entry.PricePaid * IF(stock_invoice_entry.tax_included, " + taxMult
            + ", 0)), 0) " + " + (AdminCost + FreightCost - Discount) * " + taxMult + " AS " + DB_INVOICE_TAX_AMOUNT
        );
        // Ex-tax total applies the remove-tax multiplier only to tax-inclusive entries and keeps
        // untaxed ones at face value (factor 1). With multiplier r and the same figures, the
        // result is 110r + 50 + 10r.
        query.addSelectValue(
            "IF(stock_invoice_entry.ID IS NOT NULL, SUM(stock_invoice_entry.PricePaid * IF(stock_invoice_entry.tax_included, " + exTaxMult
            + ", 1)), 0) " + " + (AdminCost + FreightCost - Discount) * " + exTaxMult + " AS " + DB_INVOICE_EX_TAX_TOTAL
        );
        // Inc-tax total is the raw sum of prices paid plus the adjustments, so an invoice with no
        // entries shows only admin plus freight minus discount.
        query.addSelectValue(
            "IF(stock_invoice_entry.ID IS NOT NULL, SUM(stock_invoice_entry.PricePaid), 0) " + " + AdminCost + FreightCost - Discount AS "
                    + DB_INVOICE_INC_TAX_TOTAL
        );
        query.addSelectValue(DB_INVOICE_TYPE);
        query.addOrderBy(DB_INVOICE_DATE, false);
        // GROUP BY invoice ID collapses the joined entry rows to one row per invoice, so each SUM
        // covers only that invoice's entries.
        query.addGroupBy("stock_invoice.ID");
        addWheresToQuery();
        // This list and displayColumns are matched by position, so the two arrays must keep the
        // same order and length.
        String[] dbColumns =
                new String[] {DB_CREATION_DATE, DB_INVOICE_DATE, DB_INVOICE_INVOICE_NUM, DB_INVOICE_ORDER_NUM, DB_SUPPLIER_NAME, DB_INVOICE_TAX_AMOUNT,
                        DB_INVOICE_EX_TAX_TOTAL, DB_INVOICE_INC_TAX_TOTAL, DB_INVOICE_TYPE, DB_INVOICE_DATE_EXPORTED};
        SystemProperty.getInstance().getBaseTaxLabel();
        String[] displayColumns =
                new String[] {"Created On", "Date", "Invoice number", "Order number", "Supplier", GST_AMOUNT, EX_GST_COL_NAME, INC_GST_COL_NAME,
                        "Type", "Date Exported"};
        tableModel =
                new StockInvoiceTableModel(query, GuiApp.getAppComplex().getApplicationContext().getDatabaseConnection(), DB_INVOICE_ID,
                        dbColumns, displayColumns);
        // Only these three computed columns are summed into the totals row that updateQuery fills
        // with table.getTotals().
        tableModel.addTotalColumn(DB_INVOICE_TAX_AMOUNT);
        tableModel.addTotalColumn(DB_INVOICE_EX_TAX_TOTAL);
        tableModel.addTotalColumn(DB_INVOICE_INC_TAX_TOTAL);
        table = new QueryTable(tableModel);
        table.setName("StockInvoiceTable");
        NorvaVexAdminGuiUtils.getInstance().standardTableSetup(table);
        loadRenderer();
        table.objectSelected.connect(this, "gotTableObjectSelected");
        table.objectChosen.connect(this, "gotTableObjectChosen");
        JPanel buttonWrapperPanel = new JPanel(new BorderLayout());
        tablePanel = new JPanel(new BorderLayout());
        tablePanel.setName("Table Panel");
        tablePanel.add(table.getScroller(), BorderLayout.CENTER);
        tablePanel.add(buttonWrapperPanel, BorderLayout.EAST);
        centrePanel.add(buttonWrapperPanel, BorderLayout.EAST);
        centrePanel.add(tablePanel, BorderLayout.CENTER);
    }

    public void addWheresToQuery()
    {
        // Clears every earlier filter before adding the active-invoice condition back; updateQuery
        // depends on this to rebuild its filters from scratch on each call.
        query.clearWhere();
        query.addWhere(SQL.isActive("stock_invoice"));
    }

    @Override
    public void refresh()
    {
        updatesAllowed = false;
        // Remembers the current choice, fills a fresh list, falls back to "(All)" and then tries
        // the old choice again; if the old item is not in the new list, the combo stays on
        // "(All)".
        Object comboSelected = supplierCombo.getSelectedItem();
        supplierCombo.setModel(new DefaultComboBoxModel<>(StockSupplier.getSuppliers().toArray()));
        supplierCombo.insertItemAt("(All)", 0);
        supplierCombo.setSelectedIndex(0);
        supplierCombo.setSelectedItem(comboSelected);
        comboSelected = areaCombo.getSelectedItem();
        areaCombo.setModel(new DefaultComboBoxModel<>(StockArea.getStockAreas().toArray()));
        areaCombo.insertItemAt("(All)", 0);
        areaCombo.setSelectedIndex(0);
        areaCombo.setSelectedItem(comboSelected);
        // The renderer is rebuilt on each refresh so it uses the date of the latest saved
        // stocktake.
        loadRenderer();
        updateQuery(invoiceNumberField.getText().trim(), getCurrentSupplier(), getCurrentStockArea(), getCurrentInvoiceType(),
            datePanel.getStartDate(), datePanel.getEndDate()
        );
        updatesAllowed = true;
    }

    // Invoices older than the last saved stocktake are rendered differently
    private void loadRenderer()
    {
        StockTake lastStockTake = StockTake.getLastSavedStockTake();
        Date from;
        if (lastStockTake != null)
        {
            from = lastStockTake.getDate();
        }
        else
        {
            Calendar cal = Calendar.getInstance();
            DateTimeUtils.clearTimePart(cal);
            // With no saved stocktake, the cut-off is today's day and month in the year 2001 at
            // midnight; for example, 20 June gives 20 June 2001 00:00.
            cal.set(Calendar.YEAR, 2001);
            from = cal.getTime();
        }
        table.setCellRendererForAll(new OldInvoicesLookDifferentCellRenderer(from));
    }

    private void setupCheckBox()
    {
        lastStockTakeCheck.setSelected(false);
        lastStockTakeCheck.setMinimumSize(new Dimension(100, 20));
        lastStockTakeCheck.setPreferredSize(new Dimension(120, 20));
        eastPanel.add(lastStockTakeCheck, BorderLayout.SOUTH);
        lastStockTakeCheck.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Blocks combo-driven refreshes while the date panel is changed, then runs one
                // refresh at the end with the final dates.
                updatesAllowed = false;
                boolean sinceLastStockTake = lastStockTakeCheck.isSelected();
                if (sinceLastStockTake)
                {
                    lastUsedStartDate = datePanel.getStartDate();
                    lastUsedEndDate = datePanel.getApparentEndDate();
                    StockTake lastSaved = StockTake.getLastSavedStockTake();
                    Date lastSavedDate = null;
                    if (lastSaved != null)
                    {
                        lastSavedDate = lastSaved.getDate();
                    }
                    else
                    {
                        // With no saved stocktake the range starts now, so the filtered table
                        // shows almost nothing until an invoice is created.
                        lastSavedDate = new Date();
                    }
                    datePanel.setStartDate(lastSavedDate);
                    datePanel.setEndDate(new Date());
                    // The date panel is locked while the stocktake range is in force, so the
                    // manual range kept in lastUsedStartDate and lastUsedEndDate cannot change in
                    // the meantime.
                    datePanel.setEnabled(false);
                }
                else
                {
                    datePanel.setStartDate(lastUsedStartDate);
                    datePanel.setEndDate(lastUsedEndDate);
                    datePanel.setEnabled(true);
                }
                updatesAllowed = true;
                refresh();
                updateButtonStates();
            }
        });
    }

    /**
     * Shared by the supplier, area and type combos; it does nothing while refresh or the checkbox
     * handler hold updatesAllowed false.
     */
    private class UpdateOnActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (updatesAllowed)
            {
                refresh();
            }
        }
    }

    private Component getInvoiceTextField()
    {
        invoiceNumberField = new JTextField();
        invoiceNumberField.setName("invoiceNumberField");
        invoiceNumberField.setPreferredSize(new Dimension(80, 20));
        FieldPanelBuilder builder = new FieldPanelBuilder(0, 3);
        builder.addRow("Invoice number:", invoiceNumberField);
        builder.getPanel().setAlignmentY(JPanel.TOP_ALIGNMENT);
        return builder.getPanel();
    }

    private Component getComboBoxes()
    {
        supplierCombo = new JComboBox<>(StockSupplier.getSuppliers().toArray());
        supplierCombo.setName("supplierCombo");
        // Index 0 is the "(All)" entry; the getCurrent methods turn it into null, which
        // updateQuery reads as "no filter".
        supplierCombo.insertItemAt("(All)", 0);
        supplierCombo.setSelectedIndex(0);
        NorvaVexAdminGuiUtils.getInstance().standardComboSetup(supplierCombo);
        supplierCombo.addActionListener(new UpdateOnActionListener());
        areaCombo = new JComboBox<>(StockArea.getStockAreas().toArray());
        areaCombo.setName("areaCombo");
        areaCombo.insertItemAt("(All)", 0);
        areaCombo.setSelectedIndex(0);
        NorvaVexAdminGuiUtils.getInstance().standardComboSetup(areaCombo);
        areaCombo.addActionListener(new UpdateOnActionListener());
        invoiceTypeCombo = new JComboBox<>(StockInvoice.getInvoiceTypes().toArray());
        invoiceTypeCombo.setName("invoiceTypeCombo");
        invoiceTypeCombo.insertItemAt("(All)", 0);
        invoiceTypeCombo.setSelectedIndex(0);
        NorvaVexAdminGuiUtils.getInstance().standardComboSetup(invoiceTypeCombo);
        invoiceTypeCombo.addActionListener(new UpdateOnActionListener());
        FieldPanelBuilder builder = new FieldPanelBuilder(0);
        builder.addRow("Supplier:", supplierCombo);
        builder.addRow("Area:", areaCombo);
        builder.addRow("Type:", invoiceTypeCombo);
        JPanel comboPanel = builder.getPanel();
        comboPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
        return comboPanel;
    }

    // Escapes a value for use inside a quoted SQL string literal
    private static String escapeSqlLiteral(String value)
    {
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Each non-null filter adds one AND condition; an empty invoice number adds none, and a
     * non-empty one matches as a substring through LIKE.
     */
    public void updateQuery(String invoiceNum, StockSupplier supplier, StockArea area, String invoiceType, Date from, Date to)
    {
        addWheresToQuery();
        if (supplier != null)
        {
            query.addWhere("stock_supplier.ID = " + supplier.getID());
        }
        if (area != null)
        {
            query.addWhere("stock_invoice.FK_stock_area = " + area.getID());
        }
        if (invoiceType != null)
        {
            query.addWhere(DB_INVOICE_TYPE + " = '" + escapeSqlLiteral(invoiceType) + "' ");
        }
        if (invoiceNum.length() > 0)
        {
            query.addWhere(DB_INVOICE_INVOICE_NUM + " LIKE '%" + escapeSqlLiteral(invoiceNum) + "%' ");
        }
        boolean sinceLastStockTake = lastStockTakeCheck.isSelected();
        if (!sinceLastStockTake)
        {
            // The start is moved to midnight of its day while the end is kept as given; for
            // example, a start of 15 March 14:30 becomes 15 March 00:00:00. The Timestamp text is
            // written into the query as a quoted date-time literal.
            Timestamp sqlFrom = new Timestamp(from.getTime());
            Timestamp sqlTo = new Timestamp(to.getTime());
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(sqlFrom);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            sqlFrom = new Timestamp(calendar.getTimeInMillis());
            query.addWhere(DB_INVOICE_DATE + " >= '" + sqlFrom + "'");
            query.addWhere(DB_INVOICE_DATE + " <= '" + sqlTo + "'");
        }
        else
        {
            // In stocktake mode the from and to arguments are ignored, there is no upper bound,
            // and the filter uses creation date, not invoice date.
            StockTake lastSaved = StockTake.getLastSavedStockTake();
            long fromMillis;
            if (lastSaved != null)
            {
                fromMillis = lastSaved.getDate().getTime();
            }
            else
            {
                fromMillis = System.currentTimeMillis();
            }
            Timestamp sqlFrom = new Timestamp(fromMillis);
            query.addWhere(DB_INVOICE_CREATION_DATE + " >= '" + sqlFrom + "'");
        }
        // The totals row is taken from the reloaded model, so it always reflects the filters just
        // applied.
        table.updateModel();
        totalsTable.setColumnValues(table.getTotals());
        table.revalidate();
        table.repaint();
        totalsTable.repaint();
    }

    private void updateButtonStates(StockInvoice inv)
    {
        // Edit needs only a selected row; delete also needs the invoice to be not frozen.
        boolean isObjectSelected = table.getSelectedRow() != -1;
        toggleDefaultAction(getEditAction(), isObjectSelected);
        toggleDefaultAction(getDeleteAction(), isObjectSelected && !inv.isFrozen());
    }

    private void updateButtonStates()
    {
        updateButtonStates(getCurrentStockInvoice());
    }

    void gotTableObjectChosen()
    {
        doEditAction();
    }

    private void setupTotalsPanel()
    {
        this.totalsTable = new LinkedTotalTable(table.getColumnModel());
        this.totalsTable.setName("totalsTable");
        this.totalWrapperPanel = new JPanel(new BorderLayout());
        this.totalWrapperPanel.add(new JLabel("Totals:"), BorderLayout.NORTH);
        this.totalWrapperPanel.add(this.totalsTable, BorderLayout.CENTER);
        this.tablePanel.add(this.totalWrapperPanel, BorderLayout.SOUTH);
    }

    public void gotTableObjectSelected(Long id)
    {
        StockInvoice inv = StockInvoice.getInvoice(id);
        updateButtonStates(inv);
    }

    private StockSupplier getCurrentSupplier()
    {
        Object obj = supplierCombo.getSelectedItem();
        return obj instanceof StockSupplier ? (StockSupplier) obj : null;
    }

    private StockArea getCurrentStockArea()
    {
        Object obj = areaCombo.getSelectedItem();
        return obj instanceof StockArea ? (StockArea) obj : null;
    }

    private String getCurrentInvoiceType()
    {
        Object obj = invoiceTypeCombo.getSelectedItem();
        // Tests the index instead of the item type, because invoice types are plain strings like
        // the "(All)" entry.
        return invoiceTypeCombo.getSelectedIndex() != 0 ? (String) obj : null;
    }

    private StockInvoice getCurrentStockInvoice()
    {
        long invoiceID = table.getSelectedObjectID();
        // Loads the invoice fresh by the selected row's ID, so changes saved elsewhere are seen.
        final StockInvoice stockInvoice = PersistenceManager.getByID(invoiceID, StockInvoice.class);
        return stockInvoice;
    }

    void gotDatesChanged()
    {
        refresh();
    }

    @Override
    public void doPrintAction()
    {
        String title = "Invoice report";
        // The report heading uses the date panel's SQL dates and names the supplier only when one
        // is selected; the type and area filters do not appear in it.
        DateDMY startDate = new DateDMY(datePanel.getSQLStartDate());
        DateDMY endDate = new DateDMY(datePanel.getSQLEndDate());
        String dateString = " from " + startDate + " to " + endDate;
        StockSupplier supplier = getCurrentSupplier();
        String supplierString = (supplier != null) ? " Supplier: " + supplier.getLabel() : "";
        String[] totals = totalsTable.getColumnStrings();
        Printing.printJTableReport(table, (title + dateString), supplierString, 8, totals);
    }

    private void addObject()
    {
        // Creation is refused unless at least one supplier, stock area and stock item exist,
        // because a new invoice needs them.
        if (StockSupplier.stockSuppliersExist() && StockArea.stockAreasExist() && StockItemQueries.stockItemsExist())
        {
            Object createdObj = null;
            GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Creating " + invoiceTemplate.getName() + "...");
            final ObjectEditorPanel editorView = invoiceTemplate.getNewEditPanel(null);
            if (ObjectEditorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), editorView) == ObjectEditorDialog.RESULT_OK)
            {
                editorView.saveObject();
                createdObj = editorView.getEditedObject();
                Assert.isTrue(createdObj != null, "Failed to create an object");
                StockControlEventLog.logCreateStockInvoice(getUser(), (StockInvoice) createdObj);
                refresh();
            }
            else
            {
                // Any result other than OK cancels the new object, so a closed dialog leaves
                // nothing half-created.
                editorView.cancelObject();
            }
            GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
        }
        else
        {
            JOptionPane.showMessageDialog(
                GuiApp.getAppComplex().getApplicationFrame().getFrame(),
                "To create an invoice, please ensure that you have set up at least one\n"
                        + "    - Stock Area \n    - Stock Item \n    - Stock Supplier", "Can't create invoice!", JOptionPane.WARNING_MESSAGE);
        }
    }

    private boolean isEditAllowed()
    {
        User currentUser = getUser();
        PermissionGroup permissionGroup = currentUser.getPermissionGroup();
        if (permissionGroup == null)
        {
            // Users without a permission group cannot edit, and doEditAction then returns without
            // any message.
            return false;
        }
        return permissionGroup.hasPermission(AllPermissions.EDIT_INVOICES);
    }

    @Override
    public void doEditAction()
    {
        if (StockSupplier.stockSuppliersExist() && StockArea.stockAreasExist() && StockItemQueries.stockItemsExist())
        {
            if (!isEditAllowed())
            {
                return;
            }
            final StockInvoice editedObj = getCurrentStockInvoice();
            final ObjectChangeRecorder changeRecorder = new ObjectChangeRecorder(invoiceTemplate);
            // The snapshot is taken before the dialog changes the object, so getChanges can
            // compare it with the saved state for the event log.
            changeRecorder.snapshot(editedObj);
            GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Editing " + invoiceTemplate.getName() + ":  " + invoiceTemplate.getObjectText(editedObj));
            ObjectEditorPanel editorView = invoiceTemplate.getNewEditPanel(editedObj);
            int result = ObjectEditorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), editorView);
            if (result == ObjectEditorDialog.RESULT_OK)
            {
                editorView.saveObject();
                StockControlEventLog.logEditStockInvoice(getUser(), editedObj, changeRecorder.getChanges(editedObj));
                ((ObjectManagerI) GuiApp.getAppComplex().getApplicationContext()).getObjectManager().saveObject(editedObj, invoiceTemplate);
                refresh();
            }
            else if (result != ObjectEditorDialog.RESULT_CLOSE)
            {
                editorView.cancelObject();
            }
            GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
        }
        else
        {
            JOptionPane.showMessageDialog(
                GuiApp.getAppComplex().getApplicationFrame().getFrame(),
                "To edit an invoice, please ensure that you have set up at least one\n"
                        + "    - Stock Area \n    - Stock Item \n    - Stock Supplier", "Can't edit invoice!", JOptionPane.WARNING_MESSAGE);
        }
    }

    @Override
    public void doDeleteAction()
    {
        int result =
                JOptionPane.showConfirmDialog(
                    GuiApp.getAppComplex().getApplicationFrame().getFrame(),
                    "Are you sure you wish to delete the selected invoice? \nThis operation cannot be undone.", "Delete invoice?",
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE
                );
        if (result == JOptionPane.YES_OPTION)
        {
            // The row index is kept so that, after the refresh, the row that moved into the
            // deleted row's place is selected; for example, deleting index 4 of 5 rows leaves 4
            // rows, so index 3 is selected. If no rows remain, nothing is selected.
            int selRow = table.getSelectedRow();
            final StockInvoice removedObj = getCurrentStockInvoice();
            GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Removing " + invoiceTemplate.getName() + ":  " + invoiceTemplate.getObjectText(removedObj));
            // The delete is logged before the object is deleted, while it still has its full
            // details.
            StockControlEventLog.logDeleteStockInvoice(getUser(), removedObj);
            removedObj.delete();
            refresh();
            int rowCount = table.getModel().getRowCount();
            table.requestFocus();
            if (selRow < rowCount)
            {
                table.setRowSelectionInterval(selRow, selRow);
            }
            else if (rowCount > 0)
            {
                table.setRowSelectionInterval(rowCount - 1, rowCount - 1);
            }
            GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
            updateButtonStates();
        }
    }

    void gotEmailAction()
    {
        // Answers the email action's request with whichever invoice is selected at that moment.
        emailAction.setWorkingInvoice(getCurrentStockInvoice());
    }

    void gotExportAction()
    {
        // The export gets the visible date range and every selected invoice ID, so it can work on
        // a multi-row selection.
        exportAction.setParameters(datePanel.getStartDate(), datePanel.getEndDate(), table.getSelectedObjectIDs());
    }
}
