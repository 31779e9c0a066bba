package norvavex.adminkit.navigation;

import java.awt.Graphics;

import javax.swing.plaf.basic.BasicSplitPaneDivider;

/**
 * A split pane divider drawn as a flat bar in its background colour with a thin line in its
 * foreground colour down the middle.
 */
class FlatSplitPaneDivider extends BasicSplitPaneDivider {

    FlatSplitPaneDivider(FlatSplitUI ui) {
        super(ui);
        setBorder(null);
    }

    @Override
    public void paint(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(getForeground());
        g.fillRect(getWidth() / 2, 0, 1, getHeight());
        super.paint(g);
    }
}
