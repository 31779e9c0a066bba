package au.com.ordermate.persistence;

/**
 * Raw SQL access with parameters.
 */
public interface PersistenceDelegate
{
    /** Rows x columns of the JDBC values; empty when there are no rows. */
    Object[][] executeQuery(String sql, Object[] params);

    /** Runs an update and returns the number of affected rows. */
    int executeUpdate(String sql, Object[] params);
}
