package au.com.ordermate.persistence;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.dbconnection.AbstractDatabaseConnection;
import ordermate.dbconnection.JdbcDatabaseConnection;
import ordermate.startup.OrderMateSetupException;

/**
 * Opens and checks the database connection and sets up the persistence layer on it.
 */
public class PersistenceClientSetupTask extends AbstractTask
{
    private final int clientId;

    public PersistenceClientSetupTask(int clientId)
    {
        super();

        this.clientId = clientId;
    }

    @Override
    public String getName()
    {
        return "Setup persistence";
    }

    public int getTotalSubTasks()
    {
        return 2;
    }

    protected void performTask() throws Exception
    {
        emitProgress();

        try
        {
            Connection connection = AbstractDatabaseConnection.getDBConnectionInterface().getConnection();
            try (Statement st = connection.createStatement(); ResultSet rs = st.executeQuery("SELECT 1"))
            {
                rs.next();
            }
        }
        catch (Exception ex)
        {
            throw new OrderMateSetupException(this, "Could not connect to the database", new String[] { ex.getMessage(),
                    "Check that the database server is running at " + JdbcDatabaseConnection.getUrl() + ".",
                    "Check db_url (or db_host, db_port, db_name) and db_user/db_password in NorvaVexConfig.ini." }, ex, true);
        }
        PersistenceManager.initialise(() -> AbstractDatabaseConnection.getDBConnectionInterface().getConnection());
        PersistenceManager.setServerConnection(new LocalServerConnection());

        emitProgress();
    }
}
