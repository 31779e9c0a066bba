package norvavex.screens;

import javax.swing.JMenu;

import norvavex.adminkit.navigation.NorvavexNavigation;
import norvavex.adminkit.state.ApplicationPanel;

import ordermate.signals.Signal;

/**
 * The NorvaVex main window: a File menu with Log Out and Exit, and access to the navigation panel.
 */
public class NorvaVexFrame extends DefaultApplicationFrame {

    public NorvaVexFrame(String productName, Signal logout, Signal exit) {
        super(productName);
        JMenu file = new JMenu("File");
        file.setName("fileMenu");
        file.add(new ApplicationPanel.LogoutAction(logout));
        file.addSeparator();
        file.add(new ApplicationPanel.ExitAction(exit));
        getMenuBar().add(file);
    }

    public NorvavexNavigation getNavigationPanel() {
        return getApplicationPanel() == null ? null : getApplicationPanel().getNavigation();
    }
}
