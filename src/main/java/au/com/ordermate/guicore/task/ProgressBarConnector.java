package au.com.ordermate.guicore.task;

import javax.swing.JProgressBar;

/**
 * Drives a progress bar from a task's progress signal.
 */
public class ProgressBarConnector
{
    private ProgressBarConnector()
    {
    }

    public static void connect(JProgressBar bar, Task task)
    {
        if (task instanceof AbstractTask) {
            AbstractTask abstractTask = (AbstractTask) task;
            bar.setMinimum(0);
            bar.setMaximum(Math.max(1, abstractTask.getTotalSubTasks()));
            bar.setValue(0);
            abstractTask.progress.connect(bar, "setValue");
        }
        else {
            bar.setIndeterminate(true);
        }
    }
}
