package au.com.ordermate.guicore.task;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * A task whose work must run on the event dispatch thread.
 */
public abstract class AbstractGuiTask extends AbstractTask
{
    protected abstract void doGuiTask() throws Exception;

    @Override
    protected void performTask() throws Exception
    {
        if (SwingUtilities.isEventDispatchThread()) {
            doGuiTask();
            return;
        }
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    doGuiTask();
                } catch (Exception ex) {
                    failure[0] = ex;
                }
            }
        });
        if (failure[0] != null) {
            throw new InvocationTargetException(failure[0], failure[0].getMessage());
        }
    }
}
