package au.com.ordermate.util.image;

import javax.swing.ImageIcon;

/**
 * Rescales icons.
 */
public class ImageResizeHelper
{
    public ImageIcon rescaleImageIcon(ImageIcon icon, double scale)
    {
        return rescaleImageIcon(icon, scale, java.awt.Image.SCALE_SMOOTH);
    }

    /**
     * @param hints a java.awt.Image.SCALE_* hint, for example SCALE_SMOOTH
     */
    public ImageIcon rescaleImageIcon(ImageIcon icon, double scale, int hints)
    {
        int w = Math.max(1, (int) Math.round(icon.getIconWidth() * scale));
        int h = Math.max(1, (int) Math.round(icon.getIconHeight() * scale));
        return new ImageIcon(icon.getImage().getScaledInstance(w, h, hints));
    }
}
