package ordermate;

import org.apache.logging.log4j.core.Logger;

/**
 * Shared application logger and version of the framework.
 */
public class OrderMate
{
    public static final String VERSION = "4.2.0";

    public static Logger LOG = (Logger) org.apache.logging.log4j.LogManager.getRootLogger();

    private OrderMate()
    {
    }
}
