// Stand-in for the POS server's docket print service: it cannot be reached, so connecting and
// printing fail with an IOException that the caller shows to the user.
package ordermate.docketprocessor;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;

public class DocketProcessor {

    public static void connect(InetAddress address, int port) throws IOException {
        throw new ConnectException("The docket print service at " + address + ":" + port + " is not available");
    }

    public static void printSimpleDocket(SimplePrintJob job) throws IOException {
        throw new ConnectException("Not connected to the docket print service");
    }
}
