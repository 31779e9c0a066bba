package ordermate.serverconnection;

/**
 * A screen shown while the connection to the server is lost and being retried.
 */
public interface ConnectionManagerScreen
{
    void setNumRetries(String server, int numRetry);

    void showConnectionInterface();

    void hideConnectionInterface();
}
