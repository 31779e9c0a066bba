package ordermate.dbconnection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import ordermate.database.DBConnectionInterface;

/**
 * One JDBC connection, opened on first use and reopened when it has gone bad.
 */
public abstract class AbstractDatabaseConnection implements DBConnectionInterface
{
    private static DBConnectionInterface instance;

    private Connection connection;
    private long lastUse;

    /**
     * The process-wide connection; nothing is opened until it is first used.
     */
    public static synchronized DBConnectionInterface getDBConnectionInterface()
    {
        if (instance == null)
        {
            instance = new JdbcDatabaseConnection();
        }
        return instance;
    }

    protected abstract Connection openConnection() throws SQLException;

    /**
     * The open connection; one idle for a while is checked with the server first and reopened when it went bad.
     */
    public synchronized Connection getConnection() throws SQLException
    {
        long now = System.currentTimeMillis();
        boolean check = now - lastUse > 10000;
        lastUse = now;
        if (connection == null || connection.isClosed() || (check && !connection.isValid(2)))
        {
            if (connection != null)
            {
                try
                {
                    connection.close();
                }
                catch (SQLException ex)
                {
                    // the old connection is dropped anyway
                }
            }
            connection = openConnection();
        }
        return connection;
    }

    public ResultSet executeQuery(String sql) throws SQLException
    {
        Statement statement = getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        try
        {
            return statement.executeQuery(sql);
        }
        catch (SQLException ex)
        {
            statement.close();
            throw ex;
        }
    }

    public void release(ResultSet rs)
    {
        if (rs == null)
        {
            return;
        }
        try
        {
            Statement statement = rs.getStatement();
            rs.close();
            if (statement != null)
            {
                statement.close();
            }
        }
        catch (SQLException ex)
        {
            // nothing left to do with it
        }
    }

    public int executeUpdate(String sql) throws SQLException
    {
        try (Statement statement = getConnection().createStatement())
        {
            return statement.executeUpdate(sql);
        }
    }
}
