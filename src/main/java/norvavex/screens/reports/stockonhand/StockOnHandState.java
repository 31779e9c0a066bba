package norvavex.screens.reports.stockonhand;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.task.AbstractGuiTask;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.DateDMY;
import au.com.ordermate.util.FormatStringifier;
import au.com.ordermate.util.GuiUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import norvavex.adminkit.ObjectChangeRecorder;
import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.ObjectEditorDialog;
import norvavex.adminkit.print.Printing;
import norvavex.adminkit.search.SearchDialog;
import norvavex.adminkit.searchpanels.StockItemSearchPanel;
import norvavex.adminkit.state.ActionFactory;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.table.GroupedTable;
import norvavex.adminkit.table.GroupedTableCellRenderer;
import norvavex.adminkit.table.GroupedTableModel;
import norvavex.adminkit.table.LinkedTotalTable;
import norvavex.adminkit.table.PriceGroupedTableModel;
import norvavex.adminkit.table.QueryTable;
import norvavex.adminkit.table.QueryTableModel;
import norvavex.adminkit.table.ShadeAlternateRowsTableCellRenderer;
import norvavex.adminkit.templates.Templates;
import norvavex.adminkit.tree.stockgroup.StockGroupTreePanel;
import norvavex.screens.ObjectManagerI;

import ordermate.database.misc.StockControlEventLog;
import ordermate.database.queries.stock.StockOnHandQueries;
import ordermate.database.reports.stock.onhand.StockOnHandSearcher;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.users.AllPermissions;

/**
 * The state class for the stock on hand report screen.
 *
 */
public class StockOnHandState extends BasicNorvaVexState
{

    private JPanel innerPanel;
    private JPanel northPanel;
    private JPanel northWestPanel;
    private JPanel tablePanel;
    private JPanel eastPanel;
    private JSplitPane splitter;

    private StockGroupTreePanel treePanel = null;


    private LinkedTotalTable totalsTable;

    private GroupedTable groupedTable;
    private JCheckBox groupedCheck;

    private boolean groupResults = true;


    private final StockOnHandSearcher searcher;
    private QueryTable table;
    private QueryTableModel tableModel;
    private JComboBox areasCombo;



    private boolean alreadySetup = false;
    private boolean updatesAllowed = true;

    public StockOnHandState()
    {
        super("Stock On Hand", AllPermissions.ACCESS_STOCK_ON_HAND_REPORT,"Show Stock On Hand");
        innerPanel = new JPanel(new BorderLayout());
        innerPanel.setName("Stock On Hand");
        setScreenPanel(innerPanel);


        // add the edit action (just plain edit permission)
        addAction(ActionFactory.createPermissibleEditAction(this, AllPermissions.EDIT_STOCK_ITEMS));

        searcher = new StockOnHandSearcher();
    }



    /**
     * Called to start the state.
     */
    @Override
    protected void onStart()
    {
        GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Loading SOH Report screen...");
        if( !alreadySetup )
        {
            // Setup runs once; if it fails the flag stays false and the next start tries the whole
            // setup again.
            alreadySetup = Dialogs.showProgressDialog(new StockOnHandSetupTask());
            if( !alreadySetup )
            {
                Dialogs.showErrorDialog("Error Loading Screen", "Please contact OrderMate Support");
                return; // if we failed to load, bail out
            }
        }
        else
        {
            // last time we were here, the display is probably out of date as it's cached anywhere
            refresh();
        }

        GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
    }



    private class StockOnHandSetupTask extends AbstractGuiTask
    {
        @Override
        public String getName()
        {
            return "Loading SOH Report screen...";
        }

        public void doGuiTask() throws Exception
        {
            // Order matters: the combo and check need northWestPanel, the tree and table need the
            // splitter, and the grouped table wraps the table model built in setupTable.
            setupGUI();
            emitProgress();

            setupAreasCombo();
            emitProgress();

            setupGroupCheck();
            emitProgress();

            setupTree();
            emitProgress();

            setupTable();
            emitProgress();

            getNewGroupedTable();
            emitProgress();

            // refresh needs the combo, tree and both tables in place, so it runs last.
            refresh();
            // we've setup everything
            alreadySetup = true;
            emitProgress();
        }

        /**
         * Must match the number of emitProgress calls in doGuiTask, which is seven.
         */
        public int getTotalSubTasks()
        {
            // we have 7 sub tasks
            return 7;
        }


    }



    /**
     * Called to end the state.
     */
    @Override
    protected void onEnd()
    {
    }


    /**
     * Creates the GUI for this state.
     */
    private void setupGUI()
    {
        // setup the splitter
        splitter = new JSplitPane();
        // The tree goes on the left of the splitter and the tables on the right.
        innerPanel.add(splitter,BorderLayout.CENTER);



        // setup the table panel
        eastPanel = new JPanel(new BorderLayout());
        northPanel = new JPanel(new BorderLayout());
        northWestPanel = new JPanel(new FlowLayout());

        tablePanel = new JPanel(new BorderLayout());
        final JPanel addRemoveWrapper = new JPanel(new BorderLayout());

        eastPanel.add(tablePanel,BorderLayout.CENTER);
        eastPanel.add(addRemoveWrapper,BorderLayout.EAST);

        splitter.setRightComponent(eastPanel);

        northPanel.add(northWestPanel,BorderLayout.WEST);
        innerPanel.add(northPanel,BorderLayout.NORTH);
    }


    /**
     * Set up the areas combo
     */
    private void setupAreasCombo()
    {
        areasCombo = new JComboBox(StockArea.getStockAreas().toArray());
        areasCombo.setName("areasCombo");
        areasCombo.insertItemAt("(All)", 0);
        areasCombo.setSelectedIndex(0); // (All)
        NorvaVexAdminGuiUtils.getInstance().standardComboSetup(areasCombo);
        // setup our listener - hook in on the selected value of the combo
        areasCombo.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                // Ignored while refresh rebuilds the combo model, which would otherwise trigger a
                // nested refresh.
                if( updatesAllowed )
                {
                    refresh();
                }
            }
        });

        northWestPanel.add(new JLabel("Areas: "));
        northWestPanel.add(areasCombo);
    }


    /**
     * Setup the grouping of results check
     */
    private void setupGroupCheck()
    {
        groupedCheck = new JCheckBox("Group results",groupResults);
        northWestPanel.add(groupedCheck);

        groupedCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
               // Grouping changes which table is shown and the query filter, so a full refresh
               // follows.
               groupResults = groupedCheck.isSelected();
               refresh();
            }
        });
    }



    /**
     * Create the tree panel.
     */
    private void setupTree()
    {
        treePanel = new StockGroupTreePanel(((ObjectManagerI) GuiApp.getAppComplex().getApplicationContext()).getObjectManager());
        treePanel.objectSelected.connect(this, "gotTreeObjectSelected");
        splitter.setLeftComponent(treePanel);
    }



    /**
     * Create the table model.
     */
    private void setupTable()
    {
        final String displayColumns[] = StockOnHandQueries.Reports.DISPLAY_COLUMNS;
        final int colsToShow[] = StockOnHandQueries.Reports.COLUMNS_TO_SHOW;

        // The initial query has no group, area or grouping filter; updateQuery replaces it. The id
        // is read from result set column 1.
        tableModel = new StockOnHandTableModel( StockOnHandQueries.Reports.GetStockOnHandDetail.getQuery( null, null, null ).getSQL(), GuiApp.getAppComplex().getApplicationContext().getDatabaseConnection(), 1, colsToShow, displayColumns );
        // Columns 7 and 9 are totalled; StockOnHandTableModel turns these totals into Price
        // values.
        tableModel.addTotalResultSetColumn(7);
        tableModel.addTotalResultSetColumn(9);


        table = new QueryTable(tableModel);
        NorvaVexAdminGuiUtils.getInstance().standardTableSetup(table);

        ShadeAlternateRowsTableCellRenderer renderer = new ShadeAlternateRowsTableCellRenderer();
        renderer.setStringifier(new FormatStringifier(NumberFormat.getCurrencyInstance(), Double.class));
        // Display columns 3 to 6 hold Double values and are shown as currency.
        table.getColumn(displayColumns[3]).setCellRenderer(renderer);
        table.getColumn(displayColumns[4]).setCellRenderer(renderer);
        table.getColumn(displayColumns[5]).setCellRenderer(renderer);
        table.getColumn(displayColumns[6]).setCellRenderer(renderer);

        table.objectSelected.connect(this, "gotTableObjectSelected");
        table.objectChosen.connect(this, "doEditAction");
        tablePanel.add(table.getScroller(),BorderLayout.CENTER);

        // Set after both sides of the splitter are filled so the tree keeps a width of 160 pixels.
        splitter.setDividerLocation(160);
    }




    /**
     * Update the edit and delete buttons, and menus
     */
    private void updateButtonState()
    {
        // In grouped mode title and total rows are not stock items, so editing is disabled on
        // them.
        boolean validRowSelected = false;
        if( groupResults )
        {
            // inspect the selected object - determine if it is valid or not
            final GroupedTableModel groupedModel = groupedTable.getGroupedTableModel();
            final int selectedRow = groupedTable.getSelectedRow();
            if( selectedRow >= 0 &&
                       selectedRow < groupedTable.getRowCount() &&
                       !groupedModel.isTitleRow(selectedRow) &&
                       !groupedModel.isTotalRow(selectedRow)
              )
            {
                validRowSelected = true;
            }

        }
        else
        {
            final int selectedRow = table.getSelectedRow();
            if( selectedRow >= 0 &&
                selectedRow < table.getRowCount()
              )
            {
                validRowSelected = true;
            }
        }

        toggleDefaultAction(getEditAction(),validRowSelected);
    }

    /**
     * Get a new grouped table model and use it to populate the grid.
     */
    private GroupedTable getNewGroupedTable()
    {
        // Listeners on the old grouped table are dropped so a replaced table does not keep calling
        // this state.
        if( groupedTable != null )
        {
            groupedTable.objectChosen.disconnect(this);
            groupedTable.objectSelected.disconnect(this);
        }
        // Built over the current base model, so it must be recreated after each query change to
        // reflect new rows.
        final GroupedTableModel model = new PriceGroupedTableModel((AbstractTableModel)(table.getModel()), "Group",
                new String[] { StockOnHandQueries.Reports.DISPLAYLABEL_TOTAL_INC, StockOnHandQueries.Reports.DISPLAYLABEL_TOTAL_EX });
        groupedTable = new GroupedTable(model);
        NorvaVexAdminGuiUtils.getInstance().standardTableSetup(groupedTable);

        groupedTable.objectChosen.connect(this, "gotGroupedTableObjectChosen");
        groupedTable.objectSelected.connect(this, "gotTableObjectSelected");

        GroupedTableCellRenderer renderer = new GroupedTableCellRenderer();
        renderer.setStringifier(new FormatStringifier(NumberFormat.getCurrencyInstance(), Double.class));
        // Grouped columns 2 to 5 are the currency columns, offset from the base table because the
        // group column is folded into title rows.
        groupedTable.getColumn(2).setCellRenderer(renderer);
        groupedTable.getColumn(3).setCellRenderer(renderer);
        groupedTable.getColumn(4).setCellRenderer(renderer);
        groupedTable.getColumn(5).setCellRenderer(renderer);

        return groupedTable;
    }

    /**
     * Grab the correct totals (remove the title column out if required)
     */
    private Number[] getCorrectTotals( Number[] theNormalTotals )
    {
        Number[] normalTotals = theNormalTotals;

        // The grouped table drops the "Group" column, so its totals array must lose that slot to
        // line up. For example five totals with "Group" at index 1 become four, skipping index 1.
        if( groupResults )
        {
            // get the desired columns, minus the group column
            int titleColumn = tableModel.findColumn("Group");
            // Assumes findColumn finds "Group"; if it returned -1 nothing is skipped and the last
            // slot would overflow the shorter array.
            Number[] newTotals = new Number[normalTotals.length - 1];
            for( int read = 0, write = 0; read < normalTotals.length; ++read)
            {
                if( read != titleColumn )
                {
                    // use the total for this
                    newTotals[write++] = normalTotals[read];
                }
            }
            // use the value instead
            normalTotals = newTotals;
        }

        return normalTotals;
    }

    public JTable getActiveTable()
    {
        return groupResults ? groupedTable : table;
    }

    /**
     * Set up the totals panel
     */
    private void setupTotalsPanel()
    {
        // The old totals table is removed first so repeated refreshes do not stack several tables
        // in the south slot.
        if( tablePanel != null && totalsTable != null )
        {
            tablePanel.remove(totalsTable);
        }

        // add in a totals table if required
        totalsTable = new LinkedTotalTable(getActiveTable().getColumnModel());
        totalsTable.setName("Totals");
        tablePanel.add(totalsTable, BorderLayout.SOUTH);

        // set the values onto the table
        final Number[] totals = tableModel.getTotals();
        totalsTable.setColumnValues( getCorrectTotals(totals) );
    }

    /**
     * Get current group
     *
     * @return current group for selection in tree
     */
    private StockGroup getCurrentStockGroup()
    {
        final Object obj = treePanel.getSelectedObject();
        return obj instanceof StockGroup ? (StockGroup)obj : null;
    }

    /**
     * Get current area
     *
     * @return area selected in combo
     */
    private StockArea getCurrentStockArea()
    {
        final Object obj = areasCombo.getSelectedItem();
        return obj instanceof StockArea ? (StockArea)obj : null;
    }

    /**
     * Replace the query with a new one based on new values
     */
    public void updateQuery( StockGroup group, StockArea area )
    {
        // set group filter, if one selected
        if( group != null )
        {
            // A selected group filters on itself plus all descendant groups; null removes the
            // group filter.
            List<StockGroup> groups = null;
            // get selected node and add all selected recursive sub-groups
            List<StockGroup> subGroups = group.getRecursiveSubGroups();
            groups = new ArrayList<StockGroup>(subGroups.size() + 1);
            groups.add(group);
            groups.addAll(subGroups);
            searcher.getGroupFilter().setSearchValue(groups);
        }
        else
        {
            searcher.getGroupFilter().setSearchValue(null);
        }
        // set area filter
        searcher.getAreaFilter().setSearchValue(area);
        // The query depends on grouping mode, so it is set on every update along with the group
        // and area.
        searcher.getGroupedFilter().setSearchValue(groupResults);

        tableModel.setQuery(searcher.getQuery());
        table.updateModel();
        table.revalidate();


        // make our grouped table model if required
        tablePanel.remove(table.getScroller());

        if( groupedTable != null )
        {
            tablePanel.remove(groupedTable.getScroller());
        }
        if( groupResults )
        {
            tablePanel.add(getNewGroupedTable().getScroller(), BorderLayout.CENTER);
        }
        else
        {
            tablePanel.add(table.getScroller(), BorderLayout.CENTER);
        }


        // make sure totals are shown
        setupTotalsPanel();

        tablePanel.revalidate();
        tablePanel.repaint();
        // Totals are repainted explicitly because they change with the query even when the layout
        // does not.
        totalsTable.repaint(); // force a repaint of the totals
    }



    /**
     * Called to check if this state supports refresh.
     *
     * @return True.
     */
    @Override
    public boolean supportsRefresh()
    {
        // we support refresh
        return true;
    }



    /**
     * Called to check if this state supports search.
     *
     * @return True.
     */
    @Override
    public boolean supportsSearch()
    {
        return true;
    }


    /**
     * Called to check if this state supports print
     *
     * @return True.
     */
    @Override
    public boolean supportsPrint()
    {
        // support printing
        return true;
    }


    /**
     * Handle refresh by refreshing the table model, any filters and the tree
     */
    @Override
    public void doRefreshAction()
    {
        refresh();
    }


    /**
     * Refresh the tree, the areas combo and the table.
     */
    @Override
    public void refresh()
    {
        // Blocks the combo and tree listeners from firing their own refresh or query while the
        // combo model is rebuilt and the tree reselects below; reset at the end.
        updatesAllowed = false;


        // refresh tree
        if( treePanel != null )
        {
            final Object selGroup = treePanel.getSelectedObject();
            treePanel.refresh();
            treePanel.getTree().setSelectedObject(selGroup);
        }

        // get any selected object that we have so we can reselect if required
        final Long selectedID = NorvaVexAdminGuiUtils.getInstance().getSelectedID(table, groupResults ? groupedTable : null);
        final int selectedTableRow = NorvaVexAdminGuiUtils.getInstance().getSelectedTableRow(table, groupResults ? groupedTable : null);

        // The combo is null until setup has run, so a refresh before setup only touches the tree
        // and skips the query.
        if (areasCombo != null) // test that the area combo is setup
        {
            // snapshot the combo values so we don't lose them
            final Object comboSelected = areasCombo.getSelectedItem();

            // refresh our areas combo
            areasCombo.setModel(new DefaultComboBoxModel( StockArea.getStockAreas().toArray()));
            areasCombo.insertItemAt("(All)", 0);
            // restore our combo values
            areasCombo.setSelectedIndex(0);
            // Index 0 is selected first so that if the previous area no longer exists the combo
            // falls back to "(All)" rather than keeping a stale item.
            areasCombo.setSelectedItem(comboSelected);

            // basically here we fling a new query altogether
            updateQuery(getCurrentStockGroup(), getCurrentStockArea());
            // test selected
            NorvaVexAdminGuiUtils.getInstance().selectIfPossible(table, groupResults ? groupedTable : null, selectedID, selectedTableRow);

            // update our buttons
            updateButtonState();
        }

        updatesAllowed = true; // we hope to be allowed updates
    }




    /**
     * Allow user to search in the table to find and highlight an item.
     */
    @Override
    public void doSearchAction()
    {
        final StockItemSearchPanel searchPanel = new StockItemSearchPanel();
        // find the search panel..
        final Long id = SearchDialog.search(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
                                            searchPanel,
                                            "Find Stock Item...");
        if (id != null)  // check if search was cancelled..
        {
            // unselect the tree object..
            treePanel.getTree().setSelectedObject(null);

            // Row lookup is on the base table model; -1 means the item is not in the current
            // results.
            final int originalRow = table.getQueryTableModel().getRow(id);

            // if the item is in the current area, highlight
            // within the table.
            final int tableRow;
            final JTable tableToUse;
            final JScrollPane scrollerToUse;

            // convert our result into a grouped row if required
            // and pick which table we want to deal with
            if( groupResults )
            {
                // try to find out where the selected row got transformed to.
                tableRow = groupedTable.getGroupedTableModel().getGroupedRow(originalRow);
                if (tableRow >= 0)
                {
                    groupedTable.setRowSelectionInterval(tableRow, tableRow);
                }
                tableToUse = groupedTable; // we're in grouping land
                scrollerToUse = groupedTable.getScroller();
            }
            else
            {
                // no transformation necessary
                tableRow = originalRow;
                if (tableRow >= 0)
                {
                    table.setRowSelectionInterval(tableRow, tableRow);
                }
                tableToUse = table; // operate on base table model
                scrollerToUse = table.getScroller();
            }

            if (tableRow >= 0)
            {
                // attempt to scroll to ensure the selection is displayed.
                GuiUtils.scrollToTableRow(scrollerToUse, tableToUse, tableRow);

                // revalidate after doing some scrolling horror..
                tableToUse.revalidate();
                tableToUse.repaint();
            }
            else
            {
                // Shown when the item is absent under the current area and group filters; a null
                // area prints as "null".
                JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
                                              "Couldn't find stock item \"" + PersistenceManager.getByID(id.longValue(), StockItem.class) + "\" in the " + getCurrentStockArea() + " area.",
                                              "Couldn't find item",
                                              JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Edit an object from the table.
     */
    @Override
    public void doEditAction()
    {
        // The snapshot is taken before the dialog so the logged change set compares against the
        // unedited item.
        final StockItem editedObj = getCurrentStockItem();
        // get the stock item template
        final ObjectTemplate stockItemTemplate = Templates.STOCK_ITEM;

        // snapshot the object for later comparison
        final ObjectChangeRecorder changeRecorder = new ObjectChangeRecorder(stockItemTemplate);
        changeRecorder.snapshot(editedObj);

        GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Editing " + stockItemTemplate.getName() + ":  " + stockItemTemplate.getObjectText(editedObj));


        // make an edit panel..
        final ObjectEditorPanel editorView = stockItemTemplate.getNewEditPanel(editedObj);

        // Add the dialog for selecting the item.
        if (ObjectEditorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), editorView) == ObjectEditorDialog.RESULT_OK)
        {
            // save the object (and then refresh the current screen).
            editorView.saveObject();

            // log the change
            StockControlEventLog.logEditStockItem(this.getUser(), editedObj, changeRecorder.getChanges(editedObj));

            // reload the object prior to refresh
            editedObj.reload();

            // refresh
            refresh();
        }
        else
        {
            // cancel changes.
            editorView.cancelObject();
        }
        GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
    }


    @Override
    public void doPrintAction()
    {
        // get the area and group for the print header
        final StockArea area = getCurrentStockArea();
        final StockGroup group = getCurrentStockGroup();
        final String groupString = group != null ? " Group: " + group.toString() : "";
        final String areaString = area != null ? " Area: " + area.toString() : "";

        final String title = "Stock on hand (" + new DateDMY(System.currentTimeMillis()) + ")";

        // print the table, with the correct table model, the grand total value
        Printing.printJTableReport(getTableForPrinting(),title,groupString + areaString,8,totalsTable.getColumnStrings());
    }


    /**
     * Get a table for printing (formatted)
     */
    private JTable getTableForPrinting()
    {
        final JTable table = getActiveTable();

        //Make a copy of the data in the current table model because we might have to change the value of the cells, such as Doubles and Currency
        final TableModel tableModel = table.getModel();
        final int rowCount = tableModel.getRowCount();
        final int colCount = tableModel.getColumnCount();

        final Object[] columnNames = new Object[colCount];
        final NumberFormat twoDecimalNumberFormat = NumberFormat.getInstance();
        twoDecimalNumberFormat.setMinimumFractionDigits(2);
        twoDecimalNumberFormat.setMaximumFractionDigits(2);

        for (int i = 0; i < colCount; i++)
        {
            columnNames[i] = tableModel.getColumnName(i); //Get the columns names
        }

        final DefaultTableModel printTableModel = new DefaultTableModel(columnNames, 0);

        for (int i = 0; i < rowCount; i++)
        {
            Object[] row = new Object[colCount];
            for (int j = 0; j < colCount; j++)
            {
                Object value = tableModel.getValueAt(i, j);

                if (value instanceof Double)
                {
                    if (value.toString().trim().length() > 0)
                    {
                        value = (Object) twoDecimalNumberFormat.format(value);
                    }
                }
                row[j] = value;
            }
            printTableModel.addRow(row);
        }
        return new JTable(printTableModel);
    }



    /**
     * Fired when a row in the grouped table is chosen
     */
    public void gotGroupedTableObjectChosen(Integer selIndex)
    {
        final int index = selIndex.intValue();
        // convert this selected row into the actual row and attempt to select it

        final int oldIndex = groupedTable.getGroupedTableModel().getOriginalRow(index);
        if( oldIndex != -1 )
        {
            // set row selection
            table.setRowSelectionInterval(oldIndex, oldIndex);
            doEditAction();
        }
    }


    public StockItem getCurrentStockItem()
    {
        long id = -1;

        int originalTableIndex = -1;
        if( groupResults )
        {
            int groupedIndex = groupedTable.getSelectedRow();
            originalTableIndex = groupedTable.getGroupedTableModel().getOriginalRow(groupedIndex);
        }
        else
        {
            originalTableIndex = table.getSelectedRow();
        }

        // In grouped mode a title or total row maps to -1; the code assumes getID then gives a
        // negative id, so null is returned.
        id = tableModel.getID(originalTableIndex);

        return  id >= 0 ? PersistenceManager.getByID(id, StockItem.class) : null;
    }




    /**
     * The object selection has changed in the table
     */
    void gotTableObjectSelected()
    {
        updateButtonState();
    }


    /**
     * Fired when the user selects a new item in the tree.
     */
    void gotTreeObjectSelected(Object obj)
    {
        // Tree selection events raised while refresh reselects the old group are ignored, since
        // refresh runs its own query.
        if( updatesAllowed )
        {
            StockGroup group = null;
            if( obj instanceof StockGroup )
            {
                group = (StockGroup)obj;
            }

            updateQuery(group, getCurrentStockArea());
            updateButtonState();
        }
    }

    public StockOnHandSearcher getSearcher()
    {
        return searcher;
    }

}
