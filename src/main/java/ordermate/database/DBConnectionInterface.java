package ordermate.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Raw SQL access to the database the program works on.
 */
public interface DBConnectionInterface
{
    /** Runs a query; the caller reads the result and then calls {@link #release(ResultSet)}. */
    ResultSet executeQuery(String sql) throws SQLException;

    /** Closes the result set and its statement; never throws. */
    void release(ResultSet rs);

    int executeUpdate(String sql) throws SQLException;

    /** The connection the persistence layer uses too. */
    Connection getConnection() throws SQLException;
}
