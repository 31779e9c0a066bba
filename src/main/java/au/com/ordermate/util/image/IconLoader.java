package au.com.ordermate.util.image;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.ImageIcon;

/**
 * Loads icons from the classpath and keeps them, so each image is read once.
 */
public class IconLoader {

    private static final Map<String, ImageIcon> CACHE = new ConcurrentHashMap<>();

    public static ImageIcon get(String resourcePath) {
        return CACHE.computeIfAbsent(resourcePath, path -> {
            URL url = IconLoader.class.getResource(path);
            return url == null ? new ImageIcon() : new ImageIcon(url);
        });
    }
}
