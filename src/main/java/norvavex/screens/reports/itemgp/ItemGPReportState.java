/*
 * Shows per-item gross profit for the selected menu profile and menu group, either as a grouped
 * table or as a flat, sortable table filtered by a GP percent threshold. The Swing widgets are
 * built once, on first start, by a task run under a progress dialog. After that, each change to
 * the profile combo, tree, group checkbox or GP controls calls refresh or updateQuery. These push
 * the profile, group and grouping flag into a shared ItemGPSearcher, reload the query model, swap
 * the flat or grouped table into the centre and rebuild the totals row beneath it. The allowUpdate
 * flag stops the combo and tree listeners from re-entering while refresh resets their selections.
 */
package norvavex.screens.reports.itemgp;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.guicore.task.AbstractGuiTask;
import au.com.ordermate.sql.queries.Operator;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.DateDMY;
import au.com.ordermate.util.GuiUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

import norvavex.adminkit.MenuGroupTreePanel;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.print.Printing;
import norvavex.adminkit.search.SearchDialog;
import norvavex.adminkit.searchpanels.InventoryItemSearchPanel;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.table.GroupedTable;
import norvavex.adminkit.table.GroupedTableModel;
import norvavex.adminkit.table.LinkedTotalTable;
import norvavex.adminkit.table.PriceGroupedTableModel;
import norvavex.adminkit.table.QueryTable;
import norvavex.screens.ObjectManagerI;
import norvavex.screens.reports.cogs.SQLDeletedItemsLookDifferentCellRenderer;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.reports.itemgp.ItemGPQueries;
import ordermate.database.reports.itemgp.ItemGPSearcher;
import ordermate.database.users.AllPermissions;

public class ItemGPReportState extends BasicNorvaVexState {
    private JPanel innerPanel, northPanel, northWestPanel, northEastPanel, tablePanel, rightPanel, eastPanel, southPanel;
    private JSplitPane splitter;
    private MenuGroupTreePanel treePanel = null;
    private JComboBox profilesCombo;
    private LinkedTotalTable totalsTable;
    private GroupedTable groupedTable;
    private JCheckBox groupedCheck;
    /**
     * Decides whether the grouped table is shown instead of the flat one; it also switches off the
     * GP percent filter, which only acts on the flat table, and is sent to the searcher's grouped
     * filter.
     */
    private boolean groupResults = true;
    private JSpinner profitableLevel;
    private JComboBox profitableComboBox;
    private RowFilter filter;
    private SelectQuery query;
    private QueryTable table;
    private ItemGPSearcher searcher;
    private ItemGPTableModel tableModel;
    /**
     * alreadySetup records whether the setup task succeeded, so widgets are built only once;
     * allowUpdate is cleared by refresh while it rebuilds the combo model and reselects the tree,
     * so the listeners that fire then do not start another reload.
     */
    private boolean alreadySetup = false, allowUpdate = true;

    public ItemGPReportState() {
        super("Item GP", AllPermissions.ACCESS_ITEM_GP_REPORT, "Item Gross Profit Report, shows GP per item at current cost");
        innerPanel = new JPanel(new BorderLayout());
        this.setScreenPanel(innerPanel);
    }

    protected void onStart() {
        GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Loading Item GP Report screen...");

        // With no menu profiles the combo and tree have nothing to show, so setup is skipped; a
        // screen built on an earlier visit is refreshed so it reflects the empty profile list.
        if( InventoryProfile.getAllProfiles().size() == 0 ) {
            JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
                    "To view the Item GP Report, please ensure that you have set up at least one Menu Profile.",
                    "Can't view Item GP Report", JOptionPane.WARNING_MESSAGE);
            if(alreadySetup)
                this.refresh();
        } else {
            ItemGPSetupTask task;

            if( !alreadySetup ) {
                task = new ItemGPSetupTask();
                // The progress dialog's result becomes the setup flag, so a failed setup is tried
                // again on the next start.
                alreadySetup = Dialogs.showProgressDialog(task);

                if( alreadySetup == false ) {
                    Dialogs.showErrorDialog("Error Loading Screen", "Please contact OrderMate Support");
                    // Returning here leaves the loading text in the status bar.
                    return;
                }
            }
        }

        GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
    }

    /**
     * Runs the setup steps in dependency order: panels first, then the profile combo (the tree
     * reads its selection), then the table, and the grouped table last because it wraps the flat
     * table's model.
     */
    private class ItemGPSetupTask extends AbstractGuiTask {
        public String getName() {
            return "Loading Item GP Report screen...";
        }

        public void doGuiTask() throws Exception {
            setupGUI();
            emitProgress();

            setupMenuProfileCombo();
            emitProgress();

            setupGroupCheck();
            emitProgress();

            setupTree();
            emitProgress();

            setupProfitable();
            emitProgress();

            setupTable();
            emitProgress();

            // The grouped table made here is only stored in the field; it is not added to a panel
            // until updateQuery runs.
            getNewGroupedTable();
            splitter.setDividerLocation(160);
            emitProgress();
        }

        public int getTotalSubTasks() {
            return 6;
        }
    }

    protected void onEnd() {
    }

    /**
     * Lays out the shell: the split pane fills the centre with the tree to go on the left and the
     * table area on the right, and the north strip holds the profile and grouping controls at west
     * and the GP filter controls at east. Later setup steps add into these panels, so this must
     * run first.
     */
    private void setupGUI() {
        splitter = new JSplitPane();
        northPanel = new JPanel( new BorderLayout() );
        northWestPanel = new JPanel(new FlowLayout());
        northEastPanel = new JPanel( new FlowLayout() );
        rightPanel = new JPanel(new BorderLayout());
        tablePanel = new JPanel( new BorderLayout() );
        eastPanel = new JPanel(new BorderLayout());
        southPanel = new JPanel( new GridLayout( 2, 1) );

        tablePanel.add(southPanel, BorderLayout.SOUTH);
        rightPanel.add( eastPanel, BorderLayout.EAST );
        splitter.setRightComponent(rightPanel);
        rightPanel.add(tablePanel, BorderLayout.CENTER);
        innerPanel.add( splitter, BorderLayout.CENTER );
        northPanel.add( northWestPanel, BorderLayout.WEST );
        northPanel.add( northEastPanel, BorderLayout.EAST );
        innerPanel.add( northPanel, BorderLayout.NORTH );
    }

    private void setupMenuProfileCombo() {
        profilesCombo = new JComboBox( InventoryProfile.getAllProfiles() );
        profilesCombo.setName("Profiles");
        NorvaVexAdminGuiUtils.getInstance().standardComboSetup(profilesCombo);
        // Refresh rebuilds this combo's model and reselects the old item, which fires this
        // listener; the allowUpdate check keeps that from recursing into refresh.
        profilesCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if( allowUpdate == true )
                    refresh();
            }
        });
        northWestPanel.add( new JLabel( "Menu Profiles: " ) );
        northWestPanel.add( profilesCombo );
        northPanel.add( northWestPanel, BorderLayout.WEST );
        innerPanel.add( northPanel, BorderLayout.NORTH );
    }

    private void setupGroupCheck() {
        groupedCheck = new JCheckBox( "Group results", groupResults);
        northWestPanel.add( groupedCheck );
        groupedCheck.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                groupResults = groupedCheck.isSelected();
                // The GP filter only acts on the flat table, so its controls are enabled only when
                // grouping is off. This listener reads profitableComboBox, which a later setup
                // step creates; it only runs on user clicks after setup.
                profitableComboBox.setEnabled(!groupResults);
                profitableLevel.setEnabled(!groupResults);
                refresh();
            }
        });
    }

    private void setupProfitable() {
        northEastPanel.add(new JLabel("Gross Profit"));
        // Threshold is a whole percent from 0 to 99, starting at 0.
        profitableLevel = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
        northEastPanel.add(profitableLevel);

        // Index 0, Any, turns the row filter off, since the filter tests getSelectedIndex() > 0
        // rather than the item itself.
        profitableComboBox = new JComboBox( new Object[] {"Any", Operator.LESS_THAN, Operator.GREATER_THAN} );
        profitableComboBox.setName("Gross Profit");
        profitableComboBox.setToolTipText("Select < for lesser than, > for greater than or Any for any GP %.");
        profitableComboBox.setEnabled(!groupResults);
        ComponentUtils.setupComboBox(profitableComboBox);
        profitableLevel.setEnabled(!groupResults);
        profitableLevel.setToolTipText("Select the % GP value to filter.");
        // Both GP controls call refresh so the query reloads and the sorter applies the filter
        // again with the new level or operator.
        profitableLevel.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                refresh();
            }
        });
        profitableComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });
        northEastPanel.add(profitableComboBox);
    }

    private void setupTree() {
        // Built with the profile already selected in the combo, so setupMenuProfileCombo must run
        // first. The selection handler is named by string, so renaming gotTreeObjectSelected
        // breaks the link.
        treePanel = new MenuGroupTreePanel(( (ObjectManagerI) GuiApp.getAppComplex().getApplicationContext() ).getObjectManager(), getCurrentMenuProfile());
        treePanel.objectSelected.connect(this, "gotTreeObjectSelected");
        splitter.setLeftComponent(treePanel);
    }

    private void setupTable() {
        // getSearcher creates the shared searcher here if needed; updateQuery later uses the field
        // directly and depends on this call having run.
        query = getSearcher().getSelectQuery();
        tableModel = new ItemGPTableModel( query, GuiApp.getAppComplex().getApplicationContext().getDatabaseConnection(),
                "inventory_item_unit.ID", ItemGPQueries.dbColumns, ItemGPQueries.displayColumns );
        // These columns get values in the totals row; GPPercent is registered after Cost and
        // Price, whose totals ItemGPTableModel uses to work out the overall GP percent.
        tableModel.addTotalColumn("Cost");
        tableModel.addTotalColumn("CostEx");
        tableModel.addTotalColumn("inventory_unit_price_level_link.Price");
        tableModel.addTotalColumn("GPPercent");
        tableModel.addTotalColumn("GPValue");

        table = new QueryTable(tableModel);
        NorvaVexAdminGuiUtils.getInstance().standardTableSetup(table);
        TableCellRenderer renderer = new SQLDeletedItemsLookDifferentCellRenderer();
        table.setCellRendererForAll(renderer);
        // Filters only the flat table. It reads the GP percent from the second-to-last column, so
        // it depends on the column order in ItemGPQueries, and rows with no value are dropped. For
        // example, with > and level 30 a row at 30.0 is hidden and one at 30.5 kept; with < the
        // 30.0 row is hidden as well.
        filter = new RowFilter() {
            public boolean include(Entry entry) {
                if( !groupResults && profitableComboBox.getSelectedIndex() > 0 ) {
                    Double columnValue = (Double) entry.getValue(entry.getValueCount() - 2);
                    if( null == columnValue )
                        return false;

                    double gpPercent = ((Double) entry.getValue(entry.getValueCount() - 2)).doubleValue(), level =
                    (
                    (Integer) profitableLevel.getValue()).doubleValue();
                    Operator op = (Operator) profitableComboBox.getSelectedItem();
                    // Any operator other than GREATER_THAN is handled as less than; besides Any,
                    // the combo offers only these two.
                    if( Operator.GREATER_THAN == op ) {
                        return gpPercent > level;
                    } else {
                        return gpPercent < level;
                    }
                } else {
                    return true;
                }
            }
        };

        // The sorter carries the filter, so view row indexes differ from model indexes;
        // doSearchAction converts between them.
        TableRowSorter sorter = new TableRowSorter(tableModel);
        sorter.setRowFilter(filter);
        table.setRowSorter(sorter);

        tablePanel.add(table.getScroller(), BorderLayout.CENTER);
    }

    /**
     * Wraps the flat table's model with Group as the title column, so both views show the same
     * loaded rows. Each call makes a new instance and replaces the field, which is how updateQuery
     * keeps the grouped view in step with a reloaded model.
     */
    private GroupedTable getNewGroupedTable() {
        GroupedTableModel model = new PriceGroupedTableModel((AbstractTableModel) table.getModel(),
                "Group", new String[0]);
        groupedTable = new GroupedTable(model);
        NorvaVexAdminGuiUtils.getInstance().standardTableSetup(groupedTable);
        return groupedTable;
    }

    public boolean supportsRefresh() {
        return true;
    }

    public void doRefreshAction() {
        refresh();
    }

    public void refresh() {
        // Cleared for the whole rebuild so the combo and tree listeners set off by the reselects
        // below do nothing; a null tree means setup has not run and there is nothing to refresh.
        allowUpdate = false;
        if( treePanel == null ) {
            allowUpdate = true;
            return;
        }

        Object treeSel = treePanel.getTree().getSelectedObject();

        Object comboSel = profilesCombo.getSelectedItem();

        // A fresh model picks up profiles added or removed since the last load; the previous
        // selection is set back, and the tree is pointed at the resulting profile before its old
        // selection is restored.
        profilesCombo.setModel( new DefaultComboBoxModel( InventoryProfile.getAllProfiles() ) );
        profilesCombo.setSelectedItem( comboSel );
        treePanel.setMenuProfile(getCurrentMenuProfile());
        treePanel.getTree().setSelectedObject(treeSel);

        // The selected item and row are read from whichever table is active before the reload,
        // then reselected afterwards where the item still appears.
        Long selectedID = NorvaVexAdminGuiUtils.getInstance().getSelectedID(table, groupResults ? groupedTable : null);
        int selectedTableRow = NorvaVexAdminGuiUtils.getInstance().getSelectedTableRow(table, groupResults ? groupedTable : null);
        updateQuery(getCurrentMenuProfile(), getCurrentMenuGroup());
        NorvaVexAdminGuiUtils.getInstance().selectIfPossible(table, groupResults ? groupedTable : null, selectedID, selectedTableRow);

        allowUpdate = true;
    }

    /* Search functions */
    public boolean supportsSearch() {
        return true;
    }

    /**
     * Returns silently before setup. After a pick, the tree selection is cleared, the item's model
     * row is looked up by ID and mapped to a row of the visible table, and that row is then
     * selected and scrolled into view.
     */
    public void doSearchAction() {
        if( treePanel == null )
            return;
        InventoryItemSearchPanel searchPanel = new InventoryItemSearchPanel(getCurrentMenuProfile());
        Long id = SearchDialog.search(GuiApp.getAppComplex().getApplicationFrame().getFrame(), searchPanel, "Find Menu Item...");

        if( id != null ) {
            treePanel.getTree().setSelectedObject(null);

            int originalRow = table.getQueryTableModel().getRow(id), tableRow;
            JTable tableToUse;
            JScrollPane scrollerToUse;
            if( groupResults ) {
                tableRow = groupedTable.getGroupedTableModel().getGroupedRow(originalRow);
                groupedTable.setRowSelectionInterval(tableRow, tableRow);
                tableToUse = groupedTable;
                scrollerToUse = groupedTable.getScroller();
            } else {
                // In the flat table the item may be hidden by the GP filter; a negative row then
                // ends the search without selecting anything.
                tableRow = originalRow < 0 ? -1 : table.convertRowIndexToView(originalRow);
                if( tableRow < 0 )
                    return;
                table.setRowSelectionInterval(tableRow, tableRow);
                tableToUse = table;
                scrollerToUse = table.getScroller();
            }
            GuiUtils.scrollToTableRow(scrollerToUse, tableToUse, tableRow);
            tableToUse.revalidate();
            tableToUse.repaint();
        }
    }

    /**
     * Sends profile, group and grouping flag to the shared searcher and reloads the model from its
     * new query. Both scrollers are removed because either could be in the centre, and the grouped
     * table is rebuilt over the reloaded model. The totals row is rebuilt after the active table
     * is chosen, since it links to that table's column model.
     */
    public void updateQuery(InventoryProfile profile, InventoryGroup group) {
        searcher.getProfileFilter().setSearchValue(profile);
        searcher.getGroupFilter().setSearchValue(group);
        searcher.getGroupedFilter().setSearchValue(groupResults);
        query = searcher.getSelectQuery();
        tableModel.setQuery(query);
        table.updateModel();
        tablePanel.remove(table.getScroller());
        if( groupedTable != null )
            tablePanel.remove(groupedTable.getScroller());
        if( groupResults )
            tablePanel.add( getNewGroupedTable().getScroller(), BorderLayout.CENTER);
        else
            tablePanel.add( table.getScroller(), BorderLayout.CENTER);

        setupTotalsPanel();

        tablePanel.revalidate();
        tablePanel.repaint();
        totalsTable.repaint();
    }

    /**
     * In grouped mode the Group column serves as the title, so its entry is dropped to line the
     * totals up with the grouped table's columns. For example, eight totals with Group at index 2
     * become seven, skipping index 2. This needs the model to have a Group column whenever
     * grouping is on.
     */
    private Number[] getCorrectTotals( Number[] theNormalTotals ) {
        Number[] normalTotals = theNormalTotals;
        if( groupResults ) {
            int titleColumn = tableModel.findColumn("Group");
            Number[] newTotals = new Number[normalTotals.length - 1];
            for( int read = 0, write = 0; read < normalTotals.length; read++ )
                if( read != titleColumn )
                    newTotals[write++] = normalTotals[read];
            normalTotals = newTotals;
        }
        return normalTotals;
    }

    public JTable getActiveTable() {
        return groupResults ? groupedTable : table;
    }

    /**
     * Replaces the totals row each time because it is tied to the column model of the active
     * table, which changes when grouping is toggled.
     */
    private void setupTotalsPanel() {
        if( tablePanel != null && totalsTable != null )
            tablePanel.remove(totalsTable);

        totalsTable = new LinkedTotalTable(getActiveTable().getColumnModel());
        totalsTable.setName("Totals");
        tablePanel.add( totalsTable, BorderLayout.SOUTH );

        Number[] totals = tableModel.getTotals();
        totalsTable.setColumnValues(getCorrectTotals(totals));
    }

    public void doPrintAction() {
        // The title carries today's date; the subtitle lists the current profile and group, each
        // left out when null.
        DateDMY dmy = new DateDMY(System.currentTimeMillis());
        String title = "Item Gross Profit Report at " + dmy;
        InventoryProfile profile = getCurrentMenuProfile();
        InventoryGroup group = getCurrentMenuGroup();
        String profileString = profile != null ? " Profile: " + profile.getLabel() : "";
        String groupString = group != null ? " Group: " + group.getLabel() : "";
        Printing.printJTableReport(getActiveTable(), title, profileString + groupString,
                8, null);
    }

    private InventoryProfile getCurrentMenuProfile() {
        return (InventoryProfile) profilesCombo.getSelectedItem();
    }

    private InventoryGroup getCurrentMenuGroup() {
        // Tree selections that are not groups give null, which is passed on to the searcher's
        // group filter as is.
        Object obj = treePanel.getSelectedObject();
        return obj instanceof InventoryGroup ? (InventoryGroup) obj : null;
    }

    /**
     * Tree selection handler, ignored during refresh. After reloading for the chosen group it
     * selects the first row of the flat table when that table has rows.
     */
    void gotTreeObjectSelected(Object obj) {
        if( allowUpdate == true ) {
            InventoryGroup group = null;
            if( obj instanceof InventoryGroup )
                group = (InventoryGroup) obj;
            updateQuery(getCurrentMenuProfile(), group);
            if( table != null && table.getRowCount() > 0 )
                table.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Lazily creates one searcher per state; ItemGPCompositeState passes this same instance to the
     * report tab's provider, so both tabs see the filters that updateQuery sets.
     */
    ItemGPSearcher getSearcher() {
        if(searcher == null) {
            searcher = new ItemGPSearcher();
        }
        return searcher;
    }
}
