package ordermate.action;

import au.com.ordermate.gui.GuiHandler;

import ordermate.OrderMate;

/**
 * Fires configured actions. In the background each action runs on its own thread; otherwise it
 * runs as a progress task of the GUI handler (which reports a failure). The outcome is shown when
 * the task asks for it.
 */
public class ActionManager
{
    private static volatile ActionManager instance;

    private final boolean runInBackground;
    private final GuiHandler guiHandler;

    private ActionManager(boolean runInBackground, GuiHandler guiHandler)
    {
        this.runInBackground = runInBackground;
        this.guiHandler = guiHandler;
    }

    public static synchronized void init(boolean runInBackground, GuiHandler guiHandler)
    {
        instance = new ActionManager(runInBackground, guiHandler);
    }

    /**
     * Null until init has been called.
     */
    public static ActionManager getInstance()
    {
        return instance;
    }

    public void gotAction(final ConfigActionTask task)
    {
        if (runInBackground) {
            Thread thread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    fire(task);
                }
            }, "Config action");
            thread.setDaemon(true);
            thread.start();
        }
        else {
            guiHandler.doProgressTask(task);
            if (task.hasRun()) {
                report(task, null);
            }
        }
    }

    private void fire(ConfigActionTask task)
    {
        try {
            task.runLocal();
            report(task, null);
        } catch (Exception ex) {
            OrderMate.LOG.warn("Action failed: " + task.getName(), ex);
            report(task, ex.getMessage());
        }
    }

    private void report(ConfigActionTask task, String failure)
    {
        if (task.isReportResult()) {
            guiHandler.displayOkDialog("Action", failure == null ? "The action was sent (answer " + task.getResponseCode() + ")." : failure);
        }
    }
}
