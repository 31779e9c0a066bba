/*
 * STAND-IN: pushes the summary report to the DiamondBack service (a cloud service not rebuilt
 * here). It never sends; every call answers that the service is not connected.
 */
package ordermate.startup;

import java.io.IOException;

public class PushDiamondSummaryReportTask
{
    public void sendDiamondSummaryReport() throws IOException
    {
        throw new IOException("The DiamondBack service is not connected; the report was not sent");
    }
}
