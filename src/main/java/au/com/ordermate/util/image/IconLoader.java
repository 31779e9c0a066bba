package au.com.ordermate.util.image;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.ImageIcon;

/**
 * Loads icons from the classpath and keeps them, so each image is read once. A missing image
 * gives a blank 1x1 icon.
 */
public class IconLoader {

    private static final Map<String, ImageIcon> CACHE = new ConcurrentHashMap<>();

    public static ImageIcon get(String resourcePath) {
        return CACHE.computeIfAbsent(resourcePath, path -> {
            URL url = IconLoader.class.getResource(path);
            return url == null ? new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)) : new ImageIcon(url);
        });
    }

    /**
     * The icon scaled by the factor and, unless tint is null, blended towards the tint colour by
     * tintAlpha (0 none, 1 full colour).
     */
    public static ImageIcon get(String resourcePath, float scale, Color tint, float tintAlpha) {
        ImageIcon base = get(resourcePath); // not inside computeIfAbsent: the map refuses a nested update
        return CACHE.computeIfAbsent(resourcePath + "|" + scale + "|" + tint + "|" + tintAlpha, key -> {
            Image image = base.getImage();
            if (scale != 1f) {
                int w = Math.max(1, Math.round(base.getIconWidth() * scale));
                int h = Math.max(1, Math.round(base.getIconHeight() * scale));
                image = new ImageHelper().fitImageTo(image, w, h);
            }
            if (tint != null) {
                image = new ImageHelper().tintImage(image, tint, tintAlpha);
            }
            return new ImageIcon(image);
        });
    }

    public static Image getImage(String resourcePath) {
        return get(resourcePath).getImage();
    }
}
