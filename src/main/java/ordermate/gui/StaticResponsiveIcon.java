package ordermate.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A label showing an image scaled to fit the label (keeping its proportions), placed by the
 * horizontal alignment (SwingConstants.LEFT, CENTER or RIGHT) and centred vertically.
 */
public class StaticResponsiveIcon extends JLabel
{
    private static final long serialVersionUID = 1L;

    private final ImageIcon image;

    public StaticResponsiveIcon(ImageIcon image, int horizontalAlignment)
    {
        super("", horizontalAlignment);
        this.image = image;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        int iw = image.getIconWidth();
        int ih = image.getIconHeight();
        Insets in = getInsets();
        int w = getWidth() - in.left - in.right;
        int h = getHeight() - in.top - in.bottom;
        if (iw <= 0 || ih <= 0 || w <= 0 || h <= 0) {
            return;
        }
        double scale = Math.min(w / (double) iw, h / (double) ih);
        int sw = (int) (iw * scale);
        int sh = (int) (ih * scale);
        int x = in.left;
        if (getHorizontalAlignment() == SwingConstants.RIGHT || getHorizontalAlignment() == SwingConstants.TRAILING) {
            x += w - sw;
        }
        else if (getHorizontalAlignment() == SwingConstants.CENTER) {
            x += (w - sw) / 2;
        }
        int y = in.top + (h - sh) / 2;
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(image.getImage(), x, y, sw, sh, this);
        g2.dispose();
    }
}
