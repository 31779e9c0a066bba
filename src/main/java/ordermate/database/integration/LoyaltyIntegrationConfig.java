package ordermate.database.integration;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

/** The external loyalty system and how to reach it (single row). */
@Table("config_integration_loyalty")
public class LoyaltyIntegrationConfig extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<LoyaltyIntegrationType> TYPE;
        public Property<Boolean> CAN_MODIFY_RATIOS;
        public Property<String> SERVER_IP_ADDRESS;
        public Property<Integer> SERVER_PORT;
        public Property<String> USERNAME;
        public Property<String> PASSWORD;
        public Property<String> ACCESS_KEY;
        public Property<String> DEFAULT_TERMINAL;
        public Property<String> DEFAULT_ATTENDANT;
        public Property<Integer> MEMBER_NUMBER_LENGTH;
    }

    public static final Props Properties = new Props();

    private LoyaltyIntegrationType type;
    private boolean canModifyRatios;
    private String serverIpAddress;
    private Integer serverPort;
    private String username;
    private String password;
    private String accessKey;
    private String defaultTerminal;
    private String defaultAttendant;
    private Integer memberNumberLength;

    public LoyaltyIntegrationConfig() {
        type = LoyaltyIntegrationType.HO;
    }

    private static LoyaltyIntegrationConfig instance;

    static {
        PersistenceManager.getInstance().registerCache(LoyaltyIntegrationConfig::refreshReference);
    }

    /** The single configuration row, created (and saved) with defaults when missing. */
    public static synchronized LoyaltyIntegrationConfig getInstance() {
        if (instance == null) {
            instance = PersistenceManager.getObject(LoyaltyIntegrationConfig.class, Query.select(LoyaltyIntegrationConfig.class).orderBy(Properties.ID).limit(1).toString());
            if (instance == null) {
                instance = new LoyaltyIntegrationConfig();
                instance.save();
            }
        }
        return instance;
    }

    /** Forgets the cached row so the next look-up reads it again. */
    public static synchronized void refreshReference() {
        instance = null;
    }

    public LoyaltyIntegrationType getType() { return type; }
    public void setType(LoyaltyIntegrationType type) { this.type = type; }
    public boolean isCanModifyRatios() { return canModifyRatios; }
    public void setCanModifyRatios(boolean canModifyRatios) { this.canModifyRatios = canModifyRatios; }
    public String getServerIpAddress() { return serverIpAddress; }
    public void setServerIpAddress(String serverIpAddress) { this.serverIpAddress = serverIpAddress; }
    public Integer getServerPort() { return serverPort; }
    public void setServerPort(Integer serverPort) { this.serverPort = serverPort; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getAccessKey() { return accessKey; }
    public void setAccessKey(String accessKey) { this.accessKey = accessKey; }
    public String getDefaultTerminal() { return defaultTerminal; }
    public void setDefaultTerminal(String defaultTerminal) { this.defaultTerminal = defaultTerminal; }
    public String getDefaultAttendant() { return defaultAttendant; }
    public void setDefaultAttendant(String defaultAttendant) { this.defaultAttendant = defaultAttendant; }
    public Integer getMemberNumberLength() { return memberNumberLength; }
    public void setMemberNumberLength(Integer memberNumberLength) { this.memberNumberLength = memberNumberLength; }

    /** Forgets unsaved edits by dropping the cached row. */
    public static void collapseReference() {
        refreshReference();
    }

    /** The loyalty systems: head office, IGT or TRAC. */
    public enum LoyaltyIntegrationType {
        HO, IGT, TRAC
    }
}
