package au.com.ordermate.gui;

import javax.swing.JPanel;

import au.com.ordermate.guicore.task.AbstractTask;

/**
 * The way non-GUI code asks the user something or shows progress.
 */
public interface GuiHandler
{
    boolean displayForcedChoiceDialog(String title, String message, String positiveOption, String negativeOption);

    void displayOkDialog(String title, String message);

    void displayBlockingDialog(JPanel mainComponent);

    void doProgressTask(AbstractTask task);
}
