/*
 * STAND-IN: logs the user out of a POS terminal through the POS server, which is not rebuilt
 * here. Starting it only tells the user that the server is not connected; nobody is logged out.
 */
package ordermate;

import au.com.ordermate.gui.GuiHandler;

public class LogoutLocalWM
{
    private final GuiHandler guiHandler;

    public LogoutLocalWM(GuiHandler guiHandler)
    {
        this.guiHandler = guiHandler;
    }

    public void start()
    {
        guiHandler.displayOkDialog("Logout User", "The POS server is not connected; no user was logged out.");
    }
}
