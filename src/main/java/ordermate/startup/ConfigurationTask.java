package ordermate.startup;

import au.com.ordermate.configuration.Config;
import au.com.ordermate.guicore.task.AbstractTask;

/**
 * Reads the configuration file and checks that it names the server; without it nothing else can
 * start.
 */
public class ConfigurationTask extends AbstractTask
{
    private final String configFile;

    public ConfigurationTask(String configFile)
    {
        this.configFile = configFile;
    }

    @Override
    public String getName()
    {
        return "Reading configuration";
    }

    @Override
    protected int getTotalSubTasks()
    {
        return 1;
    }

    @Override
    protected void performTask() throws OrderMateSetupException
    {
        try {
            Config.readConfigData(configFile);
        } catch (Exception ex) {
            throw new OrderMateSetupException(this, "Could not read the configuration file " + configFile,
                    new String[] { ex.getMessage(), "Check that " + configFile + " exists in the program directory and is readable." }, ex, true);
        }
        if (Config.getStringListValue("app_server").isEmpty()) {
            throw new OrderMateSetupException(this, "No server is configured",
                    new String[] { "Set app_server in " + configFile + " to the address of the server." }, true);
        }
        emitProgress();
    }
}
