package ordermate.database.integration.giftvoucher;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.integration.webservice.WebserviceIntegrationConfig;

/** A gift voucher provider: how vouchers are numbered, printed and checked. */
@Table("config_gift_voucher")
public class GiftVoucherConfiguration extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<GiftVoucherIntegrationType> INTEGRATION_TYPE;
        public Property<String> PREFIX;
        public Property<Boolean> AUTO_GEN;
        public Property<GiftVoucherCreationStrategy> CREATION_STRATEGY;
        public Property<Integer> UUID_LENGTH;
        public Property<Integer> DEFAULT_EXPIRY_PERIOD;
        public Property<VoucherPrintingStrategy> PRINTING;
        public Property<Integer> TIMEOUT;
        public Property<String> LAST_AUTH_ID;
        public Property<Long> LAST_VOUCHER_ID;
        @Column("fk_config_integration_webservice") public Property<WebserviceIntegrationConfig> WEB_CONFIG;
        public Property<SystemState> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private GiftVoucherIntegrationType integrationType;
    private String prefix;
    private boolean autoGen;
    private GiftVoucherCreationStrategy creationStrategy;
    private Integer uuidLength;
    private Integer defaultExpiryPeriod;
    private VoucherPrintingStrategy printing;
    private Integer timeout;
    private String lastAuthId;
    private Long lastVoucherId;
    private WebserviceIntegrationConfig webConfig;
    private SystemState systemState = SystemState.ACTIVE_STATE;

    public GiftVoucherConfiguration() {
        integrationType = GiftVoucherIntegrationType.POS;
        creationStrategy = GiftVoucherCreationStrategy.RANDOM;
        printing = VoucherPrintingStrategy.ON_SALE;
        uuidLength = 10;
        defaultExpiryPeriod = 365 * 3;
        timeout = 30;
    }

    public GiftVoucherConfiguration(GiftVoucherIntegrationType integrationType) {
        this();
        this.integrationType = integrationType;
    }

    public GiftVoucherIntegrationType getIntegrationType() { return integrationType; }
    public void setIntegrationType(GiftVoucherIntegrationType integrationType) { this.integrationType = integrationType; }
    public String getPrefix() { return prefix; }
    public void setPrefix(String prefix) { this.prefix = prefix; }
    public boolean isAutoGen() { return autoGen; }
    public void setAutoGen(boolean autoGen) { this.autoGen = autoGen; }
    public GiftVoucherCreationStrategy getCreationStrategy() { return creationStrategy; }
    public void setCreationStrategy(GiftVoucherCreationStrategy creationStrategy) { this.creationStrategy = creationStrategy; }
    public Integer getUuidLength() { return uuidLength; }
    public void setUuidLength(Integer uuidLength) { this.uuidLength = uuidLength; }
    public Integer getDefaultExpiryPeriod() { return defaultExpiryPeriod; }
    public void setDefaultExpiryPeriod(Integer defaultExpiryPeriod) { this.defaultExpiryPeriod = defaultExpiryPeriod; }
    public VoucherPrintingStrategy getPrinting() { return printing; }
    public void setPrinting(VoucherPrintingStrategy printing) { this.printing = printing; }
    public Integer getTimeout() { return timeout; }
    public void setTimeout(Integer timeout) { this.timeout = timeout; }
    public String getLastAuthId() { return lastAuthId; }
    public void setLastAuthId(String lastAuthId) { this.lastAuthId = lastAuthId; }
    public Long getLastVoucherId() { return lastVoucherId; }
    public void setLastVoucherId(Long lastVoucherId) { this.lastVoucherId = lastVoucherId; }
    public WebserviceIntegrationConfig getWebConfig() { return webConfig; }
    public void setWebConfig(WebserviceIntegrationConfig webConfig) { this.webConfig = webConfig; }
    public SystemState getSystemState() { return systemState; }
    public void setSystemState(SystemState s) { this.systemState = s; }
    public void setSystemState(String s) { this.systemState = SystemState.valueOf(s); }

    public static List<GiftVoucherConfiguration> getActiveConfigurations() {
        return PersistenceManager.getObjectList(GiftVoucherConfiguration.class, Query.select(GiftVoucherConfiguration.class)
                .active(GiftVoucherConfiguration.class).orderBy(Properties.LABEL).toString());
    }
}
