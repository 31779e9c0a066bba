package au.com.ordermate.util;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Sets the size of the Swing default fonts.
 */
public class FontManagerUtil
{
    private static Font currentFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

    private FontManagerUtil()
    {
    }

    /**
     * Every font in the UI defaults keeps its family and style and gets the given size. Call on
     * the event dispatch thread before components are created.
     */
    public static void setupFonts(int baseSize)
    {
        UIDefaults defaults = UIManager.getDefaults();
        List<Object> keys = new ArrayList<Object>(defaults.keySet());
        for (Object key : keys) {
            Object value = defaults.get(key);
            if (value instanceof Font) {
                Font font = (Font) value;
                UIManager.put(key, new FontUIResource(font.deriveFont((float) baseSize)));
            }
        }
        Font label = UIManager.getFont("Label.font");
        currentFont = label != null ? label : currentFont.deriveFont((float) baseSize);
    }

    /**
     * The default label font as last set up.
     */
    public static Font getCurrentFont()
    {
        return currentFont;
    }
}
