/*
 * Tooltip painted as a flat highlight-coloured box with a small arrow on its left edge. The text
 * is shown through an inner centred label rather than the standard tooltip painting, and
 * setTipText keeps that label in step. The component is non-opaque so only the painted shapes are
 * drawn.
 */
package norvavex.adminkit.navigation;

import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

class PointyToolTip extends JToolTip {
    private JLabel label;

    public PointyToolTip() {
        setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        label = new JLabel();
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.CENTER);

        add(label);
        setOpaque(false);
        // The 15 px left inset clears the 10 px arrow area so the text sits inside the box.
        setBorder(new EmptyBorder(5, 15, 5, 5));
    }
    @Override
    public void setTipText(String tipText) {
        super.setTipText(tipText);
        label.setText(tipText);
    }
    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(NorvaVexTheme.STATE_HIGHLIGHT);
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g.fillRect(10, 0, getWidth(), getHeight());
        int half=getHeight()/2;
        // The arrow's tip is at x=0 and mid-height, and its 6 px base lies on the box's left edge
        // at x=10. For a height of 30, half is 15, giving points (0,15), (10,12) and (10,18).
        g.fillPolygon(new int[]{0, 10, 10}, new int[]{half, half - 3, half + 3}, 3);
    }
}
