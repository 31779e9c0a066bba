package ordermate.startup.runtime;

import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.OrderMate;
import ordermate.startup.OrderMateSetupException;

/**
 * Logs the Java runtime and warns when it is older than the version the program is built for.
 */
public class NorvavexJavaRuntimeCheckTask extends AbstractTask
{
    static final int REQUIRED_FEATURE_VERSION = 17;

    private final String productName;

    public NorvavexJavaRuntimeCheckTask(String productName)
    {
        this.productName = productName;
    }

    @Override
    public String getName()
    {
        return "Checking Java runtime";
    }

    @Override
    protected int getTotalSubTasks()
    {
        return 1;
    }

    @Override
    protected void performTask() throws OrderMateSetupException
    {
        String version = System.getProperty("java.version");
        OrderMate.LOG.info(productName + " running on Java " + version + " (" + System.getProperty("java.vendor") + ") "
                + System.getProperty("os.name") + " " + System.getProperty("os.arch"));
        if (Runtime.version().feature() < REQUIRED_FEATURE_VERSION) {
            throw new OrderMateSetupException(this, productName + " needs Java " + REQUIRED_FEATURE_VERSION + " or newer, found " + version,
                    new String[] { "Install a newer Java runtime." }, false);
        }
        emitProgress();
    }
}
