package ordermate.startup;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import au.com.ordermate.configuration.Config;
import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.OrderMate;

/**
 * In debug mode, logs every repaint of a Swing component requested off the event dispatch thread.
 */
public class EDTDebugThreadCheckTask extends AbstractTask
{
    @Override
    public String getName()
    {
        return "Checking debug settings";
    }

    @Override
    protected int getTotalSubTasks()
    {
        return 1;
    }

    @Override
    protected void performTask() throws Exception
    {
        if (Config.isDebuging()) {
            RepaintManager.setCurrentManager(new CheckingRepaintManager());
            OrderMate.LOG.info("Debug mode: checking for Swing calls off the event dispatch thread");
        }
        emitProgress();
    }

    private static class CheckingRepaintManager extends RepaintManager
    {
        @Override
        public synchronized void addInvalidComponent(JComponent component)
        {
            check(component);
            super.addInvalidComponent(component);
        }

        @Override
        public void addDirtyRegion(JComponent component, int x, int y, int w, int h)
        {
            check(component);
            super.addDirtyRegion(component, x, y, w, h);
        }

        private void check(JComponent component)
        {
            if (!SwingUtilities.isEventDispatchThread() && component.isShowing()) {
                OrderMate.LOG.warn("Swing component " + component.getClass().getName() + " changed off the event dispatch thread",
                        new IllegalStateException("EDT violation"));
            }
        }
    }
}
