package au.com.ordermate;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Logger;

/**
 * Logger used by the framework classes; the application assigns it the root logger at startup.
 */
public class OrderMateLog
{
    public static Logger LOG = (Logger) LogManager.getRootLogger();

    private OrderMateLog()
    {
    }
}
