package norvavex.adminkit.tree;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * A tree over a DefaultTreeModel that works in terms of the objects the nodes hold: a
 * DefaultMutableTreeNode stands for its user object, any other node for itself.
 */
public class ObjectTree extends JTree {

    /**
     * Emits the selected object (null when the selection is cleared).
     */
    public final Signal<Object, ?, ?, ?, ?> objectSelected = Signals.createSignal(Object.class, "selectedObj");

    public ObjectTree(DefaultTreeModel model) {
        super(model);
        addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                objectSelected.emit(getSelectedObject());
            }
        });
    }

    @Override
    public DefaultTreeModel getModel() {
        return (DefaultTreeModel) super.getModel();
    }

    public Object getSelectedObject() {
        TreePath path = getSelectionPath();
        return path == null ? null : getNodeObject(path.getLastPathComponent());
    }

    /**
     * Selects the node holding the object and scrolls to it; null clears the selection.
     *
     * @return false if the object is not in the tree
     */
    public boolean setSelectedObject(Object obj) {
        if (obj == null) {
            clearSelection();
            return true;
        }
        Object root = getModel().getRoot();
        TreeNode[] path = root instanceof TreeNode ? search((TreeNode) root, obj) : null;
        if (path != null) {
            TreePath treePath = new TreePath(path);
            setSelectionPath(treePath);
            scrollPathToVisible(treePath);
        }
        return path != null;
    }

    protected Object getNodeObject(Object node) {
        return node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : node;
    }

    /**
     * Depth-first search for the node holding obj.
     *
     * @return the path from the given node down to the found node, or null
     */
    protected TreeNode[] search(TreeNode node, Object obj) {
        Object held = getNodeObject(node);
        if (obj == node || (held != null && held.equals(obj))) {
            return pathTo(node);
        }
        Enumeration<? extends TreeNode> children = node.children();
        while (children != null && children.hasMoreElements()) {
            TreeNode[] found = search(children.nextElement(), obj);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private TreeNode[] pathTo(TreeNode node) {
        if (node instanceof DefaultMutableTreeNode) {
            return ((DefaultMutableTreeNode) node).getPath();
        }
        return getModel().getPathToRoot(node);
    }
}
