/*
 * Draws a fixed 65 by 65 label as a shaded disc with a white inner disc and a small image painted
 * near its centre.
 */
package norvavex.adminkit.state.welcome;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class CircularIcon extends JLabel {

    private ImageIcon imageIcon;
    private final static int COMPONENT_WIDTH = 65;
    private final static int COMPONENT_HEIGHT = 65;
    private final static int ICON_WIDTH = 16;
    private final static int ICON_HEIGHT = 16;
    private RadialGradientPaint radialGradientPaint;

    public CircularIcon(ImageIcon icon) {
        this.imageIcon = icon;
        setForeground(Color.BLACK);
        setAlignmentX(JComponent.LEFT_ALIGNMENT);
        setAlignmentY(JComponent.TOP_ALIGNMENT);
        setBorder(new EmptyBorder(0, 0, 0, 0));

    }

    /**
     * Preferred, minimum and maximum sizes are all the same, so layouts keep it at 65 by 65.
     */
    public Dimension getPreferredSize() {
        return new Dimension(COMPONENT_WIDTH, COMPONENT_HEIGHT);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int width = getWidth();
        int height = getHeight();
        int iconWidth = ICON_WIDTH;
        int iconHeight = ICON_HEIGHT;
        int imageXOffset = 5;
        int imageYOffset = 5;
        // The gradient runs from dark grey at the centre to near white at a radius of half the
        // width.
        radialGradientPaint = new RadialGradientPaint((width / 2), height / 2, (width / 2), new float[]{0f, 1f}, new Color[]{new Color(100, 100, 100), new Color(240, 240, 240)});

        // Components under 24 pixels high use a 3 pixel inset for the white disc in place of 5.
        if (height < 24) {
            iconWidth = ICON_WIDTH;
            iconHeight = ICON_HEIGHT;
            imageXOffset = 3;
            imageYOffset = 3;
        }

        // Both sides are reduced to the shorter one so the ovals are drawn as circles.
        if (width > height) {
            width = height;
        } else {
            height = width;
        }

        ((Graphics2D) g).setPaint(radialGradientPaint);
        g.fillOval(0, 0, width, height);

        g.setColor(Color.WHITE);
        // At 65 by 65 the white disc covers 5 to 65 on each axis, leaving a shaded rim only at the
        // top and left.
        g.fillOval(imageXOffset, imageYOffset, width - imageXOffset, height - imageYOffset);

        // At 65 by 65 the 16 pixel image goes at (65 - 16) / 2 + 3 = 27 on each axis.
        g.drawImage(imageIcon.getImage(), (width - iconWidth) / 2 + 3, (height - iconHeight) / 2 + 3, iconWidth, iconHeight, null);
    }
}
