/*
 * Opens the system browser at an authorisation address built from the current sales export
 * integration. getUri chooses the URL form by exporter type and passes it through RestHelper to
 * obtain a URI. doGuiTask hands that URI to Desktop, and if the browser cannot be launched the
 * error is logged, not rethrown.
 */
package norvavex.screens.setup.configuration.advanced.exportsales;

import au.com.ordermate.guicore.task.AbstractGuiTask;

import com.sun.jersey.api.client.WebResource;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

import ordermate.OrderMate;
import ordermate.database.integration.exportsales.ExportSalesHelper;
import ordermate.database.integration.exportsales.ExportSalesIntegration;
import ordermate.database.integration.exportsales.SalesExporterType;
import ordermate.integration.webservice.RestHelper;

public class SalesExporterAuthTask extends AbstractGuiTask {
    
    // 10secs
    private final Integer TIMEOUT = 10000;

 
    protected void doGuiTask() throws Exception {
        URI uri = getUri();

        try {
            Desktop.getDesktop().browse( uri );

        }
        catch ( IOException ex ) {
            OrderMate.LOG.error( "Cannot load up browser to accept Sales Exporter Authority", ex );
        }
    }

    
    @Override
    public String getName() {
        return "Authorise Sales Exporter";
    }


    protected int getTotalSubTasks() {
        return 1;
    }


    
    private URI getUri() {
        RestHelper rest = new RestHelper();
        ExportSalesIntegration exportIntegration = ExportSalesHelper.getIntegration();
        
        String URL = null;
        // One exporter type puts the subdomain in front of a fixed host, while every other type
        // uses the subdomain as the whole host.
        if (SalesExporterType.Deputy.equals( exportIntegration.getExporterType() ) ) {
            URL = "https://" + exportIntegration.getSubdomain() + ".deputy.com/exec/devapp/oauth_clients";
        }
        else {
            URL = "https://" + exportIntegration.getSubdomain() + "/api/oath/token";
        }
        
        // The same 10000 ms value is passed for both timeout arguments, and only the resulting URI
        // is used.
        WebResource resource = rest.getResource(URL, TIMEOUT, TIMEOUT );
        return resource.getURI();
    }

    
}
