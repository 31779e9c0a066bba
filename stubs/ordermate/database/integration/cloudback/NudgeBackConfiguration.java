// Stand-in: configuring the Nudge cloud service for the store needs that remote service, which is
// not part of this program. The configuration always reports that the service could not be reached.
package ordermate.database.integration.cloudback;

public class NudgeBackConfiguration {

    private final CloudBackConfig config;
    private final CloudServerType serverType;
    private String errorMessage;

    public NudgeBackConfiguration(CloudBackConfig config, CloudServerType serverType) {
        this.config = config;
        this.serverType = serverType;
    }

    public boolean performConfiguration() {
        errorMessage = "The " + serverType + " cloud service is not connected; store "
                + (config == null ? "" : config.getStoreId()) + " was not configured.";
        return false;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
