package au.com.ordermate.guicore.task;

import javax.swing.Icon;

/**
 * A task with a fixed name, number of steps (one by default) and icon.
 */
public abstract class DefaultTask extends AbstractTask
{
    private final String name;
    private final int totalSubTasks;
    private final Icon icon;

    protected DefaultTask(String name)
    {
        this(name, 1, null);
    }

    protected DefaultTask(String name, int totalSubTasks, Icon icon)
    {
        this.name = name;
        this.totalSubTasks = totalSubTasks;
        this.icon = icon;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public Icon getIcon()
    {
        return icon;
    }

    @Override
    protected int getTotalSubTasks()
    {
        return totalSubTasks;
    }
}
