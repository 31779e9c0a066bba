/*
 * Adds a right-click menu and drag-to-reparent behaviour to a StockGroupTree, and persists each
 * change through StockGroup. The constructor registers one InnerMouseListener for both mouse and
 * motion events, so press, drag and release share its drag state. It also registers one
 * MenuListener for all three menu items. Menu actions read the current selection and route it to
 * create, rename or delete, and a completed valid drag routes to move. Create, rename and move
 * save the group, call tree.refresh(), then reselect the group; a completed delete refreshes and
 * selects the former parent.
 */
package norvavex.adminkit.tree.stockgroup;

import au.com.ordermate.persistence.PersistenceManager;

import java.awt.AWTError;
import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.event.MouseInputAdapter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import norvavex.screens.setup.stock.items.StockItemGuiHelper;

import ordermate.OrderMate;
import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.stock.StockGroup;

/**
 * I provide support for stock group crud functionality.
 */
public class StockGroupTreeCrudSupport
{

    /**
     * The drag cursors are read from the toolkit's desktop properties once, at class load; in a
     * headless environment they are null.
     */
    private static final Cursor MOVE_CURSOR = loadCursor("DnD.Cursor.MoveDrop");
    private static final Cursor NO_MOVE_CURSOR = loadCursor("DnD.Cursor.MoveNoDrop");
    private static final Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

    private JPopupMenu editStockGroupMenu;
    private JMenuItem newItem;
    private JMenuItem editItem;
    private JMenuItem deleteItem;

    private StockGroupTree tree;

    /**
     * Looks up a named desktop property and casts it to Cursor. An AWTError is logged and rethrown
     * as IllegalStateException, which during static initialisation surfaces as
     * ExceptionInInitializerError.
     */
    private static Cursor loadCursor(String name)
    {
        if(GraphicsEnvironment.isHeadless()) return null;

        try
        {
            return (Cursor)Toolkit.getDefaultToolkit().getDesktopProperty(name);
        }
        catch(AWTError e)
        {
            OrderMate.LOG.error("failed to load system cursor: " + name + " : " + e.getMessage(), e);
            throw new IllegalStateException("failed to load system cursor: " + name + " : " + e.getMessage(), e);
        }
    }

    public StockGroupTreeCrudSupport(StockGroupTree tree)
    {
        this.tree = tree;
        // One instance serves as both the mouse listener and the motion listener, so the
        // draggedGroup set in mouseDragged is the same one mouseReleased reads.
        final InnerMouseListener ml = new InnerMouseListener();
        tree.addMouseListenerToTree(ml);
        tree.addMouseMotionListenerToTree(ml);

        editStockGroupMenu = new JPopupMenu();
        newItem = new JMenuItem("New...");
        editItem = new JMenuItem("Rename...");
        deleteItem = new JMenuItem("Delete");

        // A single listener handles all three items and tells them apart by event source identity.
        final MenuListener menuListener = new MenuListener();
        newItem.addActionListener(menuListener);
        editItem.addActionListener(menuListener);
        deleteItem.addActionListener(menuListener);

        editStockGroupMenu.add(newItem);
        editStockGroupMenu.add(editItem);
        editStockGroupMenu.add(deleteItem);
    }

    /**
     * parentGroup is null when the selection is not a StockGroup, and in that case the new group
     * is saved without a parent.
     */
    private void createStockGroup(StockGroup parentGroup)
    {
        // Show an input dialog. Get the string that the user enters.
        String newStockGroupName = JOptionPane.showInputDialog(tree.getTreeGuiComponent(),
            "Enter new stock group name:", "New Stock Group",
            JOptionPane.QUESTION_MESSAGE);

        // If the user hit Cancel, then don't create a stock group.
        // Otherwise, add a new stock group.
        if(newStockGroupName != null)
        {
            StockGroup newGroup = new StockGroup();
            if(parentGroup != null)
            {
                newGroup.setParentGroup(parentGroup);
            }
            newGroup.setLabel(newStockGroupName);
            // Saving before tree.refresh() lets the reload include the new group before
            // setSelectedObject looks for it.
            newGroup.save();

            // Update the UI by refreshing the tree.
            tree.refresh();
            // Force selection of the new stock group.
            tree.setSelectedObject(newGroup);
        }
    }

    /**
     * Prefills the dialog with group.getName() but stores the answer through setLabel. A null
     * group is not expected here, because checkIsRoot disables Rename unless a StockGroup is
     * selected.
     */
    private void renameStockGroup(StockGroup group)
    {
        // Show an input dialog. Get the string that the user enters.
        String newStockGroupName = JOptionPane.showInputDialog(tree.getTreeGuiComponent(),
            "Enter new name:", group.getName());

        // If the user hit Cancel, then don't rename. Otherwise, do a rename.
        if(newStockGroupName != null)
        {
            group.setLabel(newStockGroupName);
            group.save();
            // Update the UI by refreshing the tree.
            tree.refresh();
            // Force selection of the edited stock group.
            tree.setSelectedObject(group);
        }
    }

    /**
     * Deletion runs in three stages: it refuses outright if any item still has stock on hand, then
     * tries to delete the group's items, and removes the group only if no items remain.
     */
    private void deleteStockGroup(StockGroup group)
    {
        // Example: two items with stock on hand produce "Cannot delete a group with stock on hand
        // for 2 item(s)." and nothing is changed.
        if(group.getItemsWithStockOnHand().size() > 0)
        {
            JOptionPane.showMessageDialog(tree.getTreeGuiComponent(),
                "Cannot delete a group with stock on hand for " + group.getItemsWithStockOnHand().size()
                + " item(s).");
            return;
        }

        // Both helper calls must return true. Only then is the query cache cleared and the group
        // saved and reacquired, so that the next getStockItems() reflects the deletions instead of
        // the earlier list.
        if(StockItemGuiHelper.allowDeleteItems(group.getStockItems()) && StockItemGuiHelper.deleteAllSafeStockItems(group.getStockItems()))
        {
            StockItemQueries.clearCache();
            group.save();
            group = PersistenceManager.reacquire(group);
        }

        // If any items remain, the group is kept and no message is shown.
        if(group.getStockItems().isEmpty())
        {
            // The parent path is read while the group's node is still selected, then used after
            // the delete and refresh to select and expand the former parent.
            TreePath parentPath = tree.getTreeGuiComponent().getSelectionPath().getParentPath();
            group.delete();
            tree.refresh();
            tree.getTreeGuiComponent().setSelectionPath(parentPath);
            tree.getTreeGuiComponent().expandPath(parentPath);
        }
    }

    private void moveStockGroup(StockGroup draggedGroup, StockGroup mouseOverGroup)
    {
        // mouseOverGroup is null after a drop on the root node, so in that case the group is saved
        // with a null parent.
        draggedGroup.setParentGroup(mouseOverGroup);
        draggedGroup.save();

        // Update the UI by refreshing the tree.
        tree.refresh();
        // Force selection of the dragged stock group.
        tree.setSelectedObject(draggedGroup);
    }

    public class MenuListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            final Object selectedObject = tree.getSelectedObject();
            // selectedGroup stays null when the root or nothing is selected; only New is enabled
            // then.
            StockGroup selectedGroup = null;
            if(selectedObject instanceof StockGroup)
            {
                selectedGroup = (StockGroup)selectedObject;
            }

            if(e.getSource() == newItem)
            {
                createStockGroup(selectedGroup);
            }
            else if(e.getSource() == editItem)
            {
                renameStockGroup(selectedGroup);
            }
            else if(e.getSource() == deleteItem)
            {
                deleteStockGroup(selectedGroup);
            }
        }
    }

    /**
     * Drag state works as follows: draggedGroup is fixed on the first drag event, mouseOverGroup
     * tracks the target on later events, and rootDragged ignores the whole gesture if it began on
     * the root. mouseReleased resets all three.
     */
    private class InnerMouseListener extends MouseInputAdapter
    {

        private StockGroup draggedGroup = null;
        private StockGroup mouseOverGroup = null;
        private boolean rootDragged = false;

        @Override
        public void mousePressed(final MouseEvent e)
        {
            // Called after selecting the clicked path, so it reflects the new selection;
            // mouseReleased calls it again as well.
            tree.getTreeGuiComponent().setSelectionPath(tree.getTreeGuiComponent().getPathForLocation(e.getX(), e.getY()));
            checkIsRoot();
            showPopupMenu(e);
        }

        @Override
        public void mouseReleased(final MouseEvent e)
        {
            // draggedGroup is null after a plain click, and also after a drag that began on the
            // root or on empty space, because getStockGroupForEvent returns null there. Those
            // cases fall back to popup handling.
            if(draggedGroup == null)
            {
                checkIsRoot();
                showPopupMenu(e);
            }
            else
            {
                if(isValidDrag(e))
                {
                    moveStockGroup(draggedGroup, mouseOverGroup);
                }
                draggedGroup = null;
            }
            // This reset runs on every release so the next gesture starts clean.
            rootDragged = false;
            tree.getTreeGuiComponent().setCursor(DEFAULT_CURSOR);
            mouseOverGroup = null;

        }

        @Override
        public void mouseDragged(final MouseEvent e)
        {
            final StockGroup groupAtXY = getStockGroupForEvent(e);
            if(!rootDragged)
            {
                // The first drag event fixes the dragged group, and the cursor shows at once
                // whether a move is possible.
                if(draggedGroup == null)
                {
                    mouseOverGroup = null;
                    draggedGroup = groupAtXY;
                    final Object nodeHere = getNodeForEvent(e);
                    if(nodeHere != null && (nodeHere instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode)nodeHere).isRoot()))
                    {
                        rootDragged = true;
                        tree.getTreeGuiComponent().setCursor(NO_MOVE_CURSOR);
                    }
                    else
                    {
                        tree.getTreeGuiComponent().setCursor(MOVE_CURSOR);
                    }
                }
                else
                {
                    // Later drag events only update the target and the cursor; nothing is saved
                    // until release.
                    mouseOverGroup = groupAtXY;
                    tree.getTreeGuiComponent().setCursor(isValidDrag(e) ? MOVE_CURSOR : NO_MOVE_CURSOR);
                }
            }
        }

        /**
         * A drop is valid on the root node, or on a group that is neither the dragged group nor
         * one whose isSubGroupOf(draggedGroup) is true. Any other TreeNode type is accepted, while
         * empty space (null) is rejected.
         */
        private boolean isValidDrag(final MouseEvent e)
        {
            final Object obj = getNodeForEvent(e);
            if(obj instanceof DefaultMutableTreeNode)
            {
                final DefaultMutableTreeNode node = (DefaultMutableTreeNode)obj;
                return (node != null && node.isRoot()) || (mouseOverGroup != null && !mouseOverGroup.equals(draggedGroup) && !mouseOverGroup.isSubGroupOf(draggedGroup));
            }
            else if(obj instanceof StockGroup)
            {
                final StockGroup node = (StockGroup)obj;
                return (node != null && isRoot(node)) || (mouseOverGroup != null && !mouseOverGroup.equals(draggedGroup) && !mouseOverGroup.isSubGroupOf(draggedGroup));
            }
            else if(obj instanceof TreeNode)
            {
                return true;
            }
            return false;
        }

        /**
         * Returns the last component of the path under the mouse, or null over empty space.
         */
        private TreeNode getNodeForEvent(final MouseEvent e)
        {
            final TreePath pathAtXY = tree.getTreeGuiComponent().getPathForLocation(e.getX(), e.getY());
            if(pathAtXY != null)
            {
                return (TreeNode)pathAtXY.getLastPathComponent();
            }
            return null;
        }

        /**
         * The root DefaultMutableTreeNode yields null; any other DefaultMutableTreeNode yields its
         * user object cast to StockGroup.
         */
        private StockGroup getStockGroupForEvent(final MouseEvent e)
        {
            final TreeNode obj = getNodeForEvent(e);
            if(obj == null)
            {
                return null;
            }
            if(obj instanceof DefaultMutableTreeNode)
            {
                final DefaultMutableTreeNode nodeAtXY = (DefaultMutableTreeNode)obj;
                if(nodeAtXY != null && !nodeAtXY.isRoot())
                {
                    return (StockGroup)nodeAtXY.getUserObject();
                }
            }
            else if(obj instanceof StockGroup)
            {
                return (StockGroup)obj;

            }
            return null;
        }

        /**
         * Rename and Delete need a selected group; with nothing or the root selected only New is enabled.
         */
        private boolean checkIsRoot()
        {
            final TreePath selPath = tree.getTreeGuiComponent().getSelectionPath();
            // Any selection whose object is not a StockGroup counts as root here, including the
            // root node itself.
            final boolean isRoot = selPath == null || !(tree.getSelectedObject() instanceof StockGroup);
            editItem.setEnabled(!isRoot);
            deleteItem.setEnabled(!isRoot);

            return isRoot;
        }

        private void showPopupMenu(final MouseEvent e)
        {
            // isPopupTrigger depends on the platform, so both press and release call this and the
            // menu opens on whichever one triggers it.
            if(e.isPopupTrigger())
            {
                editStockGroupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }

        /**
         * Returns true when the group is absent from the list returned by
         * StockGroup.getTopLevelStockGroups().
         */
        public boolean isRoot(final StockGroup node)
        {
            return !StockGroup.getTopLevelStockGroups().contains(node);
        }
    }

}
