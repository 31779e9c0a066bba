/*
 * Holds a single SMS send panel, built when the wrapper is created, and exposes an action that
 * opens the panel's send dialog.
 */
package norvavex.screens.messaging.sms;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

public class SmsSenderPanelWrapper {

    /**
     * Built during construction, so in debug mode the wrapper must also be created on the event
     * dispatch thread.
     */
    private final SmsSendPanel sendPanel = new SmsSendPanel(SwingUtilities.getWindowAncestor(GuiApp.getAppComplex().getApplicationFrame().getFrame()));

    public SmsSendPanel getSmsSendPanel() {
        return sendPanel;
    }

    private final BasicAction sendAction = new BasicAction("Send an SMS", IconLoader.get("/norvavex/images/pda_blue.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            getSmsSendPanel().openSendDialog();
        }
    };

    public BasicAction getSendAction(){
        return sendAction;
    }
}
