package au.com.ordermate.application;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

/**
 * The main window: its frame, status bar, menu bar and the state currently shown.
 */
public interface ApplicationFrame
{
    JFrame getFrame();

    void setStatusBarText(String text);

    void setStatusBarText(String text, Color color);

    void resetStatusBarText();

    JMenuBar getMenuBar();

    ApplicationStateBlueprint getState();

    void setState(ApplicationStateBlueprint state);

    String getProductName();

    String getBusinessLocation();
}
