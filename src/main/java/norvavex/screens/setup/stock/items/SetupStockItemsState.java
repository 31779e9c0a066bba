/*
 * Builds the stock item setup screen: a table of stock items beside a stock-group tree filter,
 * with actions to create, edit, delete and replace items. One StockItemSearcher is shared by the
 * search panel, the tree filter and addObject, which reads its group filter to preselect a group
 * for new items. Each change path follows the same steps: it runs a dialog or a helper, logs to
 * StockControlEventLog where it edits, marks the data stale (which clears the StockItemQueries
 * cache), and refreshes the tree and then the table. The table and tree exist only after
 * createCentralArea has run, and refresh needs the tree panel to be there.
 */
package norvavex.screens.setup.stock.items;

import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.util.Assert;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JCheckBox;

import norvavex.adminkit.ObjectChangeRecorder;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.ObjectEditorDialog;
import norvavex.adminkit.state.login.LoginState;
import norvavex.adminkit.templates.Templates;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.TreeFilterPanel;
import norvavex.components.actions.AbstractActions;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.SplitTableState;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;
import norvavex.components.tree.StockGroupTreeFilterPanel;
import norvavex.screens.setup.stock.items.replace.StockItemReplacementManager;

import ordermate.database.config.ExperimentalFeatureHelper;
import ordermate.database.config.MeasureContainer;
import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.misc.StockControlEventLog;
import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class SetupStockItemsState extends AbstractTableState<StockItem>
{
    /**
     * Shared search state: its stock group filter is passed to both the search panel and the tree
     * panel, so choosing a group in the tree narrows the same search the table shows.
     */
    private final StockItemSearcher searcher = new StockItemSearcher();
    /**
     * Stays null until createCentralArea builds it, which is why the selection getters check for
     * null.
     */
    private PersistentObjectTable<StockItem> mainTable;
    private JCheckBox groupedCheck;
    private final ObjectTemplate stockItemTemplate = Templates.STOCK_ITEM;

    /**
     * Assigned in createCentralArea; refreshTree dereferences it, so refresh must not run before
     * the central area is created.
     */
    private TreeFilterPanel stockGroupTreePanel;

    public SetupStockItemsState()
    {
        // Edit, delete and replace are registered as selection-dependent, while New is registered
        // without that dependency; each action also carries a permission checked against the
        // logged-in user.
        super("Stock Items", AllPermissions.ACCESS_STOCK_ITEMS_SCREEN, "View, create and modify stock items");

        addAction(new AbstractActions.NewAction("/norvavex/images/stockNew22.png")
        {
            public void actionPerformed(ActionEvent e)
            {
                addObject();
            }
        }.withPermission(AllPermissions.ADD_STOCK_ITEMS, LoginState.getInstance()));
        addSelectionDependentAction(new AbstractActions.EditAction("/norvavex/images/stockEdit22.png")
        {
            public void actionPerformed(ActionEvent e)
            {
                editObject();
            }
        }.withPermission(AllPermissions.EDIT_STOCK_ITEMS, LoginState.getInstance()));
        addSelectionDependentAction(new AbstractActions.DeleteAction("/norvavex/images/stockDelete22.png")
        {
            public void actionPerformed(ActionEvent e)
            {
                removeObject();
            }
        }.withPermission(AllPermissions.DELETE_STOCK_ITEMS, LoginState.getInstance()));


        // Replace is gated by the add-items permission, not a replace-specific one.
        addSelectionDependentAction(new ReplaceAction().withPermission(AllPermissions.ADD_STOCK_ITEMS, LoginState.getInstance()));
    }

    protected void init()
    {
        // Returns early when initCalled is set, so a repeated call does not add a second grouping
        // checkbox to the control panel.
        if (initCalled)
        {
            return;
        }
        super.init();
        JCheckBox groupCheck = setupGroupCheck();

        getControlPanel().add(groupCheck, BorderLayout.EAST);
        getScreenPanel().setName("Stock Items");
    }


    protected void onStart()
    {
        ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
        frame.setStatusBarText("Loading stock item setup screen...");
        // Layout is built only on the first run; every start still reacquires search options and
        // reloads, so returning to the screen shows current data.
        if (isFirstRun())
        {
            init();
        }
        getSearchFactory().reaquireSearchOptions();
        refresh();
        frame.resetStatusBarText();
    }

    private void refreshTree()
    {
        // The tree selection is captured before the refresh and put back afterwards, so rebuilding
        // the tree does not change which group is filtering the table.
        Object obj = stockGroupTreePanel.getTreeGuiComponent().getSelectedObject();
        stockGroupTreePanel.refresh();
        stockGroupTreePanel.getTreeGuiComponent().setSelectedObject(obj);
    }

    public void refresh()
    {
        // The tree is refreshed before the table, so the table reload uses the current group
        // filter.
        refreshTree();
        super.refresh();
    }

    public void createStockItem()
    {
        addObject();
    }

    private JCheckBox setupGroupCheck()
    {
        // Starts checked to match the grouping that createCentralArea applies when it builds the
        // table.
        groupedCheck = new JCheckBox("Group results", true);
        groupedCheck.setSelected(true);
        groupedCheck.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (groupedCheck.isSelected())
                {
                    // Checked groups rows by the "Stock Group" column; unchecked passes null to
                    // remove grouping. Either way the screen is refreshed to show the new layout.
                    mainTable.groupOn("Stock Group", null);
                }
                else
                {
                    mainTable.groupOn(null, null);
                }
                refresh();
            }
        });
        return groupedCheck;
    }

    private void addObject()
    {
        StockItem createdObj = null;
        ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
        frame.setStatusBarText("Creating " + stockItemTemplate.getName() + "...");
        StockItem item = new StockItem();

        // try to select the current stock group in the create window.
        Collection<StockGroup> selectedStockGroups = searcher.getStockGroupFilter().getSearchValue();
        if (selectedStockGroups!=null && selectedStockGroups.size()>0)
        {
            item.setStockGroup(selectedStockGroups.iterator().next());
        }

        StockItemEditorPanel editorView = (StockItemEditorPanel) stockItemTemplate.getNewEditPanel(item);
        // On OK the editor saves and the created item is logged, then the data is marked stale and
        // reloaded. On any other result the edit is cancelled and nothing is logged. The status
        // bar is reset in both cases.
        if (ObjectEditorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), editorView, editorView.getDefaultSize()) == ObjectEditorDialog.RESULT_OK)
        {
            editorView.saveObject();
            createdObj = (StockItem) editorView.getEditedObject();
            Assert.isTrue(createdObj != null, "Failed to create StockItem");
            StockControlEventLog.logCreateStockItem(getUser(), createdObj, false);
            setUpdateRequired();
            refresh();
        }
        else
        {
            editorView.cancelObject();
        }
        frame.resetStatusBarText();
    }

    /**
     * Clears the stock item query cache before the base class marks the data stale, so the reload
     * does not reuse cached query results.
     */
    protected void setUpdateRequired()
    {
        StockItemQueries.clearCache();
        super.setUpdateRequired();
    }

    public void gotObjectDoubleClicked(StockItem item)
    {
        // Double-click reaches editObject without going through the Edit action and its
        // permission, which is why editObject checks the permission itself.
        editObject();
    }

    void editObject()
    {
        if (!getUser().hasPermission(AllPermissions.EDIT_STOCK_ITEMS))
        {
            Dialogs.showInfoDialog("You do not have permission", "You do not have the required permission to edit stock items");
            return;
        }

        StockItem editedObj = getCurrentStockItem();
        ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
        frame.setStatusBarText("Editing " + stockItemTemplate.getName() + ":  " + stockItemTemplate.getObjectText(editedObj));

        // The snapshot is taken before the dialog opens, so getChanges after saving compares
        // against the item as it was before editing.
        ObjectChangeRecorder changeRecorder = new ObjectChangeRecorder(stockItemTemplate);
        changeRecorder.snapshot(editedObj);

        StockItemEditorPanel editorView = (StockItemEditorPanel) stockItemTemplate.getNewEditPanel(editedObj);
        if (ObjectEditorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), editorView, editorView.getDefaultSize()) == ObjectEditorDialog.RESULT_OK)
        {
            editorView.saveObject();

            StockControlEventLog.logEditStockItem(getUser(), editedObj, changeRecorder.getChanges(editedObj));
            setUpdateRequired();
            refresh();
        }
        else
        {
            editorView.cancelObject();
        }

        frame.resetStatusBarText();
    }

    void removeObject()
    {
        List<StockItem> selectedStockItems = getCurrentSelectedStockItems();
        // Does nothing if the table is not built yet or nothing is selected.
        if (selectedStockItems == null || selectedStockItems.isEmpty())
        {
            return;
        }

        // Deletion needs the user's confirmation and no live stocktake. The screen is reloaded
        // only if at least one item was actually deleted, because items with stock on hand are
        // skipped.
        if (StockItemGuiHelper.allowDeleteItems(selectedStockItems))
        {
            if (StockItemGuiHelper.deleteAllSafeStockItems(selectedStockItems))
            {
                setUpdateRequired();
                StockItemQueries.clearCache();
                refresh();
            }
        }
    }

    private void replaceStockItem()
    {
        // Reloads only when the replace dialog reports true.
        if (StockItemReplacementManager.doShowReplaceDialog(getCurrentStockItem()))
        {
            setUpdateRequired();
            refresh();
        }
    }

    public StockItem getCurrentStockItem()
    {
        if (mainTable == null)
        {
            return null;
        }

        return mainTable.getSelectedObject();
    }

    public List<StockItem> getCurrentSelectedStockItems()
    {
        if (mainTable == null)
        {
            return null;
        }

        return mainTable.getAllSelectedObjects();
    }


    /**
     * Columns are Stock Group, Name, Purchase Cost, purchase quantity, ingredient measure unit,
     * Measure Unit, Measure Container and external ID. With item IDs enabled, "Stock ID" is put in
     * front of them, giving nine columns instead of eight.
     */
    protected TableStateCentralArea<StockItem> createCentralArea()
    {
        ColumnTableFormat format = new ColumnTableFormat();


        List<ColumnFormat> columnFormatList = new ArrayList<ColumnFormat>(Arrays.<ColumnFormat>asList(
            new PropertyColumnFormat("Stock Group", StockItem.Properties.STOCK_GROUP),
            new PropertyColumnFormat("Name", StockItem.Properties.LABEL),
            new PropertyColumnFormat("Purchase Cost", StockItem.Properties.CURRENT_COST),
            new PropertyColumnFormat(StockItem.Properties.PURCHASE_QTY),
            new PropertyColumnFormat(StockItem.Properties.INGREDIENT_MEASURE_UNIT),
            new PropertyAccessorColumnFormat(StockItem.Properties.DISPLAY_MEASURE_UNIT_CONTAINER, MeasureUnitContainer.Properties.MEASURE_UNIT).setName("Measure Unit"),
            new PropertyAccessorColumnFormat(StockItem.Properties.DISPLAY_MEASURE_UNIT_CONTAINER, MeasureUnitContainer.Properties.MEASURE_CONTAINER).setName("Measure Container")
                .setFormatter(
                new Format()
                {
                    public Object parseObject(String source, ParsePosition pos)
                    {
                        return null;
                    }

                    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
                    {
                        if (obj instanceof MeasureContainer)
                        {
                            MeasureContainer cont = (MeasureContainer) obj;
                            toAppendTo.append("<none>".equals(cont.getLabel()) ? "" : cont.getLabel());
                            return toAppendTo;
                        }
                        toAppendTo.append(obj);
                        return toAppendTo;
                    }
                }
                ),
            new PropertyColumnFormat(StockItem.Properties.EXT_ID)
        ));

        List<ColumnFormat> cols = new ArrayList<ColumnFormat>();
        if (ExperimentalFeatureHelper.isShowItemIds())
        {
            cols.add(new PropertyColumnFormat("Stock ID", StockItem.Properties.ID));
        }
        cols.addAll(columnFormatList);

        format.addColumns(cols);

        mainTable =
        new PersistentObjectTable<StockItem>(getSearchFactory().getObjectList(), format);

        // Grouping by stock group is on from the start, matching the checkbox's default.
        mainTable.groupOn("Stock Group", null);
        // The tree panel filters through the searcher's stock group filter, the same filter
        // addObject reads.
        stockGroupTreePanel = new StockGroupTreeFilterPanel(getSearchFactory(), searcher.getStockGroupFilter());

        SplitTableState<StockItem> splitter = SplitTableState.createHorizontalSplit(stockGroupTreePanel, mainTable);
        return splitter;
    }

    protected NorvaVexObjectSearch<StockItem> createSearchPanelFactory()
    {
        return new StockItemSearchState(searcher);
    }

    protected Class<StockItem> getDisplayingType()
    {
        return StockItem.class;
    }


    /**
     * Toolbar action that opens the replace dialog for the current selection.
     */
    private class ReplaceAction extends AbstractActions
    {
        public ReplaceAction()
        {
            super("Replace", IconLoader.get("/norvavex/images/stockReplace22.png"), "Replace");
        }

        public void actionPerformed(ActionEvent e)
        {
            replaceStockItem();
        }
    }
}
