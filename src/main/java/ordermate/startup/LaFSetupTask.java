package ordermate.startup;

import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.OrderMate;
import ordermate.gui.themes.OrderMateTheme;

/**
 * Installs the look and feel: Metal with the OrderMate theme, or the system look and feel.
 */
public class LaFSetupTask extends AbstractTask
{
    private final boolean useCustomTheme;

    public LaFSetupTask(boolean useCustomTheme)
    {
        this.useCustomTheme = useCustomTheme;
    }

    @Override
    public String getName()
    {
        return "Setting up look and feel";
    }

    @Override
    protected int getTotalSubTasks()
    {
        return 1;
    }

    @Override
    protected void performTask() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    if (useCustomTheme) {
                        MetalLookAndFeel.setCurrentTheme(new OrderMateTheme());
                        UIManager.setLookAndFeel(new MetalLookAndFeel());
                    }
                    else {
                        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                    }
                } catch (Exception ex) {
                    OrderMate.LOG.warn("Could not install the look and feel, using the default", ex);
                }
                ToolTipManager.sharedInstance().setDismissDelay(15000);
            }
        });
        emitProgress();
    }
}
