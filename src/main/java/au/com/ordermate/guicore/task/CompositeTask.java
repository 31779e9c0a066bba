package au.com.ordermate.guicore.task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * Runs its tasks in order, skipping those that have already run, so that after a failure it can
 * be run again (possibly with the failed task removed) and carry on where it stopped. Progress is
 * cumulative over all tasks.
 */
public class CompositeTask extends AbstractTask
{
    public static final Signal<?, ?, ?, ?, ?> allTasksStarted = Signals.createSignal();

    private final String name;
    private final List<AbstractTask> tasks = new CopyOnWriteArrayList<AbstractTask>();
    private int base = 0;

    public CompositeTask(String name)
    {
        this.name = name;
    }

    @Override
    public String getName()
    {
        return name;
    }

    public void addTask(AbstractTask task)
    {
        tasks.add(task);
    }

    public void removeTask(AbstractTask task)
    {
        tasks.remove(task);
    }

    @Override
    public int getTotalSubTasks()
    {
        int total = 0;
        for (AbstractTask task : tasks) {
            total += task.getTotalSubTasks();
        }
        return total;
    }

    @Override
    protected void performTask() throws Exception
    {
        base = 0;
        for (AbstractTask task : tasks) {
            if (task.hasRun()) {
                base += task.getTotalSubTasks();
            }
        }
        progress.emit(base);
        for (int i = 0; i < tasks.size(); i++) {
            AbstractTask task = tasks.get(i);
            if (task.hasRun()) {
                continue;
            }
            task.taskStarted.connect(this, "childStarted");
            task.progress.connect(this, "childProgress");
            task.statusMessage.connect(this, "childStatus");
            try {
                if (i == tasks.size() - 1) {
                    allTasksStarted.emit();
                }
                task.runLocal();
            } finally {
                task.taskStarted.disconnect(this);
                task.progress.disconnect(this);
                task.statusMessage.disconnect(this);
            }
            base += task.getTotalSubTasks();
            progress.emit(base);
        }
    }

    private void childStarted(String taskName)
    {
        taskStarted.emit(taskName);
    }

    private void childProgress(Integer childProgress)
    {
        progress.emit(base + childProgress);
    }

    private void childStatus(String message)
    {
        statusMessage.emit(message);
    }
}
