/*
 * Holds the shared colour constants for the navigation UI; the tree UI reads STATE_SELECTION_BG
 * for its top-level row bands, and the state renderer reads STATE_HIGHLIGHT for expanded labels.
 */
package norvavex.adminkit.navigation;

import java.awt.Color;

public class NorvaVexTheme {
	
	public static final Color	ROOT_BG				= new Color(12,16,27);
	public static final Color	STATE_SELECTION_BG	= new Color(24,32,45);
	public static final Color	STATE_SELECTION_LIGHT=new Color(35,47,64);
	public static final Color	STATE_LOWLIGHT		= new Color(240,240,240);
	public static final Color	STATE_HIGHLIGHT		= new Color(245,245,250);
	public static final Color	STATE_SPECIFIC_BUTTON=new Color(69,121,143);
	public static final Color	STATE_SPECIFIC_BUTTON_FOREGROUND= Color.WHITE;
	
	/**
	 * The back, search, refresh and print colours all share one darker shade of the state-specific
	 * button colour, computed once when the class loads.
	 */
	public static final Color 	BACK=NorvaVexTheme.STATE_SPECIFIC_BUTTON.darker();
	public static final Color 	SEARCH=NorvaVexTheme.STATE_SPECIFIC_BUTTON.darker();
	public static final Color 	REFRESH=NorvaVexTheme.STATE_SPECIFIC_BUTTON.darker();
	public static final Color 	PRINT=NorvaVexTheme.STATE_SPECIFIC_BUTTON.darker();

	/**
	 * Each named action has its own colour, given directly as RGB values.
	 */
	public static final Color 	NEW=new Color(109,109,243);
	public static final Color 	SAVE=new Color(0,180,0);
	public static final Color 	EDIT=new Color(120,120,0);
	public static final Color 	DELETE=new Color(180,0,0);
	public static final Color 	CANCEL=new Color(120,120,120);

	public static final Color 	SPLIT_BORDER_COLOR= new Color(220,220,220);
	
	
	
	

}
