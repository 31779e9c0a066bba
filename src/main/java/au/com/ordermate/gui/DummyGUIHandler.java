package au.com.ordermate.gui;

import javax.swing.JPanel;

import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.OrderMate;

/**
 * A GuiHandler without a user interface: messages go to the log, choices are declined and tasks
 * run on the calling thread.
 */
public class DummyGUIHandler implements GuiHandler
{
    @Override
    public boolean displayForcedChoiceDialog(String title, String message, String positiveOption, String negativeOption)
    {
        OrderMate.LOG.info(title + ": " + message + " -> " + negativeOption);
        return false;
    }

    @Override
    public void displayOkDialog(String title, String message)
    {
        OrderMate.LOG.info(title + ": " + message);
    }

    @Override
    public void displayBlockingDialog(JPanel mainComponent)
    {
    }

    @Override
    public void doProgressTask(AbstractTask task)
    {
        try {
            task.runLocal();
        } catch (Exception ex) {
            OrderMate.LOG.error("Task " + task.getName() + " failed", ex);
        }
    }
}
