/*
 * STAND-IN: the connection to the outgoing mail (SMTP) server. This build has no mail transport,
 * so the server reports itself as not configured and not connected, and sends nothing.
 */
package au.com.ordermate.message;

public class MessageServer
{
    private static final MessageServer SERVER = new MessageServer();

    public static MessageServer getServer()
    {
        return SERVER;
    }

    public boolean isSmtpServerConfigured()
    {
        return false;
    }

    public void serversChanged()
    {
    }

    public void connect()
    {
    }

    public void connectSmtp()
    {
    }

    public boolean isSmtpConnected()
    {
        return false;
    }

    /** No mail session exists without a transport. */
    public Object getSession()
    {
        return null;
    }

    public boolean send(Object message)
    {
        return false;
    }
}
