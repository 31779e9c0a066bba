package ordermate.dbconnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;

import au.com.ordermate.configuration.Config;

/**
 * The MariaDB connection configured in NorvaVexConfig.ini (db_url, or db_host/db_port/db_name, db_user, db_password).
 * The system property norvavex.db.url (with norvavex.db.user, norvavex.db.password) takes precedence.
 */
public class JdbcDatabaseConnection extends AbstractDatabaseConnection
{
    public static final String URL_PROPERTY = "norvavex.db.url";

    @Override
    protected Connection openConnection() throws SQLException
    {
        return DriverManager.getConnection(getUrl(), getUser(), getPassword());
    }

    public static String getUrl()
    {
        String url = System.getProperty(URL_PROPERTY);
        if (url != null && !url.isEmpty())
        {
            return url;
        }
        url = Config.getStringValue("db_url", null);
        if (url != null)
        {
            return url;
        }
        String host = Config.getStringValue("db_host", null);
        if (host == null)
        {
            List<String> servers = Config.getStringListValue("app_server");
            host = servers.isEmpty() ? "localhost" : servers.get(0);
        }
        return "jdbc:mariadb://" + host + ":" + Config.getStringValue("db_port", "3306") + "/" + Config.getStringValue("db_name", "ordermate");
    }

    public static String getUser()
    {
        if (System.getProperty(URL_PROPERTY) != null)
        {
            return System.getProperty("norvavex.db.user", "root");
        }
        return Config.getStringValue("db_user", "ordermate");
    }

    public static String getPassword()
    {
        if (System.getProperty(URL_PROPERTY) != null)
        {
            return System.getProperty("norvavex.db.password", "");
        }
        return Config.getStringValue("db_password", "");
    }
}
