/*
 * Checks calcDepth on a three-node chain of root, subroot and leaf: each node's depth equals its
 * number of ancestors, giving 2, 1 and 0.
 */
package norvavex.components.renderers;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Assert;
import org.junit.Test;

public class TreeNodeListCellRendererTest {

    @Test
    public void testCalcDepth() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        DefaultMutableTreeNode subroot = new DefaultMutableTreeNode();
        DefaultMutableTreeNode leaf = new DefaultMutableTreeNode();
        
        root.add(subroot);
        subroot.add(leaf);
        
        TreeNodeListCellRenderer renderer = new TreeNodeListCellRenderer();

        Assert.assertEquals(2, renderer.calcDepth(leaf));
        Assert.assertEquals(1, renderer.calcDepth(subroot));
        Assert.assertEquals(0, renderer.calcDepth(root));
    }
}
