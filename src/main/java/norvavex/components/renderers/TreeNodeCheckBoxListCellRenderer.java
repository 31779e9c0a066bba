/*
 * Renders list entries through a checkbox cell renderer and indents any TreeNode value that has a
 * parent by its depth in the tree. Checking or unchecking a node applies to its whole subtree.
 * Rendering uses calcDepth to size a fixed-width strut per level. addSelectedElement and
 * removeSelectedElement recurse through children, so a group and all its descendants share one
 * state.
 */
package norvavex.components.renderers;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Enumeration;
import java.util.LinkedHashSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.tree.TreeNode;

public class TreeNodeCheckBoxListCellRenderer extends JCheckBoxCellRenderer {

    /**
     * Pixels of left indent per ancestor level.
     */
    private static final int INDENT_DEPTH = 10;

    public TreeNodeCheckBoxListCellRenderer(String newNoneText) {
        super(newNoneText);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        JComponent component = (JComponent) super.getListCellRendererComponent(
                list, value, index, isSelected, cellHasFocus);

        if (value == null) {
            return component;
        }
        
        // Values that are not TreeNodes, and root nodes, are returned exactly as the superclass
        // built them.
        if (value instanceof TreeNode) {
            TreeNode group = (TreeNode) value;
            if(group.getParent() != null) {
                // indent this group by calculating how deep in the hierarchy it is, then
                // adding ('depth' * INDENT) units of width to the left of this component
                JComponent superComponent = component;
                // The superclass component is wrapped in a horizontal Box with a strut in front;
                // for a node two levels below the root the strut is 10 * 2 = 20 pixels wide.
                component = new Box(BoxLayout.X_AXIS);
                int depth = calcDepth(group);
                component.add(Box.createHorizontalStrut(INDENT_DEPTH * depth));
                component.add(superComponent, BorderLayout.CENTER);
            }
        }
        
        return component;
    }

    /**
     * Counts the parent links from node up to its root, so a root gives 0 and its direct child 1;
     * a null node throws IllegalArgumentException.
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

    @Override
    protected void addSelectedElement(Object obj) {
        // Recursion calls this overridden method again, so grandchildren and deeper descendants
        // are added too, not only direct children.
        super.addSelectedElement(obj);

        if(obj instanceof TreeNode) {
            Enumeration children = ((TreeNode)obj).children();

            while(children.hasMoreElements()) {
                addSelectedElement(children.nextElement());
            }
        }
    }

    protected void removeSelectedElement(Object obj) {
        // The set is read, changed and handed back through setSelectedElements, then each child is
        // removed the same way, clearing the node's whole subtree.
        LinkedHashSet selectedElements = getSelectedElements();
        selectedElements.remove(obj);
        setSelectedElements(selectedElements);

        if(obj instanceof TreeNode) {
            Enumeration children = ((TreeNode)obj).children();

            while(children.hasMoreElements()) {
                removeSelectedElement(children.nextElement());
            }
        }
    }
}
