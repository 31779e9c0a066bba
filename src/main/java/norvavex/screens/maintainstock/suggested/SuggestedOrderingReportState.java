package norvavex.screens.maintainstock.suggested;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.guicore.task.AbstractGuiTask;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.DateDMY;
import au.com.ordermate.util.GuiUtils;
import au.com.ordermate.util.Price;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import norvavex.adminkit.ObjectChangeRecorder;
import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.AdminDialog;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.ObjectEditorDialog;
import norvavex.adminkit.print.Printing;
import norvavex.adminkit.search.SearchDialog;
import norvavex.adminkit.searchpanels.StockItemSearchPanel;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.table.GroupedTable;
import norvavex.adminkit.table.GroupedTableModel;
import norvavex.adminkit.table.PriceGroupedTableModel;
import norvavex.adminkit.table.QueryTable;
import norvavex.adminkit.templates.Templates;
import norvavex.adminkit.tree.stockgroup.StockGroupTreePanel;
import norvavex.screens.ObjectManagerI;

import ordermate.database.config.Quantity;
import ordermate.database.misc.StockControlEventLog;
import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockControlProperty;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockInvoice;
import ordermate.database.stock.StockInvoiceEntry;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockParLevel;
import ordermate.database.stock.StockSupplier;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.modify.security.StandardSecurityDecorator;

public class SuggestedOrderingReportState extends BasicNorvaVexState {
    public static final int ROUND_NONE = 0;
    public static final int ROUND_UNIT = 1;
    public static final int ROUND_OUTER = 2;

    static final String DB_ITEM_ID = "stock_item.ID";

    static final String DB_ITEM_NAME = "stock_item.Name";

    static final String DB_ITEM_QUANTITY = "stock_item.Quantity";
    static final String DB_ITEM_PRODUCT_CODE = "stock_item_suppliers.ProductCode";
    static final String DB_ITEM_DISPLAY_UNIT_CONTAINER = "stock_item.fk_display_measure_unit_container";
    static final String DB_ITEM_INGRED_MEASURE = "stock_item.IngredientMeasureUnit";

    static final String DB_SUPPLIER_NAME = "stock_supplier.Name";

    static final String DB_ITEM_OUTER_NAME = "stock_item.OuterName";

    static final String DB_ITEM_OUTER_QUANTITY = "stock_item.OuterQuantity";

    static final String DB_GROUP_NAME = "stock_group.Name";

    static final String DB_SOH_QTY = "SOHQuantity";

    static final String DB_SUGGESTED_MIN = "stock_item_par_level.suggested_min";

    static final String DB_SUGGESTED_MAX = "stock_item_par_level.suggested_max";

    /**
     * Suggested order per item is max minus on-hand, summed over rows where on-hand is below min,
     * else 0. The join to stock_item_suppliers repeats each on-hand row once per supplier of the
     * item, so the sum is divided by the distinct supplier count. Example: two suppliers, on-hand
     * 3, min 5, max 10 gives (7+7)/2 = 7.
     */
    static final String DB_SUGGESTED_ORDER_FORMULA = "SUM(IF(stock_on_hand.Quantity < "
            + "stock_item_par_level.suggested_min, stock_item_par_level.suggested_max - "
            + "stock_on_hand.Quantity, 0))/ COUNT(Distinct stock_supplier.ID)";

    static final String DB_SUGGESTED_ORDER = "SuggestedOrder";

    static final int MONTH_RANGE = 1;

    /**
     * The panel holding the split pane and the two components.
     */
    private JPanel innerPanel;

    /**
     * The panel on the top of the screen, holding drop down options.
     */
    private JPanel northPanel;

    /**
     * The panel on the top-right of the screen, holding the create purchase order button.
     */
    private JPanel northEastPanel;

    /**
     * The panel on the top-left of the screen, holding all the filter check boxes and tools.
     */
    private JPanel northWestPanel;

    /**
     * The panel holding the results table.
     */
    private JPanel tablePanel;

    /**
     * The panel on the right of the screen.
     */
    private JPanel eastPanel;

    //The split pane holding the tree and the table
    private JSplitPane splitter;

    //The tree panel on the left.
    private StockGroupTreePanel treePanel = null;

    //The table in the middle for details.
    private GroupedTable groupedTable;

    private JCheckBox groupedCheck;

    /**
     * Whether the results are shown grouped.
     */
    private boolean groupResults = true;

    private SelectQuery query;
    private QueryTable table;
    private SuggestedOrderingTableModel tableModel;
    private List<StockArea> selectedStockAreas = new ArrayList();
    private JComboBox suppliersCombo;
    private JCheckBox showAllCheck;
    private JComboBox roundModeCombo;
    private JButton areaButton;

    private AdminDialog selectAreaDialog;

    private JComponent createPurchaseOrderButton;

    /**
     * True if the setup task has completed. This will mean that all the tables and screen components etc
     * have bene set up . E.g. The tree, query etc etc.
     */
    private boolean alreadySetup = false;

    /**
     * When true, any updates will be made to the screen. When false updating via hacks in the constructor etc
     * are disabled.
     */
    private boolean updatesAllowed = true;

    private JComboBox parLevelsCombo;

    //------------------------------------------------------------------------
    // START OF ACTUAL CLASS
    //------------------------------------------------------------------------

    public SuggestedOrderingReportState() {
        super("Suggested Ordering", AllPermissions.ACCESS_SUGGESTED_ORDER_SCREEN,
                "View suggested ordering, and generate purchase orders");
        innerPanel = new JPanel(new BorderLayout());
        setScreenPanel(innerPanel);
    }

    protected void onStart() {
        GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Loading Suggested Ordering Report screen...");

        if (StockArea.stockAreasExist() && StockItemQueries.stockItemsExist()) {
            //Check to see if we have already set the screen up!
            if (!alreadySetup) {
                // The setup task sets alreadySetup itself, and showProgressDialog's result
                // overwrites it. If setup fails, the screen is rebuilt on the next start.
                alreadySetup = Dialogs.showProgressDialog(new SuggestedOrderingSetupTask());
                //Incase user fails!!
                if (!alreadySetup) {
                    Dialogs.showErrorDialog("Error Loading Screen", "Please contact Acme Support");
                    return;
                }
            } else {
                //We need to tweek the Activation of Buttons..if they are disabled.
                changeButtonStates(true);
                areaButton.setEnabled(true);
                suppliersCombo.setEnabled(true);
                roundModeCombo.setEnabled(true);
                showAllCheck.setEnabled(true);
                parLevelsCombo.setEnabled(true);
                refresh();
            }
        } else {
            JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "To view the " +
                    "Suggested Ordering Report, please ensure that you have set up at least one" + "\n    - Stock Area " + "\n    - Stock Item ",
                    "Can't view Suggested Ordering Report!", JOptionPane.WARNING_MESSAGE);
            // The controls only exist once setup has run, so they can be disabled only then.
            if (alreadySetup) {
                //we need to disable the buttons.
                //We need to toggle the Activation of Buttons
                changeButtonStates(false);
                areaButton.setEnabled(false);
                suppliersCombo.setEnabled(false);
                roundModeCombo.setEnabled(false);
                showAllCheck.setEnabled(false);
                parLevelsCombo.setEnabled(false);
            }
        }
        GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
    }

    private void changeButtonStates(boolean isEnabled) {
        toggleDefaultAction(getRefreshAction(), isEnabled);
        toggleDefaultAction(getPrintAction(), isEnabled);
        toggleDefaultAction(getSearchAction(), isEnabled);
    }

    //Sets up the screen components as a progress task.
    private class SuggestedOrderingSetupTask extends AbstractGuiTask {

        public String getName() {
            return "Loading Suggested Ordering Report screen...";
        }

        public void doGuiTask() throws Exception {
            setupGUI();
            emitProgress();
            setupTree();
            emitProgress();
            setupTable();
            emitProgress();
            refresh();
            //set this to true;
            alreadySetup = true;
            emitProgress();
        }

        public int getTotalSubTasks() {
            // Matches the four emitProgress calls in doGuiTask.
            return 4;
        }
    }

    //------------------------------------------------------------------------

    protected void onEnd() {
    }

    //------------------------------------------------------------------------
    // SUPPORTED ACTIONS
    //------------------------------------------------------------------------

    public boolean supportsSearch() {
        return false;
    }

    public boolean supportsRefresh() {
        return true;
    }

    public boolean supportsPrint() {
        return true;
    }

    private class RefreshActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            //Skip while a refresh is already in progress.
            if (updatesAllowed) { refresh(); }
        }
    }

    //------------------------------------------------------------------------
    // SUB COMPONENT DEFINITION
    //------------------------------------------------------------------------
    private void setupGUI() {
        //NORTH panel holds the combo box
        FieldPanelBuilder comboBuilder = new FieldPanelBuilder(0, 3);
        comboBuilder.addRow("Supplier:", getSuppliersCombo());
        comboBuilder.addRow("Area:", getAreasSelector());
        comboBuilder.addRow("Par Level:", getParLevelCombo());
        comboBuilder.addRow("Round up:", getRoundingSelector());
        comboBuilder.getPanel().setAlignmentY(Component.TOP_ALIGNMENT);

        //Set up checkboxes
        showAllCheck = new JCheckBox("Show All", false);
        showAllCheck.addActionListener(new RefreshActionListener());
        groupedCheck = new JCheckBox("Group Results", groupResults);
        groupedCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                groupResults = groupedCheck.isSelected();
                refresh();
            }
        });

        //Join the checkboxes together in a builder
        FieldPanelBuilder checkBuilder = new FieldPanelBuilder();
        checkBuilder.addRow("", groupedCheck);
        checkBuilder.addRow("", showAllCheck);
        checkBuilder.getPanel().setAlignmentY(Component.TOP_ALIGNMENT);

        //Set up the two parts to the north panel
        northPanel = new JPanel(new BorderLayout());
        northEastPanel = new JPanel(new BorderLayout());
        northWestPanel = new JPanel();
        northWestPanel.setLayout(new BoxLayout(northWestPanel, BoxLayout.X_AXIS));
        northPanel.add(northEastPanel, BorderLayout.EAST);
        northPanel.add(northWestPanel, BorderLayout.WEST);

        //Add in the combo builder
        northWestPanel.add((comboBuilder.getPanel()));
        northWestPanel.add(Box.createHorizontalStrut(30));
        //Add in the check builder
        northWestPanel.add(checkBuilder.getPanel());
        //Add the create purchase button
        northEastPanel.add(getNewOrderSelector(), BorderLayout.CENTER);

        //The splitter divider
        splitter = new JSplitPane();
        innerPanel.add(splitter, BorderLayout.CENTER);

        //Create the panel to hold the below panels and set the Layouts
        eastPanel = new JPanel(new BorderLayout());
        //A panel to hold the table
        tablePanel = new JPanel(new BorderLayout());
        //A panel to hold the Add + Remove buttons
        JPanel addRemoveWrapper = new JPanel(new BorderLayout());

        //Add the two panels into the east panel
        eastPanel.add(tablePanel, BorderLayout.CENTER);
        eastPanel.add(addRemoveWrapper, BorderLayout.EAST);
        splitter.setRightComponent(eastPanel);
        innerPanel.add(northPanel, BorderLayout.NORTH);
    }

    public void createPurchaseOrder() {
        //Start creating the Order
        StockInvoice order = new StockInvoice();

        //Get the next order number from the StockControlProperty, then update it for the
        //next order.
        StockControlProperty props = StockControlProperty.getInstance();
        String newOrderNumber = props.getOrderNumberPrefix();
        if (newOrderNumber == null) {
            newOrderNumber = "";
        }
        // The order number is the optional prefix plus the counter. A null prefix becomes empty,
        // so the counter alone is used.
        newOrderNumber += props.getNextOrderNumber();
        // The counter is advanced in memory here but only saved when the edit dialog is confirmed.
        // If the dialog is cancelled, the change is not saved there.
        props.incrementNextOrderNumber();

        order.setOrderNumber(newOrderNumber);
        order.setInvoiceType("Purchase Order");
        order.setSupplier(getCurrentStockSupplier());
        //Use the first selected stock area.
        order.setStockArea(selectedStockAreas.get(0));

        //Set up entries
        int suggestedCol = tableModel.getColumnForDBName((DB_SUGGESTED_ORDER));
        int numRows = tableModel.getRowCount();
        for (int i = 0; i < numRows; i++) {
            Long itemID = tableModel.getID(i);
            Quantity suggestedQty = (Quantity) tableModel.getValueAt(i, suggestedCol);

            //If we don't have a positive amount
            //Then Skip;
            if (!(suggestedQty.getRawValue() > 0.0)) { continue; }

            //Must have an ID
            if (itemID == null) { continue; }

            //Create the entry
            StockInvoiceEntry entry = new StockInvoiceEntry();
            StockItem item = PersistenceManager.getByID(itemID, StockItem.class);
            //Get the number received based on the unit size of the item.
            //This is the purchase quantity / the item's purchase quantity
            double numReceived = suggestedQty.getRawValue() / item.getPurchaseQty().getRawValue();
            //Get the cost of the item, its replacement cost * the number received
            double cost = numReceived * item.getCurrentReplacementCost().doubleValue();

            //Add the details to the invoice entry
            entry.setStockItem(item);
            entry.setNumReceived(numReceived);
            entry.setBonusReceived(0.0);
            entry.setPricePaid(new Price(cost));
            entry.setTaxIncluded(item.isTaxIncluded());

            //Add it to the invoice.
            order.addEntry(entry);
        }
        editPurchaseOrder(order);
    }

    private void editPurchaseOrder(StockInvoice purchaseOrder) {
        if (StockSupplier.stockSuppliersExist() && StockArea.stockAreasExist() && StockItemQueries.stockItemsExist()) {
            ObjectTemplate invoiceTemplate = Templates.STOCK_INVOICE;
            ObjectChangeRecorder changeRecorder = new ObjectChangeRecorder(invoiceTemplate);
            changeRecorder.snapshot(purchaseOrder);
            GuiApp.getAppComplex().getApplicationFrame().setStatusBarText(
                    "Editing Purchase Order:  " + invoiceTemplate.getObjectText(purchaseOrder));
            ObjectEditorPanel editorView = invoiceTemplate.getNewEditPanel(purchaseOrder);
            int result = ObjectEditorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
                    editorView, "Edit Purchase Order", false);

            // Zero is taken as the confirm result. Any other result discards the order.
            if (result == ObjectEditorDialog.RESULT_OK) {
                editorView.saveObject();
                // Log actions
                StockControlEventLog.logEditStockInvoice(getUser(), purchaseOrder,
                        changeRecorder.getChanges(purchaseOrder));
                // The order counter incremented in createPurchaseOrder is saved only on this path.
                StockControlProperty.getInstance().save();
                refresh();
            }
            GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
        } else {
            JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "To edit a purchase order, please ensure that you have set up at least one"
                    + "\n    - Stock Area " + "\n    - Stock Item " + "\n    - Stock Supplier",
                    "Can't edit invoice!", JOptionPane.WARNING_MESSAGE);
        }
    }

    public JTable getActiveTable() {
        // The grouped table wraps the plain table's model, so both show the same rows and only the
        // active one is displayed.
        return groupResults ? (JTable) groupedTable:(JTable) table;
    }

    private void refreshAreas() {
        String menuTitle;
        if (selectedStockAreas.size() == 0) {
            menuTitle = "(None selected)";
        } else if (selectedStockAreas.size() == 1) {
            menuTitle = selectedStockAreas.get(0).toString();
        } else {
            menuTitle = "(" + selectedStockAreas.size() + " selected)";
        }
        areaButton.setText(menuTitle);
    }

    private Component getRoundingSelector() {
        String[] values = { "None", "Unit", "Outer" };
        roundModeCombo = new JComboBox(values);
        roundModeCombo.setName("Round Up");
        ComponentUtils.setupComboBox(roundModeCombo);
        roundModeCombo.setPreferredSize(new Dimension(80, 20));
        roundModeCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The combo index maps directly to ROUND_NONE, ROUND_UNIT and ROUND_OUTER, so the
                // order of the values must match those constants.
                tableModel.setRoundUpMode(roundModeCombo.getSelectedIndex());
                refresh();
            }
        });
        return roundModeCombo;
    }

    /**
     * Sets up and returns the button that allows the user to create a new order.
     *
     * @return JComponent the Button.
     */
    private Component getNewOrderSelector() {
        JButton actualCreatePurchaseOrderButton = new JButton("Create Purchase Order");
        actualCreatePurchaseOrderButton.setName("Create Purchase Order");
        actualCreatePurchaseOrderButton.setToolTipText("Generates a Purchase Order from the suggested order report");

        actualCreatePurchaseOrderButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                createPurchaseOrder();
            }
        });

        // The decorator is what the screen keeps and enables, so permission checks apply to the
        // button.
        createPurchaseOrderButton = new StandardSecurityDecorator(actualCreatePurchaseOrderButton,
                AllPermissions.CREATE_PURCHASE_ORDER);
        return createPurchaseOrderButton;
    }


    /**
     * Sets up the areas selector button and returns it.
     *
     * @return the button that opens the area selection dialog
     */
    private Component getAreasSelector() {
        selectAreaDialog = new AreaDialog();

        areaButton = new JButton();

        areaButton.setName("Area");
        areaButton.setPreferredSize(new Dimension(160, 25));
        areaButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                selectAreaDialog.start();
                // start() on this modal dialog returns after OK or Cancel, so the refresh sees the
                // final area choice.
                refresh();
            }
        });

        return areaButton;
    }

    private GroupedTable getNewGroupedTable() {
        // A new grouped model is built over the current plain model on every grouped refresh.
        GroupedTableModel model =
                new PriceGroupedTableModel((AbstractTableModel) table.getModel(), "Group", new String[] {});
        groupedTable = new GroupedTable(model);
        NorvaVexAdminGuiUtils.getInstance().standardTableSetup(groupedTable);
        return groupedTable;
    }

    private JComboBox getSuppliersCombo() {
        //create combo box of suppliers
        suppliersCombo = new JComboBox(StockSupplier.getSuppliers().toArray());
        suppliersCombo.setName("Supplier");
        NorvaVexAdminGuiUtils.getInstance().standardComboSetup(suppliersCombo);
        DefaultComboBoxModel model = (DefaultComboBoxModel) suppliersCombo.getModel();
        // "(All)" sits at index 0 and is a String, so getCurrentStockSupplier returns null for it
        // and no supplier filter is added.
        model.insertElementAt("(All)", 0);
        suppliersCombo.setSelectedIndex(0);
        suppliersCombo.addActionListener(new RefreshActionListener());
        return suppliersCombo;
    }

    private JComboBox getParLevelCombo() {
        parLevelsCombo = new JComboBox(StockParLevel.getAllParLevels().toArray());
        parLevelsCombo.setName("ParLevel");
        NorvaVexAdminGuiUtils.getInstance().standardComboSetup(parLevelsCombo);
        parLevelsCombo.addActionListener(new RefreshActionListener());
        return parLevelsCombo;
    }

    private void setupTree() {
        treePanel = new StockGroupTreePanel(((ObjectManagerI) GuiApp.getAppComplex().getApplicationContext())
                .getObjectManager());
        treePanel.objectSelected.connect(this, "gotTreeObjectSelected");
        splitter.setLeftComponent(treePanel);
    }

    /**
     * The having and where lists are cleared first, so each call rebuilds the filters from the
     * joins and active checks instead of adding to the previous call's filters.
     */
    private void addWheresToQuery() {
        query.clearHaving();
        query.clearWhere();
        //link the tables together.
        query.addWhere(SQL.join("stock_on_hand", "stock_item"));
        query.addWhere(SQL.join("stock_item_suppliers", "stock_item"));
        query.addWhere(SQL.join("stock_item_suppliers", "stock_supplier"));
        query.addWhere(SQL.join("stock_item", "stock_group"));
        query.addWhere(SQL.join("stock_item_par_level", "stock_item"));
        //Add Active WHERES
        query.addWhere(SQL.isActive("stock_item"));
        query.addWhere(SQL.isActive("stock_on_hand"));
        //Only stock on hand entries where stock is allowed
        query.addWhere("stock_on_hand.StockAllowed = 1");
    }

    private void setupTable() {
        //StockItemSuppliersTable is used in setting up the join of table
        query = SQL.createQuery(new String[] { "stock_item", "stock_item_suppliers",
                "stock_on_hand", "stock_supplier", "stock_group", "stock_item_par_level" });

        //The columns we want to grab
        query.addSelectValue(DB_ITEM_ID);
        query.addSelectValue(DB_ITEM_NAME);
        query.addSelectValue(DB_GROUP_NAME);
        query.addSelectValue(DB_ITEM_PRODUCT_CODE);
        query.addSelectValue(DB_ITEM_DISPLAY_UNIT_CONTAINER);
        query.addSelectValue(DB_ITEM_INGRED_MEASURE);
        query.addSelectValue(DB_SUPPLIER_NAME);
        // Each stock_on_hand row appears once per supplier through the join, so dividing by the
        // distinct supplier count undoes that. Example: quantities 4 and 6 across two suppliers
        // sum to 20, divided by 2 gives 10.
        query.addSelectValue("SUM(stock_on_hand.quantity)" + " / COUNT"
                + "(Distinct stock_supplier.ID) AS " + DB_SOH_QTY);
        query.addSelectValue(DB_SUGGESTED_MIN);
        query.addSelectValue(DB_SUGGESTED_MAX);
        query.addSelectValue(DB_ITEM_QUANTITY);
        query.addSelectValue(DB_SUGGESTED_ORDER_FORMULA + " AS " + DB_SUGGESTED_ORDER);
        query.addSelectValue(DB_ITEM_OUTER_NAME);
        query.addSelectValue(DB_ITEM_OUTER_QUANTITY);

        query.addGroupBy(DB_ITEM_ID);
        query.addOrderBy(DB_GROUP_NAME, true);
        query.addOrderBy(DB_ITEM_NAME, true);
        addWheresToQuery();

        String[] dbColumns = { DB_GROUP_NAME, DB_ITEM_NAME, DB_ITEM_QUANTITY, DB_SOH_QTY, DB_SUGGESTED_ORDER,
                DB_SUPPLIER_NAME, DB_ITEM_PRODUCT_CODE };

        String[] displayColumns = { "Group", "Name", "Unit Qty", "Qty On Hand", "Suggested Order", "Supplier",
                "Product Code" };

        tableModel =
                new SuggestedOrderingTableModel(query, GuiApp.getAppComplex().getApplicationContext()
                        .getDatabaseConnection(), DB_ITEM_ID, dbColumns, displayColumns);
        // The rounding combo must be built (in setupGUI) before this runs.
        tableModel.setRoundUpMode(roundModeCombo.getSelectedIndex());

        table = new QueryTable(tableModel);
        NorvaVexAdminGuiUtils.getInstance().standardTableSetup(table);
        tablePanel.add(table.getScroller(), BorderLayout.CENTER);
        // The tree must already be set as the left component, so setupTree has to run before
        // setupTable.
        splitter.setDividerLocation(160);
    }

    /**
     * Updates the query to reflect the given arguments and refreshes the table.
     *
     * @param stockAreas a list of the stockAreas to be shown on this window
     * @param supplier
     * @param group
     * @param showAll If true all the items are shown even the orders with zero suggested quantity.
     *                perhaps user wants to view all items in a supplier
     * @param parLevel if set, then only show for this par level
     */
    private void updateQuery(List stockAreas, StockSupplier supplier, StockGroup group, boolean showAll,
            StockParLevel parLevel) {
        //Reset the query, so we don't have any wheres from before
        addWheresToQuery();

        //Array to hold wheres
        String[] wheres;

        String[] parLevelWheres;
        int numAreas = stockAreas.size();
        wheres = new String[numAreas + 1];
        parLevelWheres = new String[numAreas + 1];
        // The leading "0" keeps the OR group non-empty. With no areas selected the group is just
        // "0", which matches nothing, so the report comes back empty instead of unfiltered.
        wheres[0] = "0"; // Make sure it is always an OR statement
        parLevelWheres[0] = "0";

        if (numAreas > 0) {
            for (int i = 0; i < numAreas; i++) {
                StockArea area = (StockArea) stockAreas.get(i);
                wheres[i + 1] =
                        "stock_on_hand.FK_stock_area = " + area.getID();
                parLevelWheres[i + 1] =
                        "stock_item_par_level.FK_stock_area = "
                                + area.getID();
            }
        }
        query.addWhereOr(wheres);
        query.addWhereOr(parLevelWheres);

        if (!showAll) {
            // HAVING refers to the SuggestedOrder alias, so it filters on the grouped per-item
            // total rather than on single rows.
            query.addHaving(DB_SUGGESTED_ORDER + " > 0");
        }

        //adds the ID of the supplier to the wheres
        if (supplier != null) {
            query.addWhere("stock_supplier.ID = " + supplier.getID());
        }

        //Add Par levels
        if (parLevel != null) {
            query.addWhere("stock_item_par_level.FK_stock_par_level = "
                    + parLevel.getID());
        }

        //Add this to force match of stock areas correctly!
        query.addWhere("stock_item_par_level.fk_stock_area = stock_on_hand.fk_stock_area");
        
        if (group != null) {
            // The selected group and all its descendant groups are ORed, so picking a parent shows
            // every item beneath it.
            List allChildren = group.getRecursiveSubGroups();
            wheres = new String[allChildren.size() + 1];
            wheres[0] = "stock_item.FK_stock_group = " + group.getID();
            for (int i = 0; i < allChildren.size(); ++i) {
                StockGroup child = (StockGroup) allChildren.get(i);
                wheres[i + 1] = "stock_item.FK_stock_group = " + child.getID();
            }
            query.addWhereOr(wheres);
        }

        // Grouped mode orders by group and then name, so rows of a group stay contiguous for the
        // grouped table.
        if (groupResults) {
            query.clearOrderBy();
            query.addOrderBy(DB_GROUP_NAME);
            query.addOrderBy(DB_ITEM_NAME);
        }

        //Now Update the table
        table.updateModel();

        //Remove the previous sub components.
        tablePanel.remove(table.getScroller());
        if (groupedTable != null) {
            tablePanel.remove(groupedTable.getScroller());
        }
        //Put the default table in there
        if (groupResults) {
            tablePanel.add(getNewGroupedTable().getScroller(), BorderLayout.CENTER);
        } else {
            tablePanel.add(table.getScroller(), BorderLayout.CENTER);
        }
        //Repaint so we see the changes!
        tablePanel.revalidate();
        tablePanel.repaint();
    }

    public void doRefreshAction() {
        refresh();
    }

    public void refresh() {
        // This stays false until the end, so combo changes and tree selection events fired while
        // the controls are repopulated do not start a nested refresh through RefreshActionListener
        // or gotTreeObjectSelected.
        updatesAllowed = false;

        //Fix up the group drop down!
        Object selGroup = treePanel.getSelectedObject();
        treePanel.refresh();
        treePanel.getTree().setSelectedObject(selGroup);
        //RE-SET the Areas
        refreshAreas();
        //RE-SET the suppliers and add in the all item
        Object comboSelected = suppliersCombo.getSelectedItem();
        //Force the refresh of the box list to make sure nothings been added
        suppliersCombo.setModel(new DefaultComboBoxModel(StockSupplier.getSuppliers().toArray()));
        //Re-add in the All at start of combo
        suppliersCombo.insertItemAt("(All)", 0);
        //Finally reset the combo box.
        suppliersCombo.setSelectedItem(comboSelected);

        // A purchase order needs one concrete supplier (index 0 is "(All)") and at least one area,
        // because createPurchaseOrder reads selectedStockAreas.get(0).
        createPurchaseOrderButton.setEnabled(suppliersCombo.getSelectedIndex() > 0 &&
                selectedStockAreas.size() != 0);

        //Get the last selected ID.
        Long selectedID =
                NorvaVexAdminGuiUtils.getInstance()
                        .getSelectedID(table, groupResults ? groupedTable : null);

        //Get the last selected Row.
        int selectedTableRow =
                NorvaVexAdminGuiUtils.getInstance().getSelectedTableRow(table,
                        groupResults ? groupedTable : null);

        updateQuery(selectedStockAreas, getCurrentStockSupplier(), getCurrentStockGroup(),
                showAllCheck.isSelected(), getCurrentStockParLevel());
        NorvaVexAdminGuiUtils.getInstance().selectIfPossible(table,
                groupResults ? groupedTable : null, selectedID, selectedTableRow);

        updatesAllowed = true;
    }

    private StockGroup getCurrentStockGroup() {
        Object obj = treePanel.getSelectedObject();
        return obj instanceof StockGroup ? (StockGroup) obj:null;
    }

    private StockSupplier getCurrentStockSupplier() {
        Object obj = suppliersCombo.getSelectedItem();
        return obj instanceof StockSupplier ? (StockSupplier) obj:null;
    }

    private StockParLevel getCurrentStockParLevel() {
        Object obj = parLevelsCombo.getSelectedItem();
        return obj instanceof StockParLevel ? (StockParLevel) obj:null;
    }

    public void doSearchAction() {
        StockItemSearchPanel searchPanel = new StockItemSearchPanel();
        Long id =
                SearchDialog.search(GuiApp.getAppComplex().getApplicationFrame().getFrame(), searchPanel,
                        "Find Stock Item...");

        //If we have Found a match...then highlight
        if (id != null) {
            //De-select any groups, as we need to search globally
            treePanel.getTree().setSelectedObject(null);

            int originalRow = table.getQueryTableModel().getRow(id);
            // An item can be missing from the report because of the area, supplier or par level
            // filters, or the suggested-order filter.
            if (originalRow == -1) {
                JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
                        "This report does not contain the requested item. ", "Can't find item",
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            int tableRow;
            JTable tableToUse;
            JScrollPane scrollerToUse;
            if (groupResults) {
                // In grouped mode the model row is translated to its position among the group
                // rows.
                tableRow = groupedTable.getGroupedTableModel().getGroupedRow(originalRow);
                groupedTable.setRowSelectionInterval(tableRow, tableRow);
                tableToUse = groupedTable;
                scrollerToUse = groupedTable.getScroller();
            } else {
                tableRow = originalRow;
                table.setRowSelectionInterval(tableRow, tableRow);
                tableToUse = table;
                scrollerToUse = table.getScroller();
            }

            GuiUtils.scrollToTableRow(scrollerToUse, tableToUse, tableRow);
            tableToUse.revalidate();
            tableToUse.repaint();
        }
    }

    public void doPrintAction() {
        StockGroup group = getCurrentStockGroup();
        StockSupplier supplier = getCurrentStockSupplier();
        String groupString = group != null ? " Group: " + group.toString():"";
        String areaString = "";
        for (int i = 0; i < selectedStockAreas.size(); i++) {
            if (i == 0) {
                areaString = " Area: ";
            } else {
                areaString += ", ";
            }
            StockArea area = selectedStockAreas.get(i);
            areaString += area.getLabel();
        }
        String supplierString = supplier != null ? " Supplier: " + supplier.toString():"";

        String title = "Suggested Ordering (" + new DateDMY(System.currentTimeMillis()) + ")";
        Printing.printJTableReport(getActiveTable(), title, groupString + areaString + supplierString, 8, null);
    }

    void gotTreeObjectSelected(Object obj) {
        //We only update if we are not already doing an update through another way!
        if (updatesAllowed) {
            StockGroup group = null;
            if (obj instanceof StockGroup) {
                group = (StockGroup) obj;
            }
            updateQuery(selectedStockAreas, getCurrentStockSupplier(), group,
                    showAllCheck.isSelected(), getCurrentStockParLevel());
        }
    }

    /**
     * Used to set up the check boxes and results.
     */
    private class AreaDialog extends AdminDialog {

        private JPanel areasPanel = new JPanel();

        private Map<StockArea,JCheckBox> areasMap;

        private List areas;
        private FieldPanelBuilder areasBuilder = new FieldPanelBuilder();

        public AreaDialog() {
            super(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "Choose Areas...", true);
            areasMap = new HashMap();
            super.setMainComponent(areasPanel);
        }

        /**
         * Checkboxes are rebuilt on every open from the current area list and ticked from the
         * current selection. areasMap entries are replaced, keyed by area.
         */
        public boolean start() {
            areasPanel.removeAll();
            areasBuilder = new FieldPanelBuilder();
            areas = StockArea.getStockAreas();

            for (Iterator it = areas.iterator(); it.hasNext(); ) {
                StockArea area = (StockArea) it.next();
                JCheckBox check = new JCheckBox(area.getName(), selectedStockAreas.contains(area));
                areasBuilder.addRow("", check);
                areasMap.put(area, check);
            }
            areasPanel.add(areasBuilder.getPanel());
            return super.start();
        }

        /**
         * Callback to indicate that the user has pressed the edit ok.
         */
        public void gotOk() {
            // A new list is built from the ticked boxes only, so areas that no longer exist drop
            // out of the selection.
            selectedStockAreas = new ArrayList();
            for (Iterator it = areas.iterator(); it.hasNext(); ) {
                StockArea area = (StockArea) it.next();
                if ((areasMap.get(area)).isSelected()) {
                    selectedStockAreas.add(area);
                } else {
                    selectedStockAreas.remove(area);
                }
            }
            dispose();
        }

        /**
         * Callback to indicate that the user has pressed the edit cancel.
         */
        public void gotCancel() {
            // Cancel resets the checkboxes to the stored selection and leaves selectedStockAreas
            // unchanged.
            for (Iterator it = areas.iterator(); it.hasNext(); ) {
                StockArea area = (StockArea) it.next();
                JCheckBox check = areasMap.get(area);
                check.setSelected(selectedStockAreas.contains(area));
            }
            dispose();
        }
    }
}
