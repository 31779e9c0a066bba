package au.com.ordermate.application;

import ordermate.database.DBConnectionInterface;

import org.apache.logging.log4j.core.Logger;

/**
 * Services shared by the screens: the database connection and the log.
 */
public interface ApplicationContext
{
    DBConnectionInterface getDatabaseConnection();

    Logger getLog();
}
