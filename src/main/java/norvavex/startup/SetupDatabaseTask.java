/*
 * Gives SearchPanel the database control, then sets up Terminal against the first server listed
 * under the "app_server" config key. Progress is emitted after each of the two steps, matching the
 * count of 2 returned by getTotalSubTasks.
 */
package norvavex.startup;

import au.com.ordermate.configuration.Config;
import au.com.ordermate.guicore.task.AbstractTask;

import java.util.List;

import norvavex.adminkit.search.SearchPanel;

import ordermate.database.DBConnectionInterface;
import ordermate.database.hardware.Terminal;
import ordermate.startup.OrderMateSetupException;

public class SetupDatabaseTask extends AbstractTask
{
    /**
     * Set once in the constructor and handed to SearchPanel during performTask.
     */
    private DBConnectionInterface control;

    public SetupDatabaseTask( DBConnectionInterface databaseControl )
    {
        super();

        this.control = databaseControl;
    }

    @Override
    public String getName()
    {
        return "Setup database control";
    }

    public int getTotalSubTasks()
    {
        return 2;
    }

    protected void performTask() throws Exception
    {
        SearchPanel.setDatabaseControl( control );
        emitProgress();

        List<String> servers = Config.getStringListValue( "app_server" );
        // Only the first listed server is used as primary. An empty list throws here, outside the
        // try, so that error is not wrapped in OrderMateSetupException.
        String server = servers.get(0);

        // setup primary
        try
        {
            Terminal.setupServerMate( server );
        }
        catch ( Exception ex )
        {
            // Any setup failure is rethrown with the original message as the first detail line,
            // followed by guidance to check the server IP and the primary server.
            throw new OrderMateSetupException( this, "Could not find primary servermate", new String[] { ex.getMessage(), "Check that the server ip is configured correctly in the database.", "If failover is set up, you should resolve any problems with the primary server before attempting to use NorvaVex." }, true );
        }

        emitProgress();
    }
}
