/*
 * Indents list entries that are TreeNodes by their depth in the tree and gives each one a folder
 * icon when it has children or a group icon when it is a leaf. Values other than TreeNodes render
 * as the default label. A node with a parent is wrapped in a horizontal Box whose leading strut
 * grows by ten pixels per ancestor.
 */
package norvavex.components.renderers;

import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.tree.TreeNode;

/**
 * goal of renderer is to indent 'child node' objects i.e. objects which have
 * a parent.
 *
 */
public class TreeNodeListCellRenderer extends DefaultListCellRenderer {

    private static final int INDENT_DEPTH = 10;

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        DefaultListCellRenderer renderer = (DefaultListCellRenderer)super.getListCellRendererComponent(
                list, value, index, isSelected, cellHasFocus);

        // comp starts as the plain label and is only replaced by a wrapper for non-root nodes, so
        // roots keep the default renderer component.
        JComponent comp = renderer;

        if (value == null) {
            return renderer;
        }
        
        if (value instanceof TreeNode) {
            TreeNode group = (TreeNode) value;
            // The icon follows the current child count, so a group whose last child is removed
            // switches to the leaf icon on its next repaint.
            if(group.getChildCount() > 0) {
                renderer.setIcon(IconLoader.get("/ordermate/images/blue_folder.png"));
            } else {               
              renderer.setIcon(IconLoader.get("/ordermate/images/group_blue.png"));  
            }
  
            if(group.getParent() != null) {
                // indent this group by calculating how deep in the hierarchy it is, then
                // adding ('depth' * INDENT) units of width to the left of this component
                comp = new Box(BoxLayout.X_AXIS);
                int depth = calcDepth(group);
                comp.add(Box.createHorizontalStrut(INDENT_DEPTH * depth));
                comp.add(renderer, BorderLayout.CENTER);
            }
        }
        return comp;
    }

    /**
     * Walks parent links to the root and returns the number of steps: root 0, child 1, grandchild
     * 2; null throws IllegalArgumentException.
     */
    protected int calcDepth(TreeNode node) {
        if (node == null) {
            throw new IllegalArgumentException("Cannot calculate depth of null node");
        }
        int count = 0;
        while(node.getParent() != null) {
            count++;
            node = node.getParent();
        }
        return count;
    }
}
