package norvavex.adminkit.state;

/**
 * GuiConstants holds all gui constants
 */
public class GuiConstants {

    /**
     * Width of the logo to be used in the welcome screen.
     */
    public static final int WELCOME_SCREEN_LOGO_WIDTH = 200;

    /**
     * Height of the logo to be used in the welcome screen.
     */
    public static final int WELCOME_SCREEN_LOGO_HEIGHT = 56;
    
    /** Starting x point of the right split range polygon - top */
    public static final int RIGHT_POLYGON_TOP_STARTX = 91;
    
    /** Endinging x point of the right split range polygon */
    public static final int RIGHT_POLYGON_END_STARTX = 65;

}
