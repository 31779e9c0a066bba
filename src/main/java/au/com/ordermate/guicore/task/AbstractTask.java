package au.com.ordermate.guicore.task;

import javax.swing.Icon;

import ordermate.OrderMate;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * A unit of work that reports its progress through signals. runLocal runs it on the calling
 * thread: taskStarted, performTask (which calls emitProgress once per sub-task), then done.
 * Exceptions from performTask reach the caller, and the task then counts as not run.
 */
public abstract class AbstractTask implements Task
{
    public final Signal<Integer, ?, ?, ?, ?> progress = Signals.createSignal(Integer.class, "progress");
    public final Signal<String, ?, ?, ?, ?> taskStarted = Signals.createSignal(String.class, "taskName");
    public final Signal<String, ?, ?, ?, ?> statusMessage = Signals.createSignal(String.class, "message");
    public final Signal<?, ?, ?, ?, ?> done = Signals.createSignal();

    private volatile boolean hasRun = false;
    private boolean runOnce = true;
    private int completed = 0;

    protected AbstractTask()
    {
    }

    protected abstract void performTask() throws Exception;

    protected abstract int getTotalSubTasks();

    /**
     * The number of progress steps, as shown by a progress bar.
     */
    public int getProgressMaximum()
    {
        return getTotalSubTasks();
    }

    public boolean hasMoreThanOneTask()
    {
        return getTotalSubTasks() > 1;
    }

    @Override
    public String getName()
    {
        return getClass().getSimpleName();
    }

    @Override
    public Icon getIcon()
    {
        return null;
    }

    protected void emitProgress()
    {
        completed++;
        progress.emit(completed);
        statusMessage.emit(getName() + " (" + completed + " of " + Math.max(completed, getTotalSubTasks()) + ")");
    }

    /**
     * A run-once task (the default) does nothing when run again after it has run.
     */
    public void setRunOnce(boolean runOnce)
    {
        this.runOnce = runOnce;
    }

    public void runLocal() throws Exception
    {
        if (runOnce && hasRun) {
            return;
        }
        completed = 0;
        taskStarted.emit(getName());
        performTask();
        hasRun = true;
        done.emit();
    }

    /**
     * Runs the task on the calling thread; a failure is logged.
     */
    @Override
    public void run()
    {
        try {
            runLocal();
        } catch (Exception ex) {
            OrderMate.LOG.error("Task " + getName() + " failed", ex);
        }
    }

    public boolean hasRun()
    {
        return hasRun;
    }
}
