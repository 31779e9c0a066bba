// STAND-IN: the POS server's web server for the integration web resources. The POS server is not part of this
// build, so there is no web server to restart: a restart is refused with the reason.
package servermate.servlets.jersey;

public class IntegrationWebServer {

    private static final IntegrationWebServer INSTANCE = new IntegrationWebServer();

    public static IntegrationWebServer getInstance() {
        return INSTANCE;
    }

    public void restart() {
        throw new IllegalStateException("Web resources not restarted: they are served by the POS server, which is not connected");
    }
}
