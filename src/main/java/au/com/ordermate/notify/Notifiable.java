package au.com.ordermate.notify;

/**
 * Receives the objects published to a bus it subscribed to.
 */
public interface Notifiable<T>
{
    void notified(T updateObject);
}
