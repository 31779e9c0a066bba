package au.com.ordermate;

import java.io.File;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.builder.api.AppenderComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;

/**
 * Sets up log4j with a console appender and a file appender named after the product.
 */
public class OMLogUtil
{
    private static final String PATTERN = "%d{yyyy-MM-dd HH:mm:ss} %-5level [%t] %c{1} - %msg%n";

    private OMLogUtil()
    {
    }

    /**
     * The log file is .&lt;product&gt;/logs/&lt;product&gt;.log under the user's home directory.
     */
    public static Logger createRootLogger(String productName)
    {
        File logDir = new File(System.getProperty("user.home"), "." + productName.toLowerCase() + File.separator + "logs");
        return createRootLogger(productName, new File(logDir, productName + ".log"));
    }

    /**
     * Logs to the console and to the given file (its directory is created if needed).
     */
    public static Logger createRootLogger(String productName, File logFile)
    {
        File logDir = logFile.getAbsoluteFile().getParentFile();
        if (logDir != null) {
            logDir.mkdirs();
        }

        ConfigurationBuilder<BuiltConfiguration> builder = ConfigurationBuilderFactory.newConfigurationBuilder();
        builder.setConfigurationName(productName);
        AppenderComponentBuilder console = builder.newAppender(productName + "Console", "Console")
                .addAttribute("target", "SYSTEM_OUT")
                .add(builder.newLayout("PatternLayout").addAttribute("pattern", PATTERN));
        builder.add(console);
        AppenderComponentBuilder file = builder.newAppender(productName + "File", "File")
                .addAttribute("fileName", logFile.getPath())
                .addAttribute("append", true)
                .add(builder.newLayout("PatternLayout").addAttribute("pattern", PATTERN));
        builder.add(file);
        builder.add(builder.newRootLogger(Level.INFO)
                .add(builder.newAppenderRef(productName + "Console"))
                .add(builder.newAppenderRef(productName + "File")));

        Configurator.reconfigure(builder.build());
        return (Logger) LogManager.getRootLogger();
    }
}
