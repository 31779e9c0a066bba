/*
 * Shows a tree under a synthetic "All" root whose children are the subclass's root nodes, and
 * keeps the bound filter's collection value in step with the tree selection. Each selected node is
 * added to that collection together with all its descendants, and each deselected node is removed
 * with its descendants. Selecting the root clears both the filter value and the tree selection.
 * After every selection event the supplied screen is refreshed. refresh() reloads the root nodes
 * and makes the tree rebuild from the same root holder.
 */
package norvavex.components;

import au.com.ordermate.guicore.Refreshable;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.tree.ObjectTree;

import org.apache.commons.collections.iterators.IteratorEnumeration;

public abstract class TreeFilterPanel<T extends TreeNode> extends JPanel implements Refreshable
{
    private ISingleValueSearchFilter<Collection<T>> filter;
    private final ObjectTree tree;
    /**
     * Live list behind RootNodeHolder; the tree sees its contents as the children of "All", and
     * refresh() refills it.
     */
    private final EventList<T> rootNodes = new BasicEventList<T>();
    /**
     * Single synthetic root; nodeSelected and nodeDeselected recognise it by identity (==), not by
     * equals.
     */
    private TreeFilterPanel<T>.RootNodeHolder rootNode = new RootNodeHolder();
    private final DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
    private final Refreshable screenToRefresh;

    public TreeFilterPanel(Refreshable refreshable, ISingleValueSearchFilter<Collection<T>> filterToBind)
    {
        super(new BorderLayout());

        this.screenToRefresh = refreshable;
        this.filter = filterToBind;

        // getRootNodes is abstract and is called here, before any subclass field initialisers have
        // run, so an override can only rely on state that already exists at this point.
        rootNodes.addAll(getRootNodes());

        tree = createTree();
        tree.setRootVisible(true);
        // createTree builds the tree with its own placeholder model; it is replaced here by the
        // model rooted at the shared holder.
        tree.setModel(treeModel);
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e)
            {
                TreePath[] paths = e.getPaths();
                if(paths != null)
                {
                    // Paths are visited from last to first; each one added to the selection goes
                    // to nodeSelected and each one removed goes to nodeDeselected, so one event
                    // can both add and remove filter values.
                    for(int i = paths.length - 1; i >= 0; i--)
                    {
                        if(e.isAddedPath(paths[i]))
                            nodeSelected(paths[i]);
                        else
                            nodeDeselected(paths[i]);
                    }
                }
                // Runs once per selection event, even when the event carries no paths.
                TreeFilterPanel.this.screenToRefresh.refresh();
            }
        });

        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    protected abstract List<T> getRootNodes();

    /**
     * Overridable factory; the default gives leaves a group icon and branches a folder icon
     * whether open or closed.
     */
    protected ObjectTree createTree()
    {
        final ObjectTree toReturn = new ObjectTree(new DefaultTreeModel(new DefaultMutableTreeNode("")));
        NorvaVexAdminGuiUtils.getInstance().standardTreeSetup(toReturn);

        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        renderer.setLeafIcon(IconLoader.get("/ordermate/images/group_red.png"));
        renderer.setOpenIcon(IconLoader.get("/ordermate/images/red_folder.png"));
        renderer.setClosedIcon(IconLoader.get("/ordermate/images/red_folder.png"));
        toReturn.setCellRenderer(renderer);

        return toReturn;
    }

    private void nodeSelected(TreePath path)
    {
        // Selecting "All" sets the filter value to null and clears the selection instead of adding
        // anything.
        if(path.getLastPathComponent() == rootNode)
        {
            // Select none
            filter.setSearchValue(null);
            tree.setSelectionPath(null);
        }
        else
        {
            // The current value is copied into a new list, with null treated as empty, so the
            // filter is handed a fresh collection instead of its old one being changed in place.
            Collection<T> currentSelections = filter.getSearchValue();
            List<T> values = new ArrayList<T>();
            if(currentSelections != null)
                values.addAll(currentSelections);
            // Any node other than the holder is cast to T; the tree only contains the holder and
            // the T nodes it returns.
            addSelection((T) path.getLastPathComponent(), values);
            filter.setSearchValue(values);
        }
    }

    /**
     * Adds the node, then recurses into every child, skipping entries already present. Example:
     * with [B] selected, selecting A (children B, C) gives [B, A, C].
     */
    private void addSelection(T selection, Collection<T> addTo)
    {
        if(!addTo.contains(selection))
            addTo.add(selection);
        if(selection.getChildCount() > 0)
        {
            for(int i = 0; i < selection.getChildCount(); i++)
                addSelection((T) selection.getChildAt(i), addTo);
        }
    }

    private void nodeDeselected(TreePath path)
    {
        // Deselecting "All" leaves the filter untouched.
        if(path.getLastPathComponent() == rootNode)
        {
            return;
        }
        else
        {
            Collection<T> currentSelection = filter.getSearchValue();
            List<T> selections = new ArrayList<T>();
            if(currentSelection != null)
                selections.addAll(currentSelection);

            removeSelection((T) path.getLastPathComponent(), selections);
            filter.setSearchValue(selections);
        }
    }

    /**
     * Removes the node and its whole subtree. Children that were selected on their own are dropped
     * too: with [A, B, C], deselecting A (children B, C) leaves [].
     */
    private void removeSelection(T selection, Collection<T> removeFrom)
    {
        removeFrom.remove(selection);
        if(selection.getChildCount() > 0)
        {
            for(int i = 0; i < selection.getChildCount(); i++)
                removeSelection((T) selection.getChildAt(i), removeFrom);
        }
    }

    /**
     * Adapts rootNodes to TreeNode so the model can use the list directly; it has no parent and is
     * never a leaf, even when the list is empty.
     */
    class RootNodeHolder implements TreeNode
    {
        public String toString()
        {
            return "All";
        }

        public Enumeration children()
        {
            return new IteratorEnumeration(rootNodes.iterator());
        }

        public boolean getAllowsChildren()
        {
            return true;
        }

        public T getChildAt(int childIndex)
        {
            return rootNodes.get(childIndex);
        }

        public int getChildCount()
        {
            return rootNodes.size();
        }

        public int getIndex(TreeNode node)
        {
            // Returns -1 for a node that is not one of the root nodes.
            return rootNodes.indexOf(node);
        }

        public TreeNode getParent()
        {
            return null;
        }

        public boolean isLeaf()
        {
            return false;
        }
    }

    /**
     * Setting the root to the same holder still makes DefaultTreeModel announce a structure
     * change, so the tree re-reads the refreshed children.
     */
    public void refresh()
    {
        NorvaVexAdminGuiUtils.getInstance().refreshList(rootNodes, getRootNodes());

        tree.getModel().setRoot(rootNode);
    }

    public ObjectTree getTreeGuiComponent()
    {
        return tree;
    }
}
