/*
 * Builds a screen that lists active menu options with their linked stock ingredients, ingredient
 * count, ingredient cost and price, next to a tree of option groups and an ingredients editor. The
 * first start runs a progress task that builds the whole layout once. Later starts only refresh.
 * The tree, the two checkboxes and the search dialog all rewrite the shared baseQuery's filters
 * and ordering, then reload the plain table. When grouping is on, a grouped table is rebuilt
 * around the plain table's model. Selecting a row in either table resolves an option ID, loads it
 * into the ingredients panel and sets the status bar. The allowUpdate flag stops tree selection
 * events from running their own reload while refresh or search change the tree programmatically.
 */
package norvavex.screens.setup.stock.options;

import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.AbstractGuiTask;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.DateDMY;
import au.com.ordermate.util.GuiUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultTreeCellRenderer;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.print.Printing;
import norvavex.adminkit.search.SearchDialog;
import norvavex.adminkit.searchpanels.InventoryOptionSearchPanel;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.table.GroupedTable;
import norvavex.adminkit.table.GroupedTableModel;
import norvavex.adminkit.table.PriceGroupedTableModel;
import norvavex.adminkit.templates.Templates;
import norvavex.adminkit.tree.DefaultObjectTree;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.screens.setup.stock.ingredients.IngredientEditor;
import norvavex.screens.setup.stock.ingredients.IngredientsPanel;
import norvavex.screens.setup.stock.ingredients.UsageCostProfitPanel;

import ordermate.database.finance.CostedItem;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.stock.usagelink.StockUsageOptionLink;
import ordermate.database.users.AllPermissions;

/**
 * This State handles assigning options to their stock item for costing. <br>
 * It displays options (with their costs) in a table, optionally grouped, and allows the user to edit the StockUsage for those items.
 */
public class OptionsUsageState extends BasicNorvaVexState
{    
    private static final String STOCK_USAGE_PROP = "Stock Usage";
    /**
     * Index 0 matches the group name's position as the first entry of the column list built in
     * setupTable.
     */
    static final int OPTION_GROUP_NAME_TABLE_INDEX = 0;    
    /**
     * Used in the select list, in the group by clause and as the ID column of the table model, so
     * each table row is one option.
     */
    static final String DB_MENU_OPTION_ID = "inventory_option.ID";
    static final String DB_MENU_OPTION_NAME = "inventory_option.Name";
    static final String DB_MENU_OPTION_GROUP_NAME = "inventory_option_group.Name";
    
    static final String DB_INGRED_MEASURE_UNIT = "stock_item.IngredientMeasureUnit";
    static final String DB_NUM_INGREDIENTS = "NumIngredients";
    static final String DB_INGREDIENT_QTY = "IngredientQty";
    static final String DB_INGREDIENT_COST = "IngredientCost";
    /**
     * Option price, compared against the aggregated cost in the hide-profitable HAVING clause.
     */
    static final String DB_SALES = "inventory_option.Price";
    static final String DB_ACTUAL_COST = "ActualCost";
    
    /**
     * COUNT ignores the NULLs produced by the LEFT JOINs, so an option with no active linked stock
     * item gets 0 rather than 1.
     */
    private static final String DB_NUM_INGREDIENTS_FORMULA = "COUNT(DISTINCT stock_item.ID)";
    /**
     * Cost of each link is its quantity times the stock item's cost per unit; e.g. link quantity 2
     * of an item costing 10 for a quantity of 5 gives 2 * 10 / 5 = 4, and the links are summed per
     * option.
     */
    private static final String DB_INGREDIENT_COST_FORMULA =
            "SUM(stock_inventory_mod_link.Quantity * stock_item.CurrentCost / stock_item.Quantity)";
    
    /**
     * Serves as both the display header of the first column and the column label the grouped model
     * groups by, so the two must stay equal.
     */
    private static final String DISPLAYLABEL_GROUP = "Group";
    
    private UsageCostProfitPanel stockCostPanel;
    
    private JPanel innerPanel; 
    private JPanel northWestPanel;
    private JPanel northPanel;
    
    private JSplitPane splitter;
    private DefaultObjectTree treePanel = null;
    
    private OptionsUsageGroupedTable groupedTable;
    
    private JCheckBox groupedCheck; 
    /**
     * Starts true, so the grouped table is what the user sees first.
     */
    private boolean groupResults = true;
    private OptionsUsageTable table;    
    private OptionsUsageTableModel tableModel;
    
    private SelectQuery baseQuery;
    
    private ObjectTemplate optionTemplate;
    private JPanel rightPanel;
    
    private JCheckBox hideProfitableCheck;
    
    private IngredientsPanel<InventoryOption, StockUsageOptionLink> ingredientsPanel;
    private IngredientEditor<InventoryOption, StockUsageOptionLink> ingredientsEditor;
    
    /**
     * Set only when the setup task reports success; after a failure the next start tries the whole
     * setup again.
     */
    private boolean alreadySetup = false;
    /**
     * Cleared while refresh and search change the tree selection, so gotTreeObjectSelected does
     * not fire a second query in the middle.
     */
    private boolean allowUpdate = true;
    
    /**
     * One instance serves both the toolbar button and the hide-profitable checkbox, so both
     * trigger the same refresh.
     */
    private final RefreshAction refreshAction = new RefreshAction(this);
    
    public OptionsUsageState()
    {
        // Only the empty outer panel is made here; every component inside it is built later by the
        // setup task on first start.
        super("Option Ingredients", AllPermissions.ACCESS_OPTION_INGREDIENTS_SCREEN,
                "Configure the ingredients consumed by menu options");
        optionTemplate = Templates.MENU_OPTION;
        innerPanel = new JPanel(new BorderLayout());
        innerPanel.setName("Option Ingredients");
        setScreenPanel(innerPanel);
    }

    protected void onStart()
    {
        final ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
        frame.setStatusBarText("Loading menu ingredients setup screen...");
        if(!alreadySetup)
        {
            // Runs the setup task behind a progress dialog; a false result leaves the screen
            // unbuilt and shows an error instead.
            alreadySetup = Dialogs.showProgressDialog(new OptionsUsageSetupTask());
            if(!alreadySetup)
            {
                Dialogs.showErrorDialog("Error Loading Screen", "Please contact OrderMate Support");
                return;
            }
        }
        else
        {
            refresh();
        }
        frame.resetStatusBarText();
    }
    
    private class OptionsUsageSetupTask extends AbstractGuiTask {
        public String getName()
        {
            return "Loading menu ingredients setup screen...";
        }

        public void doGuiTask() throws Exception
        {
            // The splitter must exist before setupSideBar and setupTree place their components
            // into it.
            splitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT); 
     
            // Kept hidden while the layout is assembled and shown again once the splitter is
            // added.
            innerPanel.setVisible(false);
    
            // Order matters: setupTable creates rightPanel and the table used by setupSideBar,
            // setupComboAndButtons creates northWestPanel and hideProfitableCheck used later, and
            // the tree must exist before refresh, which skips its reload when treePanel is null.
            setupTable();
            emitProgress();

            setupSideBar();
            emitProgress();
            
            setupComboAndButtons();
            emitProgress();
            
            setupGroupCheck();
            emitProgress();
            
            setupTree();
            emitProgress();
            
            innerPanel.add(splitter, BorderLayout.CENTER);
            innerPanel.setVisible(true);
            
            refresh();
            emitProgress();
        }   
        
        /**
         * Matches the six emitProgress calls in doGuiTask.
         */
        public int getTotalSubTasks() { return 6; }
    }
    
    protected void onEnd() {        
        //doesn't do anything
    }

    private void setupComboAndButtons()
    {
        // Left empty and added on the east side; the toolbar actions are registered through
        // addAction instead.
        JPanel buttonPanel = new JPanel(new GridLayout(1, 3));
        
        northWestPanel = new JPanel(new FlowLayout());
        northPanel = new JPanel(new BorderLayout());
                
        addAction(refreshAction);
        addAction( 
                new BasicAction("Print", IconLoader.get("/ordermate/images/print_icon22.png"), "Print")
                { 
                    public void actionPerformed(ActionEvent e)
                    {
                        printReport();
                    }
                }
                );   
        addAction( 
                new BasicAction("Search", IconLoader.get("/ordermate/images/search22.png"), "Search")
                { 
                    public void actionPerformed(ActionEvent e)
                    {
                        search();
                    }
                }
                );

        //create hide profitable button
        hideProfitableCheck = new JCheckBox("Hide profitable", false);
        hideProfitableCheck.setToolTipText("Hides correctly configured and profitable items");
        northWestPanel.add(hideProfitableCheck);
        // Toggling the checkbox reruns refresh, which adds or drops the HAVING filter in
        // updateQuery.
        hideProfitableCheck.addActionListener(refreshAction);
               
        northPanel.add(northWestPanel, BorderLayout.WEST);
        northPanel.add(buttonPanel, BorderLayout.EAST);
        innerPanel.add(northPanel, BorderLayout.NORTH);
    }

    private void setupGroupCheck()
    {
        groupedCheck = new JCheckBox("Group results", groupResults);
        northWestPanel.add(groupedCheck, BorderLayout.WEST);
        groupedCheck.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The flag is read by updateQuery and every selection helper, so it must change
                // before the refresh.
                groupResults = groupedCheck.isSelected();
                refresh();
            }
        });
    }
    
    private void setupTree() 
    {
        java.util.List groups = InventoryOptionGroup.getOptionGroups();        
        treePanel = new DefaultObjectTree(groups, optionTemplate);
        
        // Signals are connected by method name string, so renaming gotTreeObjectSelected would
        // break the link.
        treePanel.objectSelected.connect(this, "gotTreeObjectSelected");
        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        renderer.setLeafIcon(IconLoader.get("/ordermate/images/group_purple.png"));
        renderer.setOpenIcon(IconLoader.get("/ordermate/images/purple_folder.png"));
        renderer.setClosedIcon(IconLoader.get("/ordermate/images/purple_folder.png"));
        treePanel.setCellRenderer(renderer);
        JScrollPane scrollPane = new JScrollPane(treePanel);
        scrollPane.setPreferredSize(new Dimension(160,300));
        scrollPane.setMinimumSize(new Dimension(120,300));
        
        splitter.setLeftComponent(scrollPane);      
    }
    
    /**
     * Creates all necessary elements for displaying the table of option usage
     */
    private void setupTable() 
    {
        // LEFT JOINs keep options that have no stock links; the active check for stock_item sits
        // in the ON clause so an inactive item drops out of the join without removing the option
        // row.
        baseQuery = SQL.createQuery	(new String[] {
                "inventory_option JOIN inventory_option_group" +
                " ON inventory_option.FK_inventory_option_group = inventory_option_group.ID" +
                " LEFT JOIN stock_inventory_mod_link" +
                " ON stock_inventory_mod_link.FK_inventory_option" +
                " = " + DB_MENU_OPTION_ID +
                " LEFT JOIN stock_item" +
                " ON stock_inventory_mod_link.FK_stock_item = stock_item.ID" +
                " AND " + SQL.isActive("stock_item")
                });
        baseQuery.addSelectValue(DB_MENU_OPTION_ID);
        baseQuery.addSelectValue(DB_MENU_OPTION_NAME);
        baseQuery.addSelectValue(DB_MENU_OPTION_GROUP_NAME);
        baseQuery.addSelectValue(DB_INGRED_MEASURE_UNIT);
        baseQuery.addSelectValue(DB_NUM_INGREDIENTS_FORMULA + " AS " + DB_NUM_INGREDIENTS);
        baseQuery.addSelectValue("stock_inventory_mod_link.Quantity AS " + DB_INGREDIENT_QTY);
        baseQuery.addSelectValue(DB_INGREDIENT_COST_FORMULA + " AS " + DB_INGREDIENT_COST);
        baseQuery.addSelectValue(DB_SALES);
        // Same formula as IngredientCost under a separate alias, which the hide-profitable HAVING
        // clause refers to.
        baseQuery.addSelectValue(DB_INGREDIENT_COST_FORMULA + " AS " + DB_ACTUAL_COST);
        // Adds the active filters for options and groups before the model is built on this query.
        this.addWheresToQuery();
        
        String[] dbColumns = {DB_MENU_OPTION_GROUP_NAME, DB_MENU_OPTION_NAME, DB_INGREDIENT_QTY};
        // Paired by position with dbColumns, so the table shows group, name and usage.
        String[] displayColumns = {OptionsUsageState.DISPLAYLABEL_GROUP, "Name", "Usage"};
        tableModel = new OptionsUsageTableModel(baseQuery,
                GuiApp.getAppComplex().getApplicationContext().getDatabaseConnection(),
                DB_MENU_OPTION_ID, dbColumns, displayColumns);
        
        baseQuery.addOrderBy(DB_MENU_OPTION_NAME, true);
        // Grouping by option ID collapses each option's link rows into one row, so the COUNT and
        // SUM formulas are per option.
        baseQuery.addGroupBy(DB_MENU_OPTION_ID);
        table = new OptionsUsageTable(tableModel,
                GuiApp.getAppComplex().getApplicationContext());
        norvavex.adminkit.NorvaVexAdminGuiUtils.getInstance().standardTableSetup(table);
        
        // Each handler is named as a string and resolved on this object when the table emits.
        table.itemsAdded.connect(this, "gotTableItemsAdded");
        table.objectSelected.connect(this, "gotTableObjectSelected");
        table.objectDeselected.connect(this, "gotTableObjectDeselected");
        table.objectChosen.connect(this, "gotTableObjectChosen");

        rightPanel = new JPanel(new BorderLayout());        
        rightPanel.add(table.getScroller(), BorderLayout.CENTER);
    }
    
    /**
     * Returns the unsorted table or the grouped table, depending on whether groupResults is true
     * @return JTable
     */
    private JTable getActiveTable() {
        return (groupResults) ? groupedTable : table;
    }
    
    /**
     * Creates and sets up the grouped version of the main table, using the unsorted table's model
     * @return GroupedTable
     */
    private GroupedTable getNewGroupedTable() {
        // Wraps the plain table's model, so both tables show the same query results and row
        // indexes can be mapped between them.
        GroupedTableModel model = new PriceGroupedTableModel(
                (AbstractTableModel)table.getModel(),
                DISPLAYLABEL_GROUP, new String [] {});
        // A new grouped table is made on every grouped reload and stored in the field, which the
        // selection and scrolling helpers then use.
        groupedTable = new OptionsUsageGroupedTable(model,
                GuiApp.getAppComplex().getApplicationContext());
        norvavex.adminkit.NorvaVexAdminGuiUtils.getInstance().standardTableSetup(groupedTable);
        groupedTable.setCellRendererForAll(new OptionsUsageGroupedTableCellRenderer());
        groupedTable.putClientProperty("useDTCRColorMemoryHack", Boolean.FALSE);
        groupedTable.itemsAdded.connect(this, "gotTableItemsAdded");
        groupedTable.objectChosen.connect(this, "gotGroupedTableObjectChosen");
        groupedTable.objectSelected.connect(this, "gotGroupedTableObjectSelected");

        return groupedTable;
    }
    
    private void addWheresToQuery() {
        // Clearing first stops group filters and the hide-profitable condition from piling up
        // across refreshes; the ordering is not reset here.
        baseQuery.clearWhere();
        baseQuery.clearHaving();
        baseQuery.addWhere(SQL.isActive("inventory_option"));
        baseQuery.addWhere(SQL.isActive("inventory_option_group"));  
    }
    
    private void updateQuery()
    {
        updateQuery(getCurrentOptionGroup(), true);
    }

    private void updateQuery(InventoryOptionGroup group, boolean selectFirstRow)
    {
        addWheresToQuery();
        if(group != null) {
            // Restricts the rows to one group when a group node is selected; a null group shows
            // every active group.
            baseQuery.addWhere("inventory_option_group.ID = " + group.getID());
        }
        
        if (hideProfitableCheck.isSelected()) {            
            // Uses HAVING because the aliases are aggregates; e.g. price 5 with actual cost 6 is
            // kept, price 5 with cost 4 and two ingredients is hidden, and an option with 0
            // ingredients is always kept.
            baseQuery.addHaving("(" + DB_NUM_INGREDIENTS + " = 0 OR " + DB_ACTUAL_COST + " > " + DB_SALES + ")");            
        }
        if (groupResults) {
            // Orders by group then name so each group's rows are contiguous for the grouped model.
            baseQuery.clearOrderBy();
            baseQuery.addOrderBy(DB_MENU_OPTION_GROUP_NAME);
            baseQuery.addOrderBy(DB_MENU_OPTION_NAME);
        }
        // The model is reloaded before the scrollers are swapped, so a new grouped table is built
        // on fresh data.
        table.updateModel(selectFirstRow);
        // Both scrollers are removed before one is added back, so exactly one table sits in the
        // centre.
        rightPanel.remove(table.getScroller());
        if (groupedTable != null){
            rightPanel.remove(groupedTable.getScroller());
        }
        if (groupResults) {
            rightPanel.add(getNewGroupedTable().getScroller(), BorderLayout.CENTER);
        }
        else {
            rightPanel.add(table.getScroller(), BorderLayout.CENTER);
        }
        // Needed after swapping children of a container that is already showing.
        rightPanel.revalidate();
        rightPanel.repaint();
    }

    
    /**
     * Creates the right-hand edit panel and adds it to the GUI
     * This is the panel you click on to edit stock usage and costings
     */
    private void setupSideBar() {                        
        JPanel topRightPanel = new JPanel(new BorderLayout());
        
        stockCostPanel = new UsageCostProfitPanel<InventoryOption>();
        //panel for entering the amount of stock consumed by options
        this.ingredientsEditor = IngredientEditor.create(
                SaveStrategyFactory.<StockUsageOptionLink>getInstantSaveStrategy(), null,
                StockUsageOptionLink.class);
        this.ingredientsPanel = new IngredientsPanel<InventoryOption, StockUsageOptionLink>(
                null, stockCostPanel, ingredientsEditor, 350);

        this.ingredientsPanel.getGuiComponent().setBorder(BorderFactory.createTitledBorder("Ingredients"));
        // Edits made in the ingredients editor trigger gotIngredientsModified, which reloads the
        // table costs.
        this.ingredientsPanel.getIngredientEditor().objectEdited.connect(this, "gotIngredientsModified");
        
        topRightPanel.add(ingredientsPanel.getGuiComponent(), BorderLayout.CENTER);
        // The editor sits under the table, which updateQuery keeps in the centre of the same
        // panel.
        rightPanel.add(topRightPanel, BorderLayout.SOUTH);
      
        JPanel stockCostWrapper = new JPanel(new BorderLayout());
        stockCostWrapper.add(stockCostPanel, BorderLayout.NORTH);
        
        topRightPanel.add(stockCostWrapper, BorderLayout.WEST);

        splitter.setRightComponent(rightPanel);
        // Matches the 160 pixel preferred width of the tree's scroll pane.
        splitter.setDividerLocation(160);
    }
       
   
    
    public void refresh()
        {
            // Reselects the first row by default; internal callers pass false to keep the current
            // row.
            refresh(true);
        }

    public void refresh(boolean selectFirstRow)
    {
        ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
        // Set false before the tree is reloaded and reselected, since those calls can emit
        // selection signals handled by gotTreeObjectSelected.
        allowUpdate = false;
        frame.setStatusBarText("Refreshing Menu Ingredients screen...");
        if(treePanel != null)
        {
            // The selected group is remembered so it can be restored after the root objects are
            // replaced.
            Object treeObj = treePanel.getSelectedObject();
            treePanel.setRootObjects(InventoryOptionGroup.getOptionGroups());
            treePanel.setSelectedObject(treeObj);
            
            // ID and row are captured before the query reloads, so selectIfPossible can restore
            // the same option afterwards.
            Long selectedID = norvavex.adminkit.NorvaVexAdminGuiUtils.getInstance().getSelectedID(table, groupResults ? groupedTable : null);
            int selectedTableRow = norvavex.adminkit.NorvaVexAdminGuiUtils.getInstance().getSelectedTableRow(table, groupResults ? groupedTable : null);

            updateQuery(getCurrentOptionGroup(), selectFirstRow);

            norvavex.adminkit.NorvaVexAdminGuiUtils.getInstance().selectIfPossible(table, groupResults ? groupedTable : null, selectedID, selectedTableRow);
            frame.resetStatusBarText();
        }
        
        allowUpdate = true;
    }
    
    public void search()
    {
        SearchDialog<InventoryOption> searchDialog = new SearchDialog<InventoryOption>(
                GuiApp.getAppComplex().getApplicationFrame().getFrame(), new InventoryOptionSearchPanel(), "Find Option...");

        searchDialog.setVisible(true);

        InventoryOption itemFound = searchDialog.getFoundObject();

        // A found object is only used if the dialog was not cancelled.
        if((itemFound != null) && (!searchDialog.wasCancelled()))
        {
            // The found option could be hidden by the profitability filter or by the current
            // group, so both are cleared; allowUpdate stops the tree listener from reloading,
            // leaving the single updateQuery below.
            allowUpdate = false;
            hideProfitableCheck.setSelected(false);
            treePanel.setSelectedObject(null);
            allowUpdate = true;
            
            updateQuery();
            scrollToAndSelectObject(itemFound);
        }
    }

    private void scrollToAndSelectObject(InventoryOption option) {
        // The row is looked up in the plain model, then converted to a grouped row because the
        // grouped model's row indexes differ from the plain model's.
        int tableRow = tableModel.getRow(option.getID());
        
        JScrollPane scrollerToUse = table.getScroller();
        JTable tableToUse = table;
        
        if(groupResults)
        {
            tableRow = groupedTable.getGroupedTableModel().getGroupedRow(tableRow);
            scrollerToUse = groupedTable.getScroller();
            tableToUse = groupedTable;
        }
        
        tableToUse.setRowSelectionInterval(tableRow, tableRow);
        GuiUtils.scrollToTableRow(scrollerToUse, tableToUse, tableRow);
    }

    private void editSideBar() {
        // With no ingredient row selected a new link is started, otherwise the selected link is
        // edited.
        if(this.ingredientsEditor.getObjectTable().getSelectedObject()== null) {
            this.ingredientsEditor.newElement();
        }
        else {
            this.ingredientsEditor.editSelectedElement();
        } 
        // Focus goes back to whichever table is on screen so keyboard navigation continues there.
        getActiveTable().requestFocus();
    }

    private void printReport() {
        InventoryOptionGroup group = getCurrentOptionGroup();
        // The group label becomes the report subtitle; with no group selected it is empty and the
        // title carries only the current date.
        String groupString = (group != null) ? " Group: " + group.getLabel() : "";
        final String title = "Menu Ingredients Summary ("
            + new DateDMY(System.currentTimeMillis()) + ")";
        // Prints whichever table is shown, so grouping on the screen carries into the report.
        Printing.printJTableReport(getActiveTable(), title, groupString, 8);
    }

    private InventoryOptionGroup getCurrentOptionGroup() {
        // Any selected node that is not an option group, or no selection, yields null, meaning all
        // groups.
        Object o = treePanel.getSelectedObject();
        if (o instanceof InventoryOptionGroup) {
            return (InventoryOptionGroup)o;
        }
        return null;
    }
    
    private InventoryOption getCurrentOption() {
        if(table != null){
            if(groupResults && groupedTable != null){
                // The grouped view row is mapped back to the plain model's row to read the option
                // ID from the query model.
                int selRow = groupedTable.getSelectedRow();
                int originalRow = groupedTable.getGroupedTableModel().getOriginalRow(selRow);
                Long objID = table.getQueryTableModel().getID(originalRow);
                return OptionsUsageTable.getObjectForID(objID);
            }

            return table.getCurrentOption();
        }
        return null;
    }
    
    /** Some elements were added to the table, so refresh the screen to account for those new elements*/
    void gotTableItemsAdded()
   {
       // Passes false so the currently selected option stays selected after the reload.
       refresh(false);
   }
   
   private void updateSidebarEnabledState()
   {       
       if(ingredientsPanel != null)
       {
           InventoryOption option = getCurrentOption();
           // The editor is enabled only for a selected option when stock items exist at all;
           // otherwise it is cleared and disabled.
           if (option != null && StockItemQueries.stockItemsExist()) {
               ingredientsPanel.getGuiComponent().setEnabled(true);
               ingredientsPanel.setObject(option);

               // Unconfigured means no stock usage links and no custom stock cost; an option with
               // either one is checked for profit instead.
               boolean unconfigured = (option.getStockUsage().isEmpty() && option.getCustomStockCost() == null);
               ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
               if (unconfigured) {
                   frame.setStatusBarText("UNCONFIGURED OPTION", Color.RED);
               }                
               else if (!option.isProfitable()) {
                   frame.setStatusBarText("UNPROFITABLE OPTION", Color.RED);  
               }
               else{
                   frame.resetStatusBarText();
               }
           }
           //wipe and disable things
           else{
               // Clears the cost panel and the editor so no earlier option's data is left on
               // screen.
               this.stockCostPanel.updateForStockLinkableObject((CostedItem)null);
               (this.ingredientsEditor).setObject(null);
               ingredientsPanel.getGuiComponent().setEnabled(false);
               this.stockCostPanel.setEnabled(false);
           }
       }
   }
   
   void gotTreeObjectSelected(Object obj)
   {
       // Ignored while refresh or search set the tree programmatically.
       if(allowUpdate)
       {
           // Non-group nodes leave group null, which shows every group.
           InventoryOptionGroup group = null;
           if(obj instanceof InventoryOptionGroup)
           {
               group = (InventoryOptionGroup)obj;
           }
           updateQuery(group, true);
       }
   }

   private void gotTableObjectChosen() {
       // opens the ingredient editor when the sidebar is enabled
       if (this.ingredientsPanel.getGuiComponent().isEnabled()) {
           editSideBar();
       }
   }
   
   private void gotTableObjectSelected(Long objectID)
   {
       // A null ID becomes -1 and skips loading, but the sidebar state is still updated, which
       // disables the editor when no option is current.
       int id = -1;
       if(objectID != null)
       {
           id = objectID.intValue();
       }
       if(id != -1)
       {
           InventoryOption option= InventoryOption.getOptionByID(id);
           if(this.ingredientsPanel != null)
           {
               this.ingredientsPanel.setObject(option);
           }
       }
       updateSidebarEnabledState();
   } 
   
   public void gotGroupedTableObjectChosen() {
       gotTableObjectChosen();
   }
   
  public void gotGroupedTableObjectSelected(Integer selIndex)
  {
      int index = selIndex;
      // The grouped row is mapped back to the plain model's row; a result of -1 is passed on as no
      // selection.
      int oldIndex = groupedTable.getGroupedTableModel().getOriginalRow(index);
      if(oldIndex != -1)
      {
          Long objID = tableModel.getID(oldIndex);
          gotTableObjectSelected(objID);
      }
      else
      {
          gotTableObjectSelected(null);
      }
  }
  
  void gotTableObjectDeselected()
  {
  }
  
  private void gotIngredientsModified() {
      // Reloads the aggregated counts and costs after an ingredient edit, keeping the current
      // selection.
      refresh(false);        
      rightPanel.revalidate();
      rightPanel.repaint();
  }
}
