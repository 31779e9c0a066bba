package norvavex.components.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.AbstractBorder;

/**
 * Rounds a component's corners: the corners outside a rounded rectangle of the given arc are
 * painted in the surround colour. The gap is the border's inset on every side.
 */
public class RectangleRoundedBorder extends AbstractBorder {

    private final Color surroundColor;
    private final int gap;
    private final int arc;

    public RectangleRoundedBorder(Color surroundColor, int gap, int arc) {
        this.surroundColor = surroundColor;
        this.gap = gap;
        this.arc = arc;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            Area corners = new Area(new Rectangle2D.Double(x, y, width, height));
            corners.subtract(new Area(new RoundRectangle2D.Double(x, y, width, height, arc, arc)));
            g2.setColor(surroundColor);
            g2.fill(corners);
        } finally {
            g2.dispose();
        }
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(gap, gap, gap, gap);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(gap, gap, gap, gap);
        return insets;
    }
}
