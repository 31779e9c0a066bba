package ordermate.database.integration.webservice;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

/** Where and how to reach a web service, with its credentials and tokens. */
@Table("config_integration_webservice")
public class WebserviceIntegrationConfig extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<WebserviceIntegrationType> WEBSERVICE_TYPE;
        public Property<String> URL;
        public Property<String> ENDPOINT_URL;
        public Property<String> USERNAME;
        public Property<String> PASSWORD;
        public Property<String> CONSUMER_KEY;
        public Property<String> SECRET_KEY;
        public Property<String> PRIVATE_KEY;
        public Property<String> ORGANISATION;
        public Property<String> TENANT_ID;
        public Property<String> ACCESS_TOKEN;
        public Property<String> REFRESH_TOKEN;
    }

    public static final Props Properties = new Props();

    private WebserviceIntegrationType webserviceType;
    private String url;
    private String endpointUrl;
    private String username;
    private String password;
    private String consumerKey;
    private String secretKey;
    private String privateKey;
    private String organisation;
    private String tenantId;
    private String accessToken;
    private String refreshToken;

    public WebserviceIntegrationConfig() {
        webserviceType = WebserviceIntegrationType.Basic;
    }

    public WebserviceIntegrationType getWebserviceType() { return webserviceType; }
    public void setWebserviceType(WebserviceIntegrationType webserviceType) { this.webserviceType = webserviceType; markChanged(); }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; markChanged(); }
    public String getEndpointUrl() { return endpointUrl; }
    public void setEndpointUrl(String endpointUrl) { this.endpointUrl = endpointUrl; markChanged(); }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; markChanged(); }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; markChanged(); }
    public String getConsumerKey() { return consumerKey; }
    public void setConsumerKey(String consumerKey) { this.consumerKey = consumerKey; markChanged(); }
    public String getSecretKey() { return secretKey; }
    public void setSecretKey(String secretKey) { this.secretKey = secretKey; markChanged(); }
    public String getPrivateKey() { return privateKey; }
    public void setPrivateKey(String privateKey) { this.privateKey = privateKey; markChanged(); }
    public String getOrganisation() { return organisation; }
    public void setOrganisation(String organisation) { this.organisation = organisation; markChanged(); }
    public String getTenantId() { return tenantId; }
    public void setTenantId(String tenantId) { this.tenantId = tenantId; markChanged(); }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; markChanged(); }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; markChanged(); }

    /** Its URL (empty until one is set). */
    @Override
    public String toString() {
        return url == null ? "" : url;
    }
}
