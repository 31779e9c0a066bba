package ordermate.database;

import java.io.Serializable;
import java.util.Date;

import ordermate.database.hardware.Terminal;
import ordermate.database.users.User;

/**
 * Who did something, where and when: the terminal (may be null), the user and the creation time.
 */
public class EventContext implements Serializable
{
    private final Terminal terminal;
    private final User user;
    private final Date time = new Date();

    public EventContext(Terminal terminal, User user)
    {
        this.terminal = terminal;
        this.user = user;
    }

    public Terminal getTerminal()
    {
        return terminal;
    }

    public User getUser()
    {
        return user;
    }

    public Date getTime()
    {
        return time;
    }
}
