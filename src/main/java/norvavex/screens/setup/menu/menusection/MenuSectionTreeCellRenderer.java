package norvavex.screens.setup.menu.menusection;

import au.com.ordermate.application.GuiApp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.users.User;

/**
 * Renders the menu section tree: the profile at the root in bold, and sections the logged-in
 * user may not modify in grey.
 */
class MenuSectionTreeCellRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        Object obj = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
        setFont(tree.getFont().deriveFont(obj instanceof InventoryGroup ? Font.PLAIN : Font.BOLD));
        if (obj instanceof InventoryGroup && !sel) {
            User user = GuiApp.getAppComplex().getApplicationSecurity().getUser();
            if (user != null && !((InventoryGroup) obj).canModify(user.getPermissionGroup())) {
                setForeground(Color.GRAY);
            }
        }
        return this;
    }
}
