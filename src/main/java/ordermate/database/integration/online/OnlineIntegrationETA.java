package ordermate.database.integration.online;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.List;
import ordermate.database.sales.AccountType;

/** The lead time quoted for online orders of an account type (or all types). */
@Table("config_integration_online_eta")
public class OnlineIntegrationETA extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<AccountType> ACCOUNT_TYPE;
        public Property<EtaMode> ETA_MODE;
        public Property<Integer> DEFAULT_ETA;
        public Property<Integer> CURRENT_ETA;
    }

    public static final Props Properties = new Props();

    private AccountType accountType;
    private EtaMode etaMode;
    private Integer defaultEta;
    private Integer currentEta;

    public OnlineIntegrationETA() {
        accountType = AccountType.allType;
        etaMode = EtaMode.ALWAYS_ASK;
        defaultEta = 20;
        currentEta = 20;
    }

    public OnlineIntegrationETA(AccountType accountType, int defaultEta, int currentEta, EtaMode etaMode) {
        this.accountType = accountType;
        this.defaultEta = defaultEta;
        this.currentEta = currentEta;
        this.etaMode = etaMode;
    }

    public AccountType getAccountType() { return accountType; }
    public void setAccountType(AccountType accountType) { this.accountType = accountType; }
    public EtaMode getEtaMode() { return etaMode; }
    public void setEtaMode(EtaMode etaMode) { this.etaMode = etaMode; }
    public Integer getDefaultEta() { return defaultEta; }
    public void setDefaultEta(Integer defaultEta) { this.defaultEta = defaultEta; }
    public Integer getCurrentEta() { return currentEta; }
    public void setCurrentEta(Integer currentEta) { this.currentEta = currentEta; }

    /** The setting for all account types (as opposed to one type). */
    public boolean isGlobalConfig() {
        return accountType == null || accountType == AccountType.allType;
    }

    public static List<OnlineIntegrationETA> getAllETAs() {
        return PersistenceManager.getObjectList(OnlineIntegrationETA.class, Query.select(OnlineIntegrationETA.class).orderBy(Properties.ID).toString());
    }

    /**
     * The setting of the account type; for a type without its own, the global one (created and saved with
     * defaults when missing).
     */
    public static OnlineIntegrationETA getETAForAccountType(AccountType type) {
        OnlineIntegrationETA eta = PersistenceManager.getObject(OnlineIntegrationETA.class, Query.select(OnlineIntegrationETA.class)
                .equals(Properties.ACCOUNT_TYPE, type).limit(1).toString());
        if (eta == null && type != AccountType.allType) {
            return getETAForAccountType(AccountType.allType);
        }
        if (eta == null) {
            eta = new OnlineIntegrationETA();
            eta.save();
        }
        return eta;
    }
}
