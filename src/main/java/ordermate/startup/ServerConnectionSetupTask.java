package ordermate.startup;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import au.com.ordermate.configuration.Config;
import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.serverconnection.ConnectionManagerScreen;
import ordermate.serverconnection.PosServerConnection;

/**
 * Connects to the POS server named first in app_server (or the given host). The connection panel
 * is created to be shown while a lost connection is retried.
 */
public class ServerConnectionSetupTask extends AbstractTask
{
    private final Class<? extends JPanel> connectionPanelClass;
    private final String serverHost;

    /**
     * @param serverHost the server to connect to, or null for the first app_server entry
     */
    public ServerConnectionSetupTask(Class<? extends JPanel> connectionPanelClass, String serverHost)
    {
        this.connectionPanelClass = connectionPanelClass;
        this.serverHost = serverHost;
    }

    @Override
    public String getName()
    {
        return "Connecting to server";
    }

    @Override
    protected int getTotalSubTasks()
    {
        return 2;
    }

    @Override
    protected void performTask() throws Exception
    {
        String host = serverHost;
        if (host == null) {
            List<String> servers = Config.getStringListValue("app_server");
            host = servers.isEmpty() ? null : servers.get(0);
        }
        if (host == null) {
            throw new OrderMateSetupException(this, "No server is configured", new String[] { "Set app_server in the configuration file." }, true);
        }
        final ConnectionManagerScreen[] screen = new ConnectionManagerScreen[1];
        SwingUtilities.invokeAndWait(new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    JPanel panel = connectionPanelClass.getDeclaredConstructor().newInstance();
                    if (panel instanceof ConnectionManagerScreen) {
                        screen[0] = (ConnectionManagerScreen) panel;
                    }
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Cannot create " + connectionPanelClass.getName(), ex);
                }
            }
        });
        emitProgress();
        if (!PosServerConnection.connect(host, screen[0])) {
            throw new OrderMateSetupException(this, "Could not connect to the POS server at " + host,
                    new String[] { "Check that the server is running and that app_server is set correctly.",
                            "Functions served by the POS server will not be available." }, false);
        }
        emitProgress();
    }
}
