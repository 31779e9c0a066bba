package norvavex.screens;

import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.task.GUIStateI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.ApplicationPanel;

import ordermate.database.misc.StoreGroup;

/**
 * The main window: a content area that holds either the login screen or the application panel,
 * a status bar and a menu bar. Closing the window disposes it; the application exits on windowClosed.
 */
public class DefaultApplicationFrame implements ApplicationFrame {

    private static final String DEFAULT_STATUS = " ";

    private final String productName;
    private final JFrame frame;
    private final JMenuBar menuBar = new JMenuBar();
    private final JPanel content = new JPanel(new BorderLayout());
    private final JLabel statusBar = new JLabel(DEFAULT_STATUS);
    private ApplicationPanel applicationPanel;
    private ApplicationStateBlueprint state;

    public DefaultApplicationFrame(String productName) {
        this.productName = productName;
        frame = new JFrame(productName);
        frame.setName("applicationFrame");
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.setJMenuBar(menuBar);
        statusBar.setName("statusBar");
        statusBar.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(content, BorderLayout.CENTER);
        frame.getContentPane().add(statusBar, BorderLayout.SOUTH);
        frame.setSize(new Dimension(1280, 800));
        frame.setMinimumSize(new Dimension(1024, 700));
        frame.setLocationRelativeTo(null);
        Dialogs.setup(frame);
    }

    @Override
    public JFrame getFrame() {
        return frame;
    }

    @Override
    public JMenuBar getMenuBar() {
        return menuBar;
    }

    @Override
    public void setStatusBarText(String text) {
        setStatusBarText(text, Color.BLACK);
    }

    @Override
    public void setStatusBarText(String text, Color colour) {
        statusBar.setForeground(colour);
        statusBar.setText(text == null || text.isEmpty() ? DEFAULT_STATUS : text);
    }

    @Override
    public void resetStatusBarText() {
        setStatusBarText(DEFAULT_STATUS);
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public String getBusinessLocation() {
        return StoreGroup.getInstance().getStoreName();
    }

    @Override
    public ApplicationStateBlueprint getState() {
        return state;
    }

    /**
     * Shows the state of the blueprint in the application panel. A new state ends the one shown
     * before and is started; the same blueprint again only redisplays it (toolbar and refresh).
     */
    @Override
    public void setState(ApplicationStateBlueprint blueprint) {
        if (blueprint == null) {
            return;
        }
        GUIStateI next = getStructureState(blueprint);
        if (blueprint != state) {
            endCurrentState();
            // the frame names the new state only once it has started: tab changes made while a
            // composite starts its first tab are not yet a user's tab switch
            try {
                if (next != null) {
                    next.startState();
                }
            } finally {
                state = blueprint;
            }
        }
        if (next != null && applicationPanel != null) {
            showContent(applicationPanel);
            applicationPanel.showSelectedState(blueprint, false);
        }
    }

    /**
     * Ends the shown state and puts the given state's panel in the whole content area (used for login).
     */
    public void showFullState(ApplicationStateBlueprint blueprint, GUIStateI fullState) {
        endCurrentState();
        state = blueprint;
        fullState.startState();
        showContent(fullState.getScreenPanel());
    }

    private void endCurrentState() {
        if (state != null) {
            GUIStateI current = getStructureState(state);
            if (current != null) {
                current.endState();
            }
        }
    }

    private GUIStateI getStructureState(ApplicationStateBlueprint blueprint) {
        return GuiApp.getAppComplex().getApplicationStructure().getState(blueprint.getKey());
    }

    public void setApplicationPanel(ApplicationPanel panel) {
        applicationPanel = panel;
    }

    public ApplicationPanel getApplicationPanel() {
        return applicationPanel;
    }

    protected void showContent(JComponent component) {
        if (component.getParent() != content) {
            content.removeAll();
            content.add(component, BorderLayout.CENTER);
        }
        content.revalidate();
        content.repaint();
    }

    public void refreshFavourites() {
        if (applicationPanel != null) {
            applicationPanel.refreshFavourites();
        }
    }
}
