/*
 * Helpers for the online menu sync indicator: a warning dialog with a link to the online ordering
 * platform, the sync icon and its tooltip. The tooltip reads the last menu import time from the
 * online integration config. It appends that time only when the lookup yields a non-empty string.
 */
package norvavex.screens.integration;

import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.HtmlUtils;
import au.com.ordermate.util.StringUtils;
import au.com.ordermate.util.image.IconLoader;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;

import javax.swing.ImageIcon;

import norvavex.adminkit.dialogs.Dialogs;

import ordermate.OrderMate;
import ordermate.database.integration.online.OnlineIntegrationConfig;

public class NorvaVexOnlineOrdersGuiUtils
{
	private static final String DEFAULT_TOOLTIP_ONLINE_MENU_SYNC_TEXT = "Online Menu Sync";
	public static final String ONLINE_MENU_SYNC_WARNING_DIALOG_TITLE = "Online Menu Sync is Required";
	private static final String ONLINE_MENU_SYNC_LINK_DISPLAY_TEXT = "Please click to synchronize online menu";
	private static final String ONLINE_MENU_SYNC_DETAILED_MSG = "You have changes which effect your online store that haven't been updated online yet! Please synchronise to see these changes take effect!";
	
    public static void warnForOnlineMenuSync()
    {
		// A malformed link address is only logged; no dialog is shown in that case.
		try 
		{
			Dialogs.showLinkDialog( ONLINE_MENU_SYNC_WARNING_DIALOG_TITLE, HtmlUtils.html(ONLINE_MENU_SYNC_DETAILED_MSG), 
					new URI("https://platform.hungryhungry.com"), ONLINE_MENU_SYNC_LINK_DISPLAY_TEXT);
		} 
		catch (URISyntaxException e) 
		{
			OrderMate.LOG.error("URISyntaxException while grabbing HungryHungry URI!", e);
		}
    }

    public static ImageIcon getOnlineMenuSyncIcon(boolean needsImport) 
	{
		// The animated image flags a pending import; otherwise the same static image as
		// getStandardOnlineMenuSyncIcon is used.
		ImageIcon icon = needsImport ? 
				IconLoader.get("/norvavex/images/hh_import_animated.gif") :
				IconLoader.get("/norvavex/images/hh_import.png");

		return icon;
	}

	public static ImageIcon getStandardOnlineMenuSyncIcon()
	{
		ImageIcon icon = IconLoader.get("/norvavex/images/hh_import.png");
		return icon;
	} 

    public static String getTooltipForOnlineMenuSyncIcon() 
    {
        StringBuilder sb = new StringBuilder(DEFAULT_TOOLTIP_ONLINE_MENU_SYNC_TEXT);

        String lastImport = getHHLastMenuImportTime();
        
        // Example: with a recorded import time the result is "Online Menu Sync. Last Menu
        // Imported: " followed by the formatted time; with none it is just "Online Menu Sync".
        if(!StringUtils.isEmpty(lastImport))
        {
            sb.append(". ").append("Last Menu Imported").append(": ").append(lastImport);
        }

        return sb.toString();
    }


    private static String getHHLastMenuImportTime()
    {
    	try
    	{
	        // Returns an empty string when the config is missing, has no import time, or any
	        // exception is thrown, so callers never receive null.
	        OnlineIntegrationConfig hungryHungryConfig = OnlineIntegrationConfig.getHungryHungryConfig();
	        Date lastMenuImportTime = hungryHungryConfig != null ? hungryHungryConfig.getLastMenuImportTime() : null;
	        return lastMenuImportTime != null ? DateTimeUtils.getDateTimeFormat().format(lastMenuImportTime) : "";
    	} catch (Exception e)
    	{
    		OrderMate.LOG.error("Unable to get Hungry Hungry last menu import time!", e);
    		return "";
    	}
    }
}
