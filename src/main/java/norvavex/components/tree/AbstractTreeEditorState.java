package norvavex.components.tree;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.components.AbstractObjectEditor;

import ordermate.OrderMate;
import ordermate.database.users.Permission;

/**
 * A screen that edits a tree of objects: the tree (from getRootNode) on the left, the editor of
 * the selected object on the right, a search panel above. New adds a child under the selected
 * node, Delete removes the selected node, Save saves the edited object and then the tree
 * (doSave from the root), Cancel and Refresh reload everything.
 *
 * @param <T> the type of the objects in the tree
 */
public abstract class AbstractTreeEditorState<T> extends BasicNorvaVexState {

    private JTree tree;
    private final DefaultTreeModel treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());
    private boolean initialised = false;
    private boolean refreshing = false;

    public AbstractTreeEditorState(String name, Permission permission, String description) {
        super(name, permission, description);
    }

    protected abstract AbstractObjectEditor getObjectEditor();

    protected abstract JPanel getSearchPanel();

    /**
     * @return a newly built tree of the objects to edit
     */
    protected abstract DefaultMutableTreeNode getRootNode();

    protected abstract javax.swing.tree.DefaultTreeCellRenderer getCellRenderer();

    /**
     * @return true if the object can be shown in the editor
     */
    protected abstract boolean isEditable(Object object);

    protected abstract void refreshSearchPanel();

    protected abstract void setSearchPanelEnabled(boolean enabled);

    /**
     * @return the class of the edited objects; New makes one with its no-argument constructor
     */
    protected abstract Class getDisplayingType();

    protected abstract boolean canDelete(DefaultMutableTreeNode node);

    /**
     * Saves the structure below the node.
     */
    protected abstract void doSave(DefaultMutableTreeNode node);

    protected abstract List<T> getChildren(T parent);

    /**
     * Adds a node for each object under the parent node, and their children below them.
     */
    protected void addChildren(DefaultMutableTreeNode parentNode, List<T> children) {
        for (T child : children) {
            DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);
            parentNode.add(childNode);
            addChildren(childNode, getChildren(child));
        }
    }

    @Override
    protected void init() {
        if (initialised) {
            return;
        }
        super.init();
        tree = new JTree(treeModel);
        tree.setName("editorTree");
        tree.setCellRenderer(getCellRenderer());
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                gotNodeSelected(getSelectedNode());
            }
        });
        getObjectEditor().objectEdited.connect(this, "gotObjectEdited");

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(getObjectEditor().getComponent()));
        split.setDividerLocation(250);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(getSearchPanel(), BorderLayout.NORTH);
        panel.add(split, BorderLayout.CENTER);
        setScreenPanel(panel);
        initialised = true;
    }

    @Override
    protected void onStart() {
        if (!initialised) {
            init();
        }
        refresh();
        super.onStart();
    }

    /**
     * Reloads the search panel and the tree, dropping unsaved changes.
     */
    @Override
    public void refresh() {
        if (refreshing || !initialised) {
            return;
        }
        refreshing = true;
        try {
            refreshSearchPanel();
            reloadTree();
            setChanged(false);
        } finally {
            refreshing = false;
        }
    }

    private void reloadTree() {
        Object selected = getSelectedObject();
        DefaultMutableTreeNode root = getRootNode();
        treeModel.setRoot(root);
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        DefaultMutableTreeNode toSelect = selected == null ? null : findNode(root, selected);
        tree.setSelectionPath(new TreePath((toSelect == null ? root : toSelect).getPath()));
    }

    private DefaultMutableTreeNode findNode(DefaultMutableTreeNode node, Object obj) {
        if (obj.equals(node.getUserObject())) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode found = findNode((DefaultMutableTreeNode) node.getChildAt(i), obj);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected DefaultMutableTreeNode getSelectedNode() {
        TreePath path = tree == null ? null : tree.getSelectionPath();
        return path == null ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
    }

    public Object getSelectedObject() {
        DefaultMutableTreeNode node = getSelectedNode();
        return node == null ? null : node.getUserObject();
    }

    @SuppressWarnings("unchecked")
    private void gotNodeSelected(DefaultMutableTreeNode node) {
        Object obj = node == null ? null : node.getUserObject();
        boolean editable = obj != null && isEditable(obj);
        getObjectEditor().setVisible(editable);
        if (editable) {
            getObjectEditor().setObject(obj);
        }
        toggleDefaultAction(getDeleteAction(), node != null && node.getParent() != null);
    }

    public void gotObjectEdited() {
        getObjectEditor().saveObject(); // the edit stays in its node when another node is selected
        setChanged(true);
        tree.repaint();
    }

    /**
     * While there are unsaved changes the search panel is locked and Save and Cancel are on.
     */
    private void setChanged(boolean changed) {
        setSearchPanelEnabled(!changed);
        toggleDefaultAction(getSaveAction(), changed);
        toggleDefaultAction(getCancelAction(), changed);
    }

    @Override
    public void doNewAction() {
        DefaultMutableTreeNode parent = getSelectedNode();
        if (parent == null) {
            parent = (DefaultMutableTreeNode) treeModel.getRoot();
        }
        Object created;
        try {
            created = getDisplayingType().newInstance();
        } catch (Exception e) {
            OrderMate.LOG.error("Cannot create a new " + getDisplayingType().getName(), e);
            return;
        }
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(created);
        treeModel.insertNodeInto(node, parent, parent.getChildCount());
        tree.setSelectionPath(new TreePath(node.getPath()));
        setChanged(true);
    }

    @Override
    public void doDeleteAction() {
        DefaultMutableTreeNode node = getSelectedNode();
        if (node == null || node.getParent() == null || !canDelete(node)) {
            return;
        }
        Object obj = node.getUserObject();
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
        treeModel.removeNodeFromParent(node);
        if (obj instanceof Saveable && (!(obj instanceof PersistentObject) || ((PersistentObject) obj).isPersistent())) {
            try {
                ((Saveable) obj).delete();
            } catch (RuntimeException e) {
                OrderMate.LOG.error("Could not delete " + obj, e);
                Dialogs.showErrorDialog("Delete Failed", "Could not delete " + obj + ": " + e.getMessage());
            }
        }
        tree.setSelectionPath(new TreePath(parent.getPath()));
    }

    @Override
    public void doSaveAction() {
        if (getObjectEditor().isVisible() && !getObjectEditor().isGuiValid()) {
            Dialogs.showErrorDialog("Cannot Save", "A field is empty or has not been set up correctly! \nEither correct it or cancel.");
            return;
        }
        try {
            if (getObjectEditor().isVisible() && getObjectEditor().getObject() != null) {
                getObjectEditor().saveObject();
            }
            DefaultMutableTreeNode invalid = findInvalid((DefaultMutableTreeNode) treeModel.getRoot());
            if (invalid != null) {
                tree.setSelectionPath(new TreePath(invalid.getPath()));
                gotNodeSelected(invalid);
                Dialogs.showErrorDialog("Cannot Save", "A field is empty or has not been set up correctly! \nEither correct it or cancel.");
                return;
            }
            doSave((DefaultMutableTreeNode) treeModel.getRoot());
        } catch (RuntimeException e) {
            OrderMate.LOG.error("Could not save " + getName(), e);
            Dialogs.showErrorDialog("Save Failed", "Could not save: " + e.getMessage());
            return;
        }
        refresh();
    }

    /** The first node whose object the editor, shown it, does not find valid; the editor is left showing another object. */
    @SuppressWarnings("unchecked")
    private DefaultMutableTreeNode findInvalid(DefaultMutableTreeNode node) {
        if (node.getUserObject() != null && isEditable(node.getUserObject())) {
            getObjectEditor().setObject(node.getUserObject());
            if (!getObjectEditor().isGuiValid()) {
                return node;
            }
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode found = findInvalid((DefaultMutableTreeNode) node.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void doCancelAction() {
        refresh();
    }

    @Override
    public boolean supportsRefresh() {
        return true;
    }

    @Override
    public boolean supportsNew() {
        return true;
    }

    @Override
    public boolean supportsDelete() {
        return true;
    }

    @Override
    public boolean supportsSave() {
        return true;
    }

    @Override
    public boolean supportsCancel() {
        return true;
    }
}
