package ordermate.database.integration.webservice;

/** How a web service authenticates. */
public enum WebserviceIntegrationType {
    Basic, OAuth, OAuth2;

    private static final java.util.Map<String, WebserviceIntegrationType> REGISTER;

    static {
        java.util.Map<String, WebserviceIntegrationType> m = new java.util.LinkedHashMap<String, WebserviceIntegrationType>();
        for (WebserviceIntegrationType t : values()) m.put(t.name(), t);
        REGISTER = java.util.Collections.unmodifiableMap(m);
    }

    public static java.util.Map<String, WebserviceIntegrationType> getRegister() {
        return REGISTER;
    }
}
