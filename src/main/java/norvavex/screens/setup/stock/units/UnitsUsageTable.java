/*
 * Shows item units in a table with a popup menu that auto-links stock items to units and can also
 * set which stock area each terminal decrements an item from. A left double-click emits
 * objectChosen. Auto-linking saves the units and then emits itemsAdded through onItemsAdded.
 * addPopupMenuToTable works only through UnitsUsageTableInterface, so any table that implements it
 * can reuse the menu. When the stock-area option is on, a right-click first selects the row under
 * the pointer, so getCurrentUnit and the menu actions act on that row. Each stock-area submenu
 * fills in the first time it is opened, and picking an area saves the item at once.
 */
package norvavex.screens.setup.stock.units;

import au.com.ordermate.guicore.task.AbstractTask;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import norvavex.adminkit.dialogs.Dialogs;

import ordermate.database.hardware.Terminal;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.reports.ItemIngredients;
import ordermate.database.stock.StockArea;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * A table that provides a listing of items and ingredients
 */
public class UnitsUsageTable 
extends JTable 
implements UnitsUsageTableInterface
{
    /**
     * Emitted by onItemsAdded after the single-unit action links and saves a unit, or once at the
     * end of the bulk auto-link task.
     */
    public final Signal itemsAdded = Signals.createSignal();
    /**
     * Emitted on a left double-click; receivers can read getCurrentUnit, since the first click has
     * already selected the row.
     */
    public final Signal objectChosen = Signals.createSignal();
    
    /**
     * Created only by the constructor that takes a model; it stays null after the no-argument
     * constructor.
     */
    private JScrollPane scroller;
    
	public UnitsUsageTable()
	{
		// The cast picks the JTable(TableModel) constructor; no popup, renderer, scroller or
		// double-click listener is set up here.
		super((UnitsUsageTableModel)null);
	}
	
    public UnitsUsageTable(UnitsUsageTableModel model)
    {
        // Leaves out the "Decrement from" submenu.
        this(model, false);
    }
    
	public UnitsUsageTable(UnitsUsageTableModel model, boolean includeStockAreaDec)
	{
        super(model);
        
        addPopupMenuToTable(this, includeStockAreaDec);
        
        setDefaultRenderer(String.class, new StockLinkableQueryTableCellRenderer());
        
        scroller = new JScrollPane(this, 
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e)
            {
                // Needs a click count of exactly two, so a third quick click does not emit
                // objectChosen again.
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2)
                {
                    onObjectChosen();
                }
            }
        });
	}
	
    /**
     * Both auto-link items are always added, after the optional "Decrement from" submenu so that
     * it comes first. The popup is tied to the table only through TableRightClickListener, which
     * is registered only when includeStockAreaDec is true.
     */
    public static void addPopupMenuToTable(final UnitsUsageTableInterface tableInterface, boolean includeStockAreaDec)
    {
        final JTable table = tableInterface.getJTable();
        
        final JPopupMenu autoCreateStockMenu = new JPopupMenu();
        final JMenuItem autoCreateItem = new JMenuItem("Auto-link stock");
        final JMenuItem autoCreateAllItem = new JMenuItem("Auto-link all visible");
        
        if (includeStockAreaDec)
        {
            final JMenu decrementStockAreaItem = new JMenu("Decrement from");
            autoCreateStockMenu.add(decrementStockAreaItem);
                    
            // add mouse listener
            table.addMouseListener(new TableRightClickListener(tableInterface, autoCreateStockMenu, 
                    decrementStockAreaItem));
        }
        
        // One listener serves both items and tells them apart by comparing the event source with
        // the stored item references.
        InnerMenuListener menuListener = new InnerMenuListener(tableInterface, autoCreateItem, autoCreateAllItem);
        
        autoCreateItem.addActionListener(menuListener); 
        autoCreateAllItem.addActionListener(menuListener);
        
        autoCreateStockMenu.add(autoCreateItem);
        autoCreateStockMenu.add(autoCreateAllItem);
    }
    
    public JScrollPane getScroller()
    {
        return scroller;
    }
    
    public JTable getJTable()
    {
        return this;
    }
    
	public UnitsUsageTableModel getUnitsUsageModel()
	{
		// Assumes the model is a UnitsUsageTableModel; any other model type throws
		// ClassCastException here.
		return (UnitsUsageTableModel)getModel();
	}
    
    /**
     * Listener for the popup menu
     */
    private static class InnerMenuListener
    implements ActionListener
    {
        private JMenuItem autoCreateItem;
        private JMenuItem autoCreateAllItem;
        /**
         * Reached through the interface, so the same listener works for any table that implements
         * it.
         */
        private UnitsUsageTableInterface table;
        
        public InnerMenuListener(UnitsUsageTableInterface theTable, JMenuItem autoCreateMenuItem, 
                JMenuItem autoCreateAllMenuItem)
        {
            this.autoCreateItem = autoCreateMenuItem;
            this.autoCreateAllItem = autoCreateAllMenuItem;
            this.table = theTable;
        }
        
        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() == autoCreateItem)
            {
                InventoryItemUnit currentUnit = table.getCurrentUnit();
                // Short-circuit order matters: a link is tried only for a selected unit that does
                // not already use stock. A null link result means nothing was linked, so nothing
                // is saved and no signal is sent.
                if (currentUnit != null && !currentUnit.isStockUsed() &&
                        currentUnit.linkStockItemForUnit() != null)
                {
                    currentUnit.saveChild();
                    table.onItemsAdded();
                }
            }
            else if (e.getSource() == autoCreateAllItem)
            {
                // The progress dialog runs AutoCreateTask, which reports one step per unit it
                // links.
                Dialogs.showProgressDialog(new AutoCreateTask());
            }
        }
        
        private class AutoCreateTask
        extends AbstractTask
        {
            /**
             * Captured when the task is built, that is, when the menu item is clicked. It is null
             * if the model has no data, and both performTask and getTotalSubTasks treat that as
             * zero units.
             */
            List objects = table.getCurrentlyVisibleUnits();
            
            public String getName()
            {
                return "Auto-creating stock items...";
            }
            
            public void performTask()
            throws Exception
            {
                InventoryItemUnit unit;
                
                for (int i = 0; objects != null && i < objects.size(); i++)
                {
                    unit = (InventoryItemUnit)objects.get(i);
                
                    // Units that already use stock are skipped without emitting progress, so
                    // progress can stop below getTotalSubTasks. Here the link result is not
                    // checked and the unit is saved anyway.
                    if (!unit.isStockUsed())
                    {
                        unit.linkStockItemForUnit();
                        unit.saveChild();
                        emitProgress();
                    }
                }
                
                // Sent once after the loop, even if no unit was changed.
                table.onItemsAdded();
            }
            
            public int getTotalSubTasks()
            {
                return objects == null ? 0 : objects.size();
            }
        }
    }
    
    public void onItemsAdded()
    {
        itemsAdded.emit();
    }
    
    public void onObjectChosen()
    {
        objectChosen.emit();
    }
    
    public boolean isRowCostConfigured(int row)
    {
        return getUnitsUsageModel().isRowCostConfigured(row);
    }
    
    public boolean isRowProfitable(int row)
    {
        return getUnitsUsageModel().isRowProfitable(row);
    }
    
    public InventoryItemUnit getCurrentUnit()
    {
        // A value of -1 means no row is selected, and the method returns null.
        if (getSelectedRow() != -1)
        {
            return getUnitsUsageModel().getItemIngredientUnitForRow(getSelectedRow());
        }
        
        return null;
    }
    
    /**
     * Returns the unit of every row in the model's data, not only the rows scrolled into view, in
     * model order. For example, three report rows give three units. It returns null when the model
     * holds no data.
     */
    public List getCurrentlyVisibleUnits()
    {
        List retVal = new ArrayList();
        
        List itemIngredients = getUnitsUsageModel().getData();
        
        if (itemIngredients == null)
        {
            return null;
        }
        
        Iterator it = itemIngredients.iterator();
        ItemIngredients currentItem;
        
        while (it.hasNext())
        {
            currentItem = (ItemIngredients)it.next();
            
            retVal.add(currentItem.getInventoryItemUnit());
        }
        
        return retVal;
    }
    
    private static class TableRightClickListener
    extends MouseAdapter
    {
        private JPopupMenu menu;
        private JMenu decrementStockAreaMenu;
        private UnitsUsageTableInterface tableInterface;
        
        TableRightClickListener(UnitsUsageTableInterface theTable, JPopupMenu theMenu, 
                JMenu decrementStockAreaMenuItem)
        {
            this.menu = theMenu;
            this.decrementStockAreaMenu = decrementStockAreaMenuItem;
            this.tableInterface = theTable;
        }
        
        private void onRightClick(MouseEvent e)
        {
            // rowAtPoint gives -1 below the last row; the range check then leaves the current
            // selection unchanged.
            int row = tableInterface.getJTable().rowAtPoint(new Point(e.getX(), e.getY()));
            if (row >= 0 && row < tableInterface.getJTable().getRowCount())
            {
                // Selecting first means getCurrentUnit, both here and in the menu actions, refers
                // to the clicked row.
                tableInterface.getJTable().setRowSelectionInterval(row, row);
            }
            
            // The popup trigger comes on press on some platforms and on release on others, so both
            // mouse handlers call this method.
            if (e.isPopupTrigger())
            {   
                // With no row selected, the "Decrement from" submenu is hidden, but both auto-link
                // items are still shown.
                if (tableInterface.getCurrentUnit() != null)
                {
                    decrementStockAreaMenu.setVisible(true);
                    buildDecrementStockAreaMenu();
                }
                else
                {
                    decrementStockAreaMenu.setVisible(false);
                }
                
                menu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
        
        private void buildDecrementStockAreaMenu()
        {
            // Rebuilt on every popup so the submenus belong to the current unit and the current
            // terminal list.
            decrementStockAreaMenu.removeAll();
            
            List<Terminal> allTerminals = Terminal.getAllTerminalsExceptServer();
            InventoryItemUnit currentUnit = tableInterface.getCurrentUnit();
            
            // The "(All)" entry passes a null terminal, which PopupMenuListener and
            // PopupMenuActionListener read as "every terminal except the server".
            JMenu menuItem = new JMenu("(All)");
            
            setupStockAreaPopupMenu(menuItem, null, currentUnit);
            
            decrementStockAreaMenu.add(menuItem);
            
            for (Terminal terminal : allTerminals)
            {
                menuItem = new JMenu(terminal.getName());
                
                setupStockAreaPopupMenu(menuItem, terminal, currentUnit);
                decrementStockAreaMenu.add(menuItem);
            }
        }
        
        public void mousePressed(MouseEvent e)
        {
            onRightClick(e);
        }
        
        public void mouseReleased(MouseEvent e)
        {
            onRightClick(e);
        }
        
        private void setupStockAreaPopupMenu(JMenu menu, Terminal terminal, InventoryItemUnit menuItem)
        {
            PopupMenuListener listener;
    
            listener = new PopupMenuListener(terminal, menuItem);
            
            // No area items are added here; PopupMenuListener adds them the first time this
            // submenu is selected.
            menu.addMenuListener(listener);
        }
    }
    
    private static class PopupMenuListener
    implements MenuListener
    {
        private Terminal terminal;
        private InventoryItemUnit menuItem;
        
        public PopupMenuListener(Terminal theTerminal, InventoryItemUnit group)
        {
            this.terminal = theTerminal;
            this.menuItem = group;
        }
        
        public void menuSelected(MenuEvent e)
        {
            JMenu menu = (JMenu)e.getSource();
            
            // Fills the submenu only once. The parent menu is rebuilt on each popup, so the item's
            // settings are read fresh on the first opening after each popup.
            if (menu.getItemCount() == 0)
            {
                List stockAreas = StockArea.getStockAreas();
                
                StockArea area;
                boolean areaTicked;
                List<StockArea> currentDecAreas = null;
                
                if (terminal != null)
                {
                    currentDecAreas = new ArrayList<StockArea>();
                    // For a single terminal, the area ticked is the one that terminal decrements
                    // from now; if that area is null, no box is ticked.
                    currentDecAreas.add(menuItem.getItem().getDecrementStockArea(terminal));
                }
                else
                {
                    // The set merges identical areas, so a size of 1 means every terminal
                    // decrements from the same area.
                    Set<StockArea> uniqueStockAreas = new HashSet<StockArea>();
                    
                    for (Terminal eachTerminal : Terminal.getAllTerminalsExceptServer())
                    {
                        uniqueStockAreas.add(menuItem.getItem().getDecrementStockArea(eachTerminal));
                    }
                    
                    // Also requires the item's decrement-stock entries to match the terminal
                    // count. For example, 3 terminals all on area A with 3 entries tick A. If one
                    // terminal uses area B, the set size is 2 and no box is ticked.
                    if (uniqueStockAreas.size() == 1 && 
                            Terminal.getAllTerminalsExceptServer().size() == 
                                menuItem.getItem().getDecrementStock().size())
                    {
                        currentDecAreas = new ArrayList<StockArea>();
                        currentDecAreas.add(uniqueStockAreas.iterator().next());
                    }
                }
                
                // Grouping the check items allows at most one of them to be ticked at a time.
                ButtonGroup group = new ButtonGroup();
                JCheckBoxMenuItem check;
                
                PopupMenuActionListener listener;
                
                for (int i = 0; i < stockAreas.size(); i++)
                {
                    area = (StockArea)stockAreas.get(i);
                    check = new JCheckBoxMenuItem(area.getLabel());
                    group.add(check);
                    menu.add(check);
                    
                    areaTicked = false;
                    
                    // When no current area is known, as in "(All)" with mixed areas, no box is
                    // preselected and every listener gets areaTicked false.
                    if (currentDecAreas != null)
                    {
                        areaTicked = currentDecAreas.contains(area);
                        
                        check.setSelected(areaTicked);
                    }
                    
                    // The tick state is fixed when the menu is built; the action listener decides
                    // what to do from that stored value.
                    listener = new PopupMenuActionListener(terminal, area, menuItem, areaTicked);
                    check.addActionListener(listener);
                }
            }
        }
        
        public void menuCanceled(MenuEvent e) {}
        public void menuDeselected(MenuEvent e) {}
    }
    
    private static class PopupMenuActionListener
    implements ActionListener
    {
        private Terminal terminal;
        
        private StockArea area;
        private InventoryItemUnit item;
        private boolean isTicked;
        
        public PopupMenuActionListener(Terminal theTerminal, StockArea stockArea, InventoryItemUnit itemUnit, 
                boolean isCheckTicked)
        {
            this.terminal = theTerminal;
            this.isTicked = isCheckTicked;
            this.area = stockArea;
            this.item = itemUnit;
        }
        
        public void actionPerformed(ActionEvent e)
        {
            if (terminal != null)
            {
                // Picking an area that was not ticked sets it for this terminal. Picking the one
                // that was already ticked clears the terminal's area by setting null.
                if (!isTicked)
                {
                    item.getItem().setDefaultDecrementStockArea(terminal, area);
                }
                else
                {
                    item.getItem().setDefaultDecrementStockArea(terminal, null);
                }
            }
            else
            {
                // The "(All)" path ignores isTicked and always assigns the area to every terminal.
                item.getItem().setDecrementStockAreaForAllTerminals(area);
            }
            
            // Each pick is saved at once, with no confirmation.
            item.getItem().save();
        }
    }
}
