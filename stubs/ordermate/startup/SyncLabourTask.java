/*
 * STAND-IN: synchronises staff labour with the external labour (rostering) service, which is not
 * rebuilt here. It never syncs; running it answers that the service is not connected.
 */
package ordermate.startup;

public class SyncLabourTask implements Runnable
{
    @Override
    public void run()
    {
        throw new IllegalStateException("The labour service is not connected; nothing was synchronised");
    }
}
