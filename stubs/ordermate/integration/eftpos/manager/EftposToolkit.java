// Stand-in for the EFTPOS manager of the POS terminals: here it only carries the GUI handler the
// EFTPOS stand-ins use to tell the user that no terminal is connected.
package ordermate.integration.eftpos.manager;

import au.com.ordermate.gui.GuiHandler;

public class EftposToolkit {

    private final GuiHandler guiHandler;

    public EftposToolkit(GuiHandler guiHandler, Object eftposManager, Object listener) {
        this.guiHandler = guiHandler;
    }

    public GuiHandler getGuiHandler() {
        return guiHandler;
    }
}
