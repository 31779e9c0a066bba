/*
 * Shows a tree with one node per application under a fixed root, in the map's key order, for
 * choosing which application's permissions to show. Selecting a non-root node emits
 * gotPermissionApp with that node's application. getCurrentApplication reads the same selection on
 * demand.
 */
package norvavex.adminkit.state.users.permission;

import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

import ordermate.database.users.OMApplication;
import ordermate.database.users.Permission;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class PermissionTreePanel extends JPanel implements TreeSelectionListener {

    private JTree permissionCategoriesTree;

    public final Signal gotPermissionApp = Signals.createSignal(OMApplication.class, "The application to display permissions for");

    public PermissionTreePanel(Map<OMApplication, Set<Permission>> applicationPermissions) {
        super(new BorderLayout());
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Permission Categories");
        for (Iterator i = applicationPermissions.keySet().iterator(); i.hasNext();) {
            OMApplication app = (OMApplication) i.next();
            root.add(new DefaultMutableTreeNode(app));
        }

        this.permissionCategoriesTree = new JTree(root);
        this.add(this.permissionCategoriesTree, BorderLayout.CENTER);
        this.permissionCategoriesTree.setName("Permission Categories");
        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        renderer.setLeafIcon(IconLoader.get("/ordermate/images/keys.png"));
        renderer.setOpenIcon(IconLoader.get("/ordermate/images/orange_folder.png"));
        this.permissionCategoriesTree.setCellRenderer(renderer);
        // Row 0 is the root, so row 1 is the first application. The selection is made before the
        // listener is attached, so it emits no signal.
        this.permissionCategoriesTree.setSelectionRow(1);
        this.permissionCategoriesTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        this.permissionCategoriesTree.addTreeSelectionListener(this);
    }

    public void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.permissionCategoriesTree.getLastSelectedPathComponent();
        // A cleared selection gives null, and the root holds a label rather than an application,
        // so neither case is emitted.
        if (node == null || node.isRoot()) {
            return;
        }
        gotPermissionApp.emit(node.getUserObject());
    }

    public OMApplication getCurrentApplication() {
        // Requires an application node to be selected: with nothing selected, node is null, and
        // with the root selected, the cast of its label fails.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.permissionCategoriesTree.getLastSelectedPathComponent();
        return (OMApplication) node.getUserObject();
    }
}
