package au.com.ordermate.persistence;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Supplies the JDBC connection the persistence layer works on.
 */
public interface ConnectionProvider
{
    Connection getConnection() throws SQLException;
}
