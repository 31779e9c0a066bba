package ordermate.startup;

import au.com.ordermate.gui.adminkit.AdminGuiUtils;
import au.com.ordermate.guicore.task.AbstractTask;

/**
 * Installs the application's AdminGuiUtils as the shared instance.
 */
public abstract class ConfigureGuiUtilsTask extends AbstractTask
{
    public abstract AdminGuiUtils constructAdminGuiUtil();

    @Override
    public String getName()
    {
        return "Configuring GUI utilities";
    }

    @Override
    protected int getTotalSubTasks()
    {
        return 1;
    }

    @Override
    protected void performTask() throws Exception
    {
        AdminGuiUtils.setInstance(constructAdminGuiUtil());
        emitProgress();
    }
}
