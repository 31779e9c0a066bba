package au.com.ordermate.gui.adminkit;

import java.awt.Color;

/**
 * Colours of the login and welcome screens.
 */
public class ComponentColors
{
    public static final Color WHITE = Color.WHITE;
    public static final Color LIGHT_GRAY = new Color(0xD6, 0xD9, 0xDE);
    public static final Color UNDERLINE_BLUE = new Color(0x2E, 0x7D, 0xD1);
    public static final Color LOGIN_DARK_BLUE = new Color(0x14, 0x2B, 0x4A);
    public static final Color COLOR_RED_BG = new Color(0xC6, 0x28, 0x28);
    public static final Color ERROR_PANEL_BG_COLOR = new Color(0xFD, 0xEC, 0xEA);
    public static final Color TRANSPARENT_COLOR = new Color(0, 0, 0, 0);
    public static final Color WELCOME_GRADIENT_START = new Color(0x1F, 0x4E, 0x8C);
    public static final Color WELCOME_GRADIENT_END = new Color(0x3A, 0x8E, 0xD8);
    public static final Color DARK_GRADIENT_START = new Color(0x0E, 0x1C, 0x30);
    public static final Color DARK_GRADIENT_END = new Color(0x24, 0x45, 0x6E);
    public static final Color TOP_LABEL_PANEL_FOREGROUND = new Color(0x33, 0x33, 0x33);
    public static final Color MORE_LABEL_COLOR = new Color(0x2E, 0x7D, 0xD1);

    private ComponentColors()
    {
    }
}
