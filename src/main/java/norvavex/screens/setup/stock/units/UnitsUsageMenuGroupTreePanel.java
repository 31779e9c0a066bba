/*
 * Builds a tree of inventory groups whose right-click popup lets the user choose, per terminal or
 * for all terminals at once, which stock area each group's items decrement from, and set one
 * category for all its items. A mouse press or release on a group selects it and rebuilds the
 * "Decrement from" submenu with one lazily filled submenu per terminal plus "(All)". A submenu is
 * filled with stock-area checkboxes when it is first selected, ticked from the group's current
 * decrement areas. Ticking a box updates the group and saves it on a background thread.
 */
package norvavex.screens.setup.stock.units;

import au.com.ordermate.OrderMateLog;
import au.com.ordermate.application.ApplicationContext;
import au.com.ordermate.persistence.Executable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import norvavex.adminkit.MenuGroupTreePanel;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.dialogs.EditFieldDialog;
import norvavex.adminkit.fieldpanels.ObjectRefFieldPanel;
import norvavex.adminkit.templates.Templates;
import norvavex.adminkit.tree.DefaultObjectTree;
import norvavex.adminkit.types.ObjectRefFieldType;
import norvavex.screens.ObjectManagerI;

import ordermate.database.hardware.Terminal;
import ordermate.database.inventory.InventoryCategory;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.stock.DecrementStockArea;
import ordermate.database.stock.StockArea;

/**
 * Adds a right click menu to {@link MenuGroupTreePanel}
 */
public class UnitsUsageMenuGroupTreePanel extends MenuGroupTreePanel
{
    private JPopupMenu groupMenu;
    /**
     * Emptied and refilled on every popup trigger, so its per-terminal submenus always reflect the
     * current terminal list and the right-clicked group.
     */
    private JMenu decrementFromMenu;
    private JMenuItem categoryItem;

    /**
     * The application context must also implement ObjectManagerI, or the cast throws
     * ClassCastException before the menus exist.
     */
    public UnitsUsageMenuGroupTreePanel(InventoryProfile profile, ApplicationContext appContext)
    {
        super(((ObjectManagerI) appContext).getObjectManager(), profile);
        init();
    }

    private void init()
    {
        decrementFromMenu = new JMenu("Decrement from");
        decrementFromMenu.setBorderPainted(true);
        groupMenu = new JPopupMenu("Group Options");
        groupMenu.setName("groupOptions");
        groupMenu.setBorderPainted(true);
        categoryItem = new JMenuItem("Set category...");

        categoryItem.addActionListener(new SetCategoryActionListener());

        // Both press and release are handled because Swing reports the popup trigger on press on
        // some platforms and on release on others.
        getTree().addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                showPopupMenu(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                showPopupMenu(e);
            }
        });
    }

    /**
     * Preselects the first category found on the group's items and, on OK, applies the chosen
     * category to every item of the currently selected group.
     */
    private class SetCategoryActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            InventoryGroup group = getCurrentMenuGroup();

            List categories = group.getCategoriesForAllItems();
            InventoryCategory cat = null;
            // If no item has a category, the dialog opens with no value.
            if (!categories.isEmpty())
            {
                cat = (InventoryCategory) categories.get(0);
            }

            ObjectTemplate categoryTemp = Templates.MENU_CATEGORY;
            ObjectRefFieldPanel panel = new ObjectRefFieldPanel(getManager());
            ObjectRefFieldType fieldType = new ObjectRefFieldType(InventoryCategory.class, true, true, true, null);
            panel.setFieldType(fieldType);
            panel.setValue(cat);
            EditFieldDialog dialog = new EditFieldDialog(panel);
            dialog.setVisible(true);

            if (dialog.wasOKed())
            {
                InventoryCategory selectedCat = null;
                Object obj = panel.getValue();
                // Any value that is not an InventoryCategory, including no choice, is applied as
                // null.
                if (obj instanceof InventoryCategory)
                {
                    selectedCat = (InventoryCategory) obj;
                }
                group.setCategoryForAllItems(selectedCat);
                getManager().saveObject(selectedCat, categoryTemp);
            }
        }
    }

    /**
     * Returns null when nothing is selected or the selection is not an InventoryGroup.
     */
    public InventoryGroup getCurrentMenuGroup()
    {
        Object obj = getSelectedObject();
        if (obj instanceof InventoryGroup)
        {
            return (InventoryGroup) obj;
        }
        else
        {
            return null;
        }
    }

    private void showPopupMenu(final MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            DefaultObjectTree defaultTree = getTree();
            // The node under the cursor becomes the selection first, so the later selection checks
            // and the category action act on the right-clicked node.
            defaultTree.setSelectionPath(defaultTree.getPathForLocation(e.getX(), e.getY()));
            decrementFromMenu.removeAll();
            Object selObject = defaultTree.getSelectedObject();
            // Right-clicks on anything other than a group show no popup.
            if (!(selObject instanceof InventoryGroup))
            {
                return;
            }
            InventoryGroup group = (InventoryGroup) selObject;
            List allTerminals = Terminal.getAllTerminalsExceptServer();
            // The "(All)" entry passes a null terminal, which later selects the all-terminals
            // branches in both listeners.
            JMenu menuItem = new JMenu("(All)");
            setupStockAreaPopupMenu(menuItem, null, group);
            decrementFromMenu.add(menuItem);

            for (Iterator i = allTerminals.iterator(); i.hasNext();)
            {
                Terminal terminal = (Terminal) i.next();
                menuItem = new JMenu(terminal.getName());
                setupStockAreaPopupMenu(menuItem, terminal, group);
                decrementFromMenu.add(menuItem);
            }

            // Adding components already in the popup moves them rather than duplicating them, so
            // repeated right-clicks keep two entries.
            this.groupMenu.add(decrementFromMenu);
            this.groupMenu.add(categoryItem);
            groupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Captures whether its checkbox was ticked when the menu was built, so a click toggles
     * relative to that state.
     */
    private static class PopupMenuActionListener implements ActionListener
    {

        private Terminal terminal;
        private StockArea area;
        private InventoryGroup group;
        private boolean isTicked;

        public PopupMenuActionListener(Terminal theTerminal, StockArea stockArea, InventoryGroup menuGroup,
                boolean isCheckTicked)
        {
            terminal = theTerminal;
            isTicked = isCheckTicked;
            area = stockArea;
            group = menuGroup;
        }

        public void actionPerformed(final ActionEvent e)
        {
            if (terminal != null)
            {
                // For one terminal, clicking an unticked area assigns it and clicking the ticked
                // area clears the terminal's area with null.
                if (!isTicked)
                {
                    group.setDecrementStockAreaForAllItems(terminal, area);
                }
                else
                {
                    group.setDecrementStockAreaForAllItems(terminal, null);
                }
            }
            else
            {
                // The "(All)" choice always assigns the area, even if it was already ticked.
                group.setDecrementStockAreaForAllItems(area);
            }
            // The save runs off the event thread, so the menu closes without waiting for
            // persistence.
            new Saver(group).save();
        }
    }

    /**
     * Wraps one group's save so it can run on its own thread and report the group's ID.
     */
    public static class Saver extends Executable<Long>
    {
        private final InventoryGroup saveable;

        public Saver(InventoryGroup newSaveable)
        {
            saveable = newSaveable;
        }

        /**
         * Logs before and after the save and returns the group's ID after saving.
         */
        public Long execute()
        {
            OrderMateLog.LOG.info("Started Saving :" + saveable + " with class " + saveable.getObjectType() + " in seperate thread.");
            saveable.save();
            OrderMateLog.LOG.info("Completed saving of :" + saveable + " in seperate thread.");
            return saveable.getID();
        }

        /**
         * The ID returned by execute is not used on this path.
         */
        public void save()
        {
            new Thread(this).start();
        }
    }

    private static class PopupMenuListener implements MenuListener
    {
        private Terminal terminal;
        private InventoryGroup menuGroup;

        public PopupMenuListener(Terminal theTerminal, InventoryGroup group)
        {
            terminal = theTerminal;
            menuGroup = group;
        }

        public void menuCanceled(MenuEvent e)
        { // do nada
        }

        public void menuDeselected(MenuEvent e)
        { // do nada
        }

        /**
         * Submenus are new on each popup, so this fill happens once per popup and submenu.
         */
        public void menuSelected(MenuEvent e)
        {
            JMenu menu = (JMenu) e.getSource();
            // The item-count check keeps reselecting the submenu in the same popup from adding the
            // checkboxes twice.
            if (menu.getItemCount() == 0)
            {
                List stockAreas = StockArea.getStockAreas();
                List currentDecAreas = null;

                if (terminal != null)
                {
                    List<DecrementStockArea> decAreas = menuGroup.getDecrementStockAreas();

                    // If several entries match the terminal, the last one wins and only that area
                    // is ticked.
                    for (DecrementStockArea nextDecArea : decAreas)
                    {
                        if (terminal.equals(nextDecArea.getTerminal()))
                        {
                            currentDecAreas = Collections.singletonList(nextDecArea.getStockArea());
                        }
                    }
                }
                else
                {
                    Set<StockArea> uniqueStockAreas = new HashSet<StockArea>();
                    for (DecrementStockArea eachDecStockArea : menuGroup.getDecrementStockAreas())
                    {
                        uniqueStockAreas.add(eachDecStockArea.getStockArea());
                    }

                    // An area is ticked under "(All)" only when all entries share one area and
                    // there is one entry per non-server terminal. Example: three terminals with
                    // three entries all on area A ticks A; if one entry points to B there are two
                    // unique areas and nothing is ticked.
                    if (uniqueStockAreas.size() == 1 && Terminal.getAllTerminalsExceptServer().size() == menuGroup.getDecrementStockAreas().size())
                    {
                        currentDecAreas = new ArrayList<StockArea>();
                        currentDecAreas.add(uniqueStockAreas.iterator().next());
                    }

                }
                // The ButtonGroup allows at most one ticked area per submenu.
                ButtonGroup group = new ButtonGroup();
                for (int i = 0; i < stockAreas.size(); i++)
                {
                    StockArea area = (StockArea) stockAreas.get(i);
                    JCheckBoxMenuItem check = new JCheckBoxMenuItem(area.getLabel());
                    group.add(check);
                    menu.add(check);
                    boolean areaTicked = false;
                    // With no current area (null list) every box stays unticked and clicks assign
                    // rather than clear.
                    if (currentDecAreas != null)
                    {
                        areaTicked = currentDecAreas.contains(area);
                        check.setSelected(areaTicked);
                    }
                    PopupMenuActionListener listener = new PopupMenuActionListener(terminal, area, menuGroup, areaTicked);
                    check.addActionListener(listener);
                }
            }
        }
    }

    /**
     * Defers building the stock-area checkboxes until the submenu is opened.
     */
    private void setupStockAreaPopupMenu(JMenu menu, Terminal terminal, InventoryGroup menuGroup)
    {
        PopupMenuListener listener = new PopupMenuListener(terminal, menuGroup);
        menu.addMenuListener(listener);
    }

}
