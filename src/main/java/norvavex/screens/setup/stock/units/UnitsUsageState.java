/*
 * Shows the menu item units of the chosen inventory profile and group, and lets the user edit the
 * stock ingredients each unit consumes. On the first successful start, a progress-tracked setup
 * task builds the controls, group tree, plain and grouped tables, and cost and ingredient panels
 * in a fixed order, then refreshes; later starts only reconnect the editor's signals and refresh.
 * Choices made in the combo, tree or either table flow through updateQuery and
 * gotTableRowSelection into the ingredients panel. The panel is enabled only when a unit is
 * selected and stock items exist. The groupResults flag picks which of the two tables is shown,
 * printed and used for linking, and allowUpdate stops listeners from starting nested refreshes
 * while controls are repopulated. Ingredient adds, edits and removals are written to the stock
 * control event log against the current user.
 */
package norvavex.screens.setup.stock.units;

import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.ApplicationSecurity;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.AbstractGuiTask;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.util.DateDMY;
import au.com.ordermate.util.GuiUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.print.Printing;
import norvavex.adminkit.search.SearchDialog;
import norvavex.adminkit.searchpanels.InventoryItemSearchPanel;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.table.GroupedTableModel;
import norvavex.adminkit.table.PriceGroupedTableModel;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.screens.setup.stock.ingredients.IngredientEditor;
import norvavex.screens.setup.stock.ingredients.IngredientsPanel;

import ordermate.OrderMate;
import ordermate.database.config.Quantity;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.misc.StockControlEventLog;
import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.reports.stock.ingredients.ItemStockIngredientsReportProvider;
import ordermate.database.reports.stock.ingredients.ItemStockIngredientsReportSearcher;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;
import ordermate.database.users.AllPermissions;

/**
 * The constructor creates only an empty screen panel; everything inside it is built later by
 * UnitsUsageSetupTask on the first start.
 */
public class UnitsUsageState extends BasicNorvaVexState {
    private static final String DISPLAYLABEL_GROUP = "Group";

    private UnitsUsageStockCostPanel stockCostPanel;
    private IngredientsPanel<InventoryItemUnit, StockInventoryUsageLink> ingredientsPanel;
    private IngredientEditor<InventoryItemUnit, StockInventoryUsageLink> ingredientsEditor;
    private JPanel innerPanel;
    private JPanel northControlsPanel;
    private JPanel profilesComboAndCheckboxGroupingPanel;
    private JPanel menuProfilesComboPanel;
    private JPanel checkboxPanel;
    private JSplitPane splitter;

    private UnitsUsageMenuGroupTreePanel treePanel = null;

    private UnitsUsageGroupedTable groupedTable;
    private JCheckBox groupedCheck;
    /**
     * When true the grouped table is displayed, selected, printed and linked from; when false the
     * plain table is. It starts true, so the grouped view shows first.
     */
    private boolean groupResults = true;

    private UnitsUsageTable table;
    private UnitsUsageTableModel tableModel;
    private JComboBox profilesCombo;
    private JPanel rightPanel;
    private JCheckBox hideProfitableCheck;

    /**
     * Cleared while refresh or search repopulates the combo and tree, so the combo's action
     * listener and the tree selection callback don't run a second query.
     */
    private boolean allowUpdate = true;
    /**
     * Stays false until the setup task succeeds once; until then each start reruns setup, and
     * afterwards starts only reconnect signals and refresh.
     */
    private boolean lastStartOk;

    /**
     * One shared instance serves both the toolbar action and the hide-profitable checkbox, so both
     * trigger the same refresh.
     */
    private final RefreshAction refreshAction = new RefreshAction(this);
    private ApplicationSecurity security;

    //----------------------------------------------------------------------

    public UnitsUsageState() {
        // setup menu for item ingredients...
        super("Item Ingredients", AllPermissions.ACCESS_ITEM_INGREDIENTS_SCREEN,
            "Configure the ingredients consumed by menu items");

        // Kept so the ingredient logging callbacks can record which user made each change.
        security = GuiApp.getAppComplex().getApplicationSecurity();

        innerPanel = new JPanel(new BorderLayout());
        innerPanel.setName("Item Ingredients");
        // The panel is registered empty here; the setup task adds the controls and the split pane
        // to it.
        setScreenPanel(innerPanel);
    }

    /**
     * Before the setup task has run ingredientsEditor is still null, and there is nothing to
     * disconnect.
     */
    protected void onEnd() {
        super.onEnd();
        if (ingredientsEditor == null) {
            return;
        }
        // disconnect signals so we don't have dead references to this screen...
        ingredientsEditor.getIngredientAdded().disconnectAll();
        ingredientsEditor.getIngredientEdited().disconnectAll();
        ingredientsEditor.getIngredientRemoved().disconnectAll();
    }

    protected void onStart() {
        super.onStart();
        // Every step below creates or changes Swing components and may show modal dialogs, so a
        // call from another thread is rejected outright.
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("Should be on EDT");
        }

        final ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
        frame.setStatusBarText("Loading menu ingredients setup screen...");

        //check if there are no menu profiles, because this screen is useless
        int numberOfInventoryGroups = InventoryProfile.getAllProfiles().size();
        // With no profiles the combo, tree and table queries have nothing to show, so the user is
        // warned instead of building the screen.
        if (numberOfInventoryGroups == 0) {
            JOptionPane.showMessageDialog(GuiApp.getAppComplex().
                getApplicationFrame().getFrame(),
                    "To view the Item Ingredients, please ensure "
                            + "that you have set up at least one Menu Profile.",
                "Can't view Item Ingredients",
                JOptionPane.WARNING_MESSAGE);

            // refresh itself does nothing until the tree panel exists, so this only has an effect
            // when setup has already run once.
            if (!isFirstRun()) {
                refresh();
            }
        } else {
            if (!lastStartOk) {
                // A failed setup leaves lastStartOk false, so the next start tries the whole setup
                // again.
                lastStartOk = Dialogs.showProgressDialog(new UnitsUsageSetupTask());
                if (!lastStartOk) {
                    Dialogs.showErrorDialog("Error Loading Screen", "Please contact OrderMate Support");
                    return;
                }
            } else {
                // These three connections restore the logging that onEnd disconnected when the
                // screen was last left.
                ingredientsEditor.getIngredientAdded().connect(this, "gotIngredientAdded");
                ingredientsEditor.getIngredientEdited().connect(this, "gotIngredientEdited");
                ingredientsEditor.getIngredientRemoved().connect(this, "gotIngredientRemoved");
                refresh();
            }
        }

        frame.resetStatusBarText();
    }

    /**
     * Log to stock control.
     */
    protected void gotIngredientAdded(StockItem added, Quantity quantity) {
        // The unit is read from the editor when the signal fires, so the log entry names the unit
        // whose ingredients just changed.
        InventoryItemUnit unit = ingredientsEditor.getObject();
        StockControlEventLog.logAddMenuItemIngredient(security.getUser(),
                unit, added, quantity);
    }

    /**
     * Log to stock control.
     */
    protected void gotIngredientEdited(StockItem edited, Quantity quantity) {
        InventoryItemUnit unit = ingredientsEditor.getObject();
        StockControlEventLog.logEditMenuItemIngredient(security.getUser(),
                unit, edited, quantity);
    }

    /**
     * Log to stock control.
     */
    public void gotIngredientRemoved(StockItem removed, Quantity quantity) {
        InventoryItemUnit unit = ingredientsEditor.getObject();
        StockControlEventLog.logRemoveMenuItemIngredient(security.getUser(),
                unit, removed, quantity);
    }

    /**
     * The five build steps must run in this order: the tree reads the profile from the combo made
     * in step 1, the table reads the tree's group, the details panel adds itself to the rightPanel
     * made by setupTable, and setupGroupCheck adds to the checkboxPanel from step 1. Each step
     * emits one progress tick, matching NUM_OF_SUBTASKS of 6.
     */
    private class UnitsUsageSetupTask extends AbstractGuiTask {
        private static final int NUM_OF_SUBTASKS = 6;

        public String getName() {
            return "Loading menu ingredients screen...";
        }

        public void doGuiTask() throws Exception {
            // The splitter must exist before setupTree and setupItemDetailsPanel, which place
            // their components into it.
            splitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            // Hidden during the build so a half-laid-out screen is not shown; it is made visible
            // again once the splitter is added.
            innerPanel.setVisible(false);

            // subtask 1
            setupComboAndButtons();
            emitProgress();

            // subtask 2
            setupTree();
            emitProgress();

            // subtask 3
            setupTable();
            emitProgress();

            // subtask 4
            setupItemDetailsPanel();
            emitProgress();

            // subtask 5
            setupGroupCheck();
            emitProgress();

            // add split pane to inner panel once everything is set up.
            innerPanel.add(splitter, BorderLayout.CENTER);
            innerPanel.setVisible(true);

            // subtask 6
            refresh();
            emitProgress();
        }

        public int getTotalSubTasks() {
            return NUM_OF_SUBTASKS;
        }
    }

    private void setupComboAndButtons() {
        // Swing's model selects the first profile when the list is not empty, so getCurrentProfile
        // has a value before the tree is built.
        profilesCombo = new JComboBox(
                InventoryProfile.getAllProfiles());
        NorvaVexAdminGuiUtils.getInstance().
            standardComboSetup(profilesCombo);
        profilesCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // refresh replaces this combo's model and reselects the old item, which fires this
                // listener; the flag keeps that from starting a nested refresh.
                if (allowUpdate) {
                    refresh();
                }
            }
        });


        final JPanel buttonPanel = new JPanel(new GridLayout(1, 3));
        menuProfilesComboPanel = new JPanel();
        menuProfilesComboPanel.setLayout(new BoxLayout(menuProfilesComboPanel,
                BoxLayout.X_AXIS));

        checkboxPanel = new JPanel();
        checkboxPanel.setLayout(new BoxLayout(checkboxPanel, BoxLayout.X_AXIS));

        profilesComboAndCheckboxGroupingPanel = new JPanel(new BorderLayout());

        northControlsPanel = new JPanel(new BorderLayout());

        // Each action is registered with the base state, which presents them; each action's
        // handler only forwards to a method of this class.
        addAction(new LinkOneAction());
        addAction(new LinkManyAction());
        addAction(refreshAction);
        addAction(new PrintAction());
        addAction(new PrintAllAction());
        addAction(new SearchAction());

        hideProfitableCheck = new JCheckBox("Hide profitable", false);
        hideProfitableCheck.setToolTipText(
            "Hides correctly configured and profitable items");
        // Toggling the checkbox triggers a full refresh, and that refresh passes the checkbox
        // state into tableModel.update.
        hideProfitableCheck.addActionListener(refreshAction);

        checkboxPanel.add(hideProfitableCheck);

        menuProfilesComboPanel.add(new JLabel(" Menu Profiles: "));
        menuProfilesComboPanel.add(profilesCombo);
        profilesComboAndCheckboxGroupingPanel.add(menuProfilesComboPanel,
            BorderLayout.CENTER);
        profilesComboAndCheckboxGroupingPanel.add(checkboxPanel,
            BorderLayout.SOUTH);
        northControlsPanel.add(profilesComboAndCheckboxGroupingPanel,
            BorderLayout.WEST);
        northControlsPanel.add(buttonPanel, BorderLayout.EAST);
        innerPanel.add(northControlsPanel, BorderLayout.NORTH);
    }

    /**
     * @return the currently visible JTable, from grouped/ungrouped.
     */
    private JTable getActiveTable() {
        return groupResults ? groupedTable : table;
    }

    /**
     * @return the currently visible UnitsUsageTableInterface, 
     * from grouped/ungrouped.
     */
    private UnitsUsageTableInterface getActiveInterface() {
        return groupResults ? groupedTable : table;
    }

    private void setupGroupCheck() {
        // The checkbox starts in the same state as groupResults, so the visible table and the box
        // agree from the start.
        groupedCheck = new JCheckBox("Group results", this.groupResults);
        checkboxPanel.add(groupedCheck, BorderLayout.WEST);
        groupedCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The flag must change before setTableInPanel, which reads it to choose the
                // scroller. The refresh then selects the first row of the newly shown table.
                groupResults = groupedCheck.isSelected();
                setTableInPanel();
                refresh();
            }
        });
    }

    private class LinkOneAction extends BasicAction {

        public LinkOneAction() {
            super("Auto-Link Selected",
                IconLoader.get("/ordermate/images/linkOne.png"),
                "Auto-Link stock");
        }

        public void actionPerformed(ActionEvent e) {
            linkOne();
        }
    }

    private class LinkManyAction extends BasicAction {

        public LinkManyAction() {
            super("Auto-Link All",
                IconLoader.get("/ordermate/images/linkMany.png"),
                "Auto-Link all visible");
        }

        public void actionPerformed(ActionEvent e) {
            linkMany();
        }
    }

    private class PrintAction extends BasicAction {

        public PrintAction() {
            super("Print",
                IconLoader.get("/ordermate/images/print_icon22.png"),
                "Print currently displayed table");
        }

        public void actionPerformed(ActionEvent e) {
            printReport();
        }
    }

    private class PrintAllAction extends BasicAction {

        public PrintAllAction() {
            super("Ingredients Report",
                IconLoader.get("/norvavex/images/quickprint.png"),
                "Print Item Ingredients Report...");
        }

        public void actionPerformed(ActionEvent e) {
            printAllIngredients();
        }
    }

    private class SearchAction extends BasicAction {

        public SearchAction() {
            super("Search",
                IconLoader.get("/ordermate/images/search22.png"),
                "Search...");
        }

        public void actionPerformed(ActionEvent e) {
            search();
        }
    }

    /**
     * Only a unit that does not yet use stock is linked; a selected unit that already uses stock
     * is left unchanged. After the link is saved, the active table is told items were added.
     */
    private void linkOne() {
        final InventoryItemUnit currentUnit =
                getActiveInterface().getCurrentUnit();
        if (currentUnit == null) {
            OrderMate.LOG
                    .warn("[UnitsUsageState] No unit was selected when \"Auto-Link\" was pressed!");
            return;
        }

        InventoryItemUnit unit;
        if (!currentUnit.isStockUsed()) {
            unit = currentUnit;
            unit.linkStockItemForUnit();
            unit.saveChild();
            getActiveInterface().onItemsAdded();
        }
    }

    /**
     * Report filters take the current tree group and combo profile as found, passing null when
     * nothing of that kind is selected.
     */
    public void printAllIngredients() {
        ItemStockIngredientsReportSearcher reportSearcher = new ItemStockIngredientsReportSearcher();
        InventoryGroup group = getCurrentMenuGroup();
        InventoryProfile profile = getCurrentProfile();

        OrderMate.LOG.debug("Generating ItemStockIngredientsReport with "
                + "group: " + group + " and profile: " + profile);

        reportSearcher.getInventoryGroupFilter().setSearchValue(group);
        reportSearcher.getInventoryProfileFilter().setSearchValue(profile);

        ItemStockIngredientsReportProvider builder =
                new ItemStockIngredientsReportProvider(reportSearcher);
        builder.setUser(getUser());

        Dialogs.showJasperPrintDialog(builder);
    }

    /**
     * Only the units the active table currently shows are linked, so the group chosen in the tree
     * and the hide-profitable filter limit the scope.
     */
    private void linkMany() {
        List objects = getActiveInterface().getCurrentlyVisibleUnits();
        Dialogs.showProgressDialog(new AutoLinkTask(objects));
    }

    /**
     * Holds the raw list taken from the table; each element is cast to InventoryItemUnit when
     * processed.
     */
    private class AutoLinkTask extends AbstractTask {
        List objects;

        public AutoLinkTask(List objectList) {
            objects = objectList;
        }

        public String getName() {
            return "Auto-linking stock items...";
        }

        /**
         * Progress ticks only for units that were actually linked, while the total is the full
         * list size. For example, with 10 visible units of which 3 already use stock, 7 ticks are
         * emitted out of 10.
         */
        public void performTask() throws Exception {
            int linkCount = 0;
            for (int i = 0; i < objects.size(); i++) {
                InventoryItemUnit unit = (InventoryItemUnit) objects.
                        get(i);
                if (!unit.isStockUsed()) {
                    linkCount++;
                    unit.linkStockItemForUnit();
                    unit.saveChild();
                    emitProgress();
                }
            }
            getActiveInterface().onItemsAdded();
            // linkCount changes inside the loop, so its final value is copied into a final local
            // that the anonymous Runnable can capture.
            final int finalLinkCount = linkCount;
            // The result dialog is queued onto the event dispatch thread instead of being shown
            // directly from the task.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    Dialogs.showInfoDialog("Auto-linking complete!",
                        "Successfully auto-linked " +
                        finalLinkCount + " items!");
                }
            });
        }

        public int getTotalSubTasks() {
            return objects.size();
        }

    }

    /**
     * The subtitle includes each part only when it is set; for example, a profile with no group
     * gives " Profile: " plus the profile label, and nothing selected gives an empty subtitle. The
     * title carries the current date.
     */
    private void printReport() {
        InventoryProfile profile = getCurrentProfile();
        InventoryGroup group = getCurrentMenuGroup();

        String groupString = group != null ? " Group: " + group.getLabel() : "";
        String profileString = profile != null ? " Profile: " + profile.getLabel()
                : "";

        String title = "Menu Ingredients Summary (" +
            new DateDMY(System.currentTimeMillis()) + ")";

        Printing.printJTableReport(getActiveTable(), title,
            groupString + profileString,
            8);
    }

    /**
     * The tree is built for the profile already selected in the combo. Its preferred width of 160
     * matches the divider location set in setupItemDetailsPanel.
     */
    private void setupTree() {
        treePanel = new UnitsUsageMenuGroupTreePanel(getCurrentProfile(),
                GuiApp.getAppComplex().getApplicationContext());
        treePanel.setName("ingredientGroupTree");
        treePanel.setPreferredSize(new Dimension(160, 300));
        treePanel.setMinimumSize(new Dimension(120, 300));
        treePanel.objectSelected.connect(this, "gotTreeObjectSelected");
        splitter.setLeftComponent(treePanel);
    }

    /**
     * Returns null before the combo exists and whenever the selected item is not an
     * InventoryProfile.
     */
    private InventoryProfile getCurrentProfile() {
        if (profilesCombo == null) {
            return null;
        }
        Object obj = profilesCombo.getSelectedItem();
        if (obj instanceof InventoryProfile) {
            return (InventoryProfile) obj;
        }
        return null;
    }

    private void setupTable() {
        // The initial query uses the tree's current group, so setupTree must have run first.
        tableModel = new UnitsUsageTableModel(getCurrentMenuGroup(), getCurrentProfile());
        table = new UnitsUsageTable(tableModel, true);
        NorvaVexAdminGuiUtils.getInstance().standardTableSetup(table);
        ListSelectionModel selectionModel = table.getSelectionModel();
        table.setDefaultRenderer(Object.class,
            new StockLinkableQueryTableCellRenderer());

        selectionModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Reacting only once adjusting has finished means a mouse drag across rows loads
                // the ingredients panel once, not once for each row passed.
                if (!e.getValueIsAdjusting()) {
                    gotTableRowSelection(table.getSelectedRow());
                }
            }
        });


        table.itemsAdded.connect(this, "gotTableItemsAdded");
        table.objectChosen.connect(this, "gotTableObjectChosen");

        rightPanel = new JPanel(new BorderLayout());
        rightPanel.add(table.getScroller(), BorderLayout.CENTER);

        // ****************************************************************
        // Create the grouped table...
        // ****************************************************************
        GroupedTableModel model = new PriceGroupedTableModel((AbstractTableModel) table.getModel(),
            "Group", new String[0]);
        groupedTable = new UnitsUsageGroupedTable(model, true);

        // disables DTC renderer background colouring,
        // since we are doing our own...
        groupedTable.putClientProperty("useDTCRColorMemoryHack", Boolean.FALSE);
        NorvaVexAdminGuiUtils.getInstance().standardTableSetup(groupedTable);
        groupedTable.setCellRendererForAll(new UnitsUsageGroupedTableCellRenderer());
        groupedTable.itemsAdded.connect(this, "gotTableItemsAdded");
        // Double-clicks and selections on the grouped table go to separate handlers, which convert
        // grouped rows back to plain rows.
        groupedTable.objectChosen.connect(this, "gotGroupedTableObjectChosen");
        groupedTable.objectSelected.connect(this, "gotGroupedTableObjectSelected");


        // table in panel
        setTableInPanel();
    }

    private void updateQuery(InventoryProfile profile,
        InventoryGroup group, boolean selectFirstRow) {

        // Reload the plain model first; the grouped model below is derived from it and would
        // otherwise show the old rows.
        tableModel.update(group, profile, hideProfitableCheck.isSelected());

        GroupedTableModel model = new PriceGroupedTableModel((AbstractTableModel) table.getModel(),
            "Group", new String[0]);
        groupedTable.setModel(model);

        if (groupResults) {
            // In grouped mode row 1 is selected, which needs more than one row in the plain model;
            // in plain mode row 0 is selected, which needs at least one. For example, with exactly
            // one plain row, the grouped view gets no selection.
            if (selectFirstRow && tableModel.getRowCount() > 1) {
                groupedTable.setRowSelectionInterval(1, 1);
            }
        } else {
            if (selectFirstRow && tableModel.getRowCount() > 0) {
                table.setRowSelectionInterval(0, 0);
            }
        }

        // The selection may have changed or been lost by the reload, so the panel's enabled state
        // and the status bar text are recomputed.
        updateIngredientsPanelEnabledState();
        rightPanel.revalidate();
        rightPanel.repaint();
    }

    private void setupItemDetailsPanel() {
        JPanel itemDetailsPanel = new JPanel(new BorderLayout());

        stockCostPanel = new UnitsUsageStockCostPanel();

        // create the usage editor with null object filter...
        ingredientsEditor = IngredientEditor.create(
            SaveStrategyFactory.getInstantSaveStrategy(),
            null,
            StockInventoryUsageLink.class);

        ingredientsPanel = new IngredientsPanel<>(null, stockCostPanel,
            ingredientsEditor, 350);

        ingredientsPanel.getGuiComponent().setBorder(BorderFactory.
            createTitledBorder("Ingredients"));

        // Any edit made through the editor triggers a refresh that keeps the current unit
        // selected.
        ingredientsPanel.getIngredientEditor().objectEdited.connect(this,
            "gotIngredientsModified");

        itemDetailsPanel.add(ingredientsPanel.getGuiComponent(),
            BorderLayout.CENTER);
        // This adds to the rightPanel created in setupTable, so the table must be set up before
        // this panel.
        rightPanel.add(itemDetailsPanel, BorderLayout.SOUTH);

        // listeners
        stockCostPanel.newCustomCost.connect(this, "gotCustomCost");
        stockCostPanel.priceChanged.connect(this, "gotPriceChange");

        JPanel stockCostWrapper = new JPanel(new BorderLayout());
        stockCostWrapper.add(stockCostPanel, BorderLayout.NORTH);
        itemDetailsPanel.add(stockCostWrapper, BorderLayout.WEST);

        splitter.setRightComponent(rightPanel);
        splitter.setDividerLocation(160);

        // These connections route ingredient changes to the logging callbacks; onEnd drops them
        // and onStart restores them on later starts.
        ingredientsEditor.getIngredientAdded().connect(this, "gotIngredientAdded");
        ingredientsEditor.getIngredientEdited().connect(this, "gotIngredientEdited");
        ingredientsEditor.getIngredientRemoved().connect(this, "gotIngredientRemoved");
    }

    /**
     * This version will select the first row if possible.
     */
    public void refresh() {
        refresh(true);
    }

    /**
     * Refresh with an option of whether or not to select the first row
     */
    public void refresh(boolean selectFirstRow) {
        // This does nothing until setupTree has created the tree panel. The profile list is
        // reloaded into a new combo model and the previous profile and tree selection are
        // restored, so newly added profiles appear without losing the user's place.
        if (treePanel != null) {
            allowUpdate = false;

            ApplicationFrame frame = GuiApp.getAppComplex()
                    .getApplicationFrame();
            frame.setStatusBarText("Refreshing Menu Ingredients screen...");

            Object treeObj = treePanel.getTree().getSelectedObject();
            Object comboObj = profilesCombo.getSelectedItem();
            profilesCombo.setModel(new DefaultComboBoxModel<>(
                InventoryProfile.getAllProfiles()));
            profilesCombo.setSelectedItem(comboObj);
            treePanel.setMenuProfile(getCurrentProfile());
            treePanel.getTree().setSelectedObject(treeObj);

            // The unit is captured before the query replaces the rows, so it can be selected again
            // when the first row is not wanted.
            InventoryItemUnit currentUnit = getCurrentUnit();

            updateQuery(getCurrentProfile(), getCurrentMenuGroup(), selectFirstRow);

            if (!selectFirstRow && currentUnit != null) {
                scrollToAndSelectObject(currentUnit);
            }

            frame.resetStatusBarText();
            allowUpdate = true;
        }
    }

    public void search() {
        InventoryItemSearchPanel searchPanel = new InventoryItemSearchPanel(getCurrentProfile());
        SearchDialog searchDialog = new SearchDialog<>(GuiApp.getAppComplex()
                .getApplicationFrame().getFrame(), searchPanel, "Find Menu Item...");
        searchDialog.setVisible(true);
        // The result is read as soon as setVisible returns; a null result or a cancelled dialog
        // leaves the screen unchanged.
        InventoryItemUnit itemFound = (InventoryItemUnit) searchDialog.getFoundObject();

        if (itemFound == null || searchDialog.wasCancelled()) {
            return;
        }

        allowUpdate = false;
        // Both filters are cleared so the found unit can appear in the reload; allowUpdate keeps
        // the tree's selection callback from running its own query in between.
        hideProfitableCheck.setSelected(false);
        treePanel.getTree().setSelectedObject(null);
        allowUpdate = true;

        updateQuery(getCurrentProfile(), getCurrentMenuGroup(), false);
        scrollToAndSelectObject(itemFound);
    }

    private void scrollToAndSelectObject(InventoryItemUnit unit) {
        // Finds the row in the plain model, then maps it to the grouped row if grouping is on. A
        // unit not in the model leaves the selection as it is.
        int tableRow = tableModel.getRowFromObject(unit);
        if (tableRow < 0) {
            return;
        }
        JScrollPane scrollerToUse = table.getScroller();
        JTable tableToUse = table;

        if (groupResults) {
            // The row is switched to the grouped table's index, and its scroller is used, because
            // that table is the one on screen.
            tableRow = groupedTable.getGroupedTableModel().getGroupedRow(tableRow);
            scrollerToUse = groupedTable.getScroller();
            tableToUse = groupedTable;
        }

        tableToUse.setRowSelectionInterval(tableRow, tableRow);
        GuiUtils.scrollToTableRow(scrollerToUse, tableToUse, tableRow);
    }

    private void editIngredientsPanel() {
        // With no ingredient selected the editor starts a new one; otherwise it opens the selected
        // ingredient for editing.
        if (ingredientsEditor.getObjectTable().getSelectedObject() == null) {
            ingredientsEditor.newElement();
        } else {
            ingredientsEditor.editSelectedElement();
        }

        /*
         * request focus on the correct table (will have been changed).
         */
        getActiveTable().requestFocus();
    }

    private InventoryGroup getCurrentMenuGroup() {
        InventoryGroup group = null;

        // Returns null before the tree exists and whenever the tree has no group selected.
        if (treePanel != null) {
            group = treePanel.getCurrentMenuGroup();
        }
        return group;
    }

    private InventoryItemUnit getCurrentUnit() {
        if (table != null) {
            // Falls back to the plain table while groupedTable is still null, since setupTable
            // creates the plain table first.
            UnitsUsageTableInterface correctTable =
                    groupResults && groupedTable != null ? groupedTable : table;
            return correctTable.getCurrentUnit();
        }
        return null;
    }

    void gotTableItemsAdded() {
        // The refresh is queued so it runs after the table's current event handling has finished;
        // passing false keeps the current unit selected.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                refresh(false);
            }
        });
    }

    void gotCustomCost() {
        // The unit is captured first because updateQuery with false selects nothing; it is then
        // selected and scrolled to again.
        InventoryItemUnit currentUnit = getCurrentUnit();

        updateQuery(getCurrentProfile(), getCurrentMenuGroup(), false);
        table.repaint();

        if (currentUnit != null) {
            scrollToAndSelectObject(currentUnit);
        }
    }

    /*
     * Can't let people use the ingredients editor if there are no ingredients
     * yet, because the button for adding ingredients is conveniently disabled
     * (require ingredients in database to add).
     */
    private void updateIngredientsPanelEnabledState() {
        if (ingredientsPanel != null) {
            InventoryItemUnit unit = getCurrentUnit();
            boolean isEnabled = unit != null && StockItemQueries.stockItemsExist();

            if (isEnabled) {
                ingredientsPanel.getGuiComponent().setEnabled(true);
                // An item counts as unconfigured when it neither uses stock nor has a custom stock
                // cost, and that message wins over the profitability check. For example, a unit
                // that uses stock but is not profitable shows "UNPROFITABLE ITEM".
                boolean unconfigured = !unit.isStockUsed() && unit.getCustomStockCost() == null;

                ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
                if (unconfigured) {
                    frame.setStatusBarText("UNCONFIGURED ITEM", Color.RED);
                } else if (!unit.isProfitable()) {
                    frame.setStatusBarText("UNPROFITABLE ITEM", Color.RED);
                } else {
                    frame.resetStatusBarText();
                }

            } else {
                // With no unit or no stock items, the cost panel and editor are cleared so no
                // earlier unit's data stays on screen.
                stockCostPanel.updateForStockLinkableObject(null);
                ingredientsEditor.setObject(null);
                ingredientsPanel.getGuiComponent().setEnabled(false);
                stockCostPanel.setEnabled(false);
            }
        }
    }

    void gotTreeObjectSelected(Object obj) {
        // Ignored while refresh or search is restoring the tree. Any selection that is not an
        // InventoryGroup is queried with a null group.
        if (allowUpdate) {
            InventoryGroup group = null;
            if (obj instanceof InventoryGroup) {
                group = (InventoryGroup) obj;
            }
            updateQuery(getCurrentProfile(), group, true);
        }
    }

    /**
     * A double-click was detected on the grouped table.
     */
    public void gotGroupedTableObjectChosen() {
        if (getCurrentUnit() != null) {
            gotTableObjectChosen();
        }
    }

    /**
     * A change in selection was detected on the grouped table.
     */
    public void gotGroupedTableObjectSelected(Integer selIndex) {
        int index = selIndex.intValue();
        // The grouped index is mapped back to a plain-model row, because gotTableRowSelection
        // indexes the plain model; -1 means the grouped row has no plain row.
        int oldIndex = groupedTable.getGroupedTableModel().getOriginalRow(index);
        if (oldIndex != -1) {
            gotTableRowSelection(oldIndex);
        } else {
            gotTableRowSelection(-1);
        }
    }

    void gotTableObjectChosen() {
        // Editing is possible only when the panel is enabled, which requires a selected unit and
        // existing stock items.
        if (ingredientsPanel.getGuiComponent().isEnabled()) {
            editIngredientsPanel();
        }
    }

    /**
     * takes a row within the TABLE (not the grouped table)
     */
    public void gotTableRowSelection(int rowIndex) {
        // A negative row only recomputes the enabled state, which disables and clears the panel
        // when no unit is selected.
        if (rowIndex < 0) {
            updateIngredientsPanelEnabledState();
            return;
        }

        InventoryItemUnit unit = tableModel.getItemIngredientUnitForRow(rowIndex);

        if (ingredientsPanel != null) {
            ingredientsPanel.setObject(unit);
        }
        updateIngredientsPanelEnabledState();
    }

    public void gotPriceChange() {
        refresh(false);
    }

    /**
     * Show the correct table in the scrollpane...
     */
    private void setTableInPanel() {
        // Both scrollers are removed first, so whichever one is added next is the only one in the
        // CENTER area.
        rightPanel.remove(table.getScroller());
        rightPanel.remove(groupedTable.getScroller());

        if (groupResults) {
            rightPanel.add(groupedTable.getScroller(), BorderLayout.CENTER);
        } else {
            rightPanel.add(table.getScroller(), BorderLayout.CENTER);
        }
        getActiveTable().revalidate();
        getActiveTable().repaint();
    }

    private void gotIngredientsModified() {
        // Passing false keeps the edited unit selected instead of jumping to the first row.
        refresh(false);
        rightPanel.revalidate();
        rightPanel.repaint();
    }

}
