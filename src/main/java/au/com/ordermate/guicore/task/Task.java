package au.com.ordermate.guicore.task;

import javax.swing.Icon;

/**
 * A named unit of work that can be shown with an icon; run() performs it, logging a failure.
 */
public interface Task extends Runnable
{
    String getName();

    Icon getIcon();
}
