/*
 * Paints a tree with no connecting lines or standard expand handles. Each row is first filled with
 * a band colour chosen by depth, then the normal row content is painted over it. Non-leaf rows
 * then get an expand or collapse icon aligned to the right edge of the visible area. Both icons
 * are loaded once in the constructor and reused on every row paint.
 */
package norvavex.adminkit.navigation;

import au.com.ordermate.util.image.IconLoader;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

public class FlatTreeUI extends BasicTreeUI {

	private final ImageIcon	expandIcon;
	private final ImageIcon	expandedIcon;
	private static final int	PADDING_X	= -2;
	private static final int	PADDING_Y	=5;
	
	private Color baseColour = NorvaVexTheme.STATE_SELECTION_BG;
	private Color lowColour = new Color(19, 23, 34);

	public FlatTreeUI(){
		expandIcon = IconLoader.get("/norvavex/images/expand.png");
		expandedIcon = IconLoader.get("/norvavex/images/expanded.png");
	}
	
	/**
	 * Left empty, like the line-painting overrides below, so that the only expand marker is the
	 * icon drawn in paintRow.
	 */
	@Override
	protected void paintExpandControl(Graphics g, Rectangle clipBounds, Insets insets, Rectangle bounds, TreePath path, int row, boolean isExpanded, boolean hasBeenExpanded, boolean isLeaf) {
	}

	@Override
	protected void paintHorizontalLine(Graphics g, JComponent c, int y, int left, int right) {

	}
	
	@Override
	protected void paintDropLine(Graphics g) {

	}
	
	@Override
	protected void paintHorizontalPartOfLeg(Graphics g, Rectangle clipBounds, Insets insets, Rectangle bounds, TreePath path, int row, boolean isExpanded, boolean hasBeenExpanded,
			boolean isLeaf) {
	}
	
	@Override
	protected void paintVerticalPartOfLeg(Graphics g, Rectangle clipBounds, Insets insets, TreePath path) {
	}
	
	@Override
	protected void paintVerticalLine(Graphics g, JComponent c, int x, int top, int bottom) {
	}
	
	@Override
	protected void paintRow(Graphics g, Rectangle clipBounds, Insets insets, Rectangle bounds, TreePath path, int row, boolean isExpanded, boolean hasBeenExpanded, boolean isLeaf) {
		// A path of one node is the root and two is a top-level node, so longer paths are deeper
		// levels and get the darker band; a path of three nodes uses lowColour.
		if(path.getPathCount()>2){
			g.setColor(lowColour);
		}else{
			g.setColor(baseColour);
		}
		// The band spans the full clip width rather than the node bounds, so the colour reaches
		// both edges of the painted area.
		g.fillRect(clipBounds.x,bounds.y, clipBounds.width, bounds.height);
		super.paintRow(g, clipBounds, insets, bounds, path, row, isExpanded, hasBeenExpanded, isLeaf);
		Rectangle visible = tree.getVisibleRect();
		// No icon is drawn when the visible area is 100 pixels wide or less.
		if(!isLeaf && visible.width>100){
			ImageIcon toDraw = isExpanded ? expandedIcon : expandIcon;
			// Right-aligned: with a 200 pixel visible width and a 12 pixel icon, x = 200-12-4-2 = 182.
			int x = visible.x+visible.width-toDraw.getIconWidth()-4+PADDING_X;
			// y = row top + half the icon height + 5, so a 12-pixel icon in a row starting at 60
			// is drawn at 71.
			int y = bounds.y+(toDraw.getIconHeight()/2)+PADDING_Y;
			g.drawImage(toDraw.getImage(), x, y, null);
		}
	}
}
