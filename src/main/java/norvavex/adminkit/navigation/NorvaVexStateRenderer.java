/*
 * Renders blueprint tree nodes with one of three reused labels chosen by node depth, each showing
 * the blueprint's state title. Top-level nodes have no icon, second-level nodes get one indent
 * image and deeper nodes another. Because the same label objects are returned for many cells,
 * every call resets the text, colour and font before returning.
 */
package norvavex.adminkit.navigation;

import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.util.image.IconLoader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

class NorvaVexStateRenderer implements TreeCellRenderer {

	private JLabel	topLevel;
	private JLabel	midLevel;
	private JLabel	lowerLevel;
	private Color	HIGHLIGHT	= NorvaVexTheme.STATE_HIGHLIGHT;
	private Color	SELECTED	= new Color(233, 238, 234);
	private Color	COLOR_UNSELECTED=new Color(153, 169, 182);

	NorvaVexStateRenderer() {
		Dimension dim=new Dimension(300,30);
		topLevel = new JLabel();
		topLevel.setPreferredSize(dim);
		topLevel.setMinimumSize(dim);
		midLevel = new JLabel(IconLoader.get("/norvavex/images/indent.png"));
		midLevel.setHorizontalTextPosition(JLabel.RIGHT);
		midLevel.setHorizontalAlignment(JLabel.LEFT);
		midLevel.setPreferredSize(dim);
		midLevel.setMinimumSize(dim);
		midLevel.setIconTextGap(6);
		lowerLevel = new JLabel(IconLoader.get("/norvavex/images/indent2.png"));
		lowerLevel.setHorizontalTextPosition(JLabel.RIGHT);
		lowerLevel.setHorizontalAlignment(JLabel.LEFT);
		lowerLevel.setPreferredSize(dim);
		lowerLevel.setMinimumSize(dim);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		// Each node must be a DefaultMutableTreeNode whose user object is an
		// ApplicationStateBlueprint.
		ApplicationStateBlueprint blueprint = (ApplicationStateBlueprint) node.getUserObject();
		JLabel renderer=null;
		// The user object path includes the root, so length 2 is a child of the root and 3 a
		// grandchild; any other length, including the root itself, uses lowerLevel.
		if (node.getUserObjectPath().length == 2) {
			renderer = topLevel;
		} else if (node.getUserObjectPath().length == 3) {
			renderer = midLevel;
		} else {
			renderer = lowerLevel;
		}
		renderer.setText(blueprint.getStateTitle());
		// Only a selected leaf is drawn bold in the selected colour; a selected non-leaf node
		// falls through to the expanded or unselected colouring.
		if (selected && leaf) {
			renderer.setForeground(SELECTED);
			renderer.setFont(renderer.getFont().deriveFont(Font.BOLD));
		} else {
			renderer.setForeground(expanded ? HIGHLIGHT : COLOR_UNSELECTED);
			renderer.setFont(renderer.getFont().deriveFont(Font.PLAIN));
		}

		return renderer;
	}

}
