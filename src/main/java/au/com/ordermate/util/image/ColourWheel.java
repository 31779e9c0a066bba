package au.com.ordermate.util.image;

/**
 * Colour schemes for the terminal screens.
 */
public class ColourWheel
{
    public enum Palette
    {
        STANDARD,
        PASTEL,
        BRIGHT,
        DARK
    }
}
