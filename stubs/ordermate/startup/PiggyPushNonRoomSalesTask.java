/*
 * STAND-IN: pushes non-room sales to the Piggy hotel integration (a cloud service not rebuilt
 * here). It never sends; every call answers that the service is not connected.
 */
package ordermate.startup;

import java.io.IOException;

public class PiggyPushNonRoomSalesTask
{
    public void sendNonRoomSales() throws IOException
    {
        throw new IOException("The Piggy service is not connected; non-room sales were not sent");
    }
}
