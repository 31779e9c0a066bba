package ordermate.database.integration.online;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.Date;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.inventory.InventoryProfile;

/** How orders from one online source are taken in, paid and printed. One configuration is the default. */
@Table("config_integration_online")
public class OnlineIntegrationConfig extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_inventory_profile") public Property<InventoryProfile> INVENTORY_PROFILE;
        public Property<PrintingStrategy> PRINTING_STRATEGY;
        public Property<PrePaymentMethod> PRE_PAYMENT_METHOD;
        @Column("fk_finance_debtor") public Property<AbstractDebtor> PAY_OFF_DEBTOR;
        @Column("fk_finance_unit") public Property<FinanceUnit> PAY_OFF_FINANCE_UNIT;
        @Column("fk_cash_drawer") public Property<CashDrawer> CASH_DRAWER;
        public Property<String> FILE_WATCHER_PATH;
        public Property<Boolean> IMPORT_REQUIRED_WARNING;
        public Property<Boolean> PLAY_SOUND;
        public Property<MenuComplianceVersion> MENU_COMPLIANCE_VERSION;
        public Property<Integer> PAYPAL_CONNECTION_TIMEOUT;
        public Property<Integer> PAYPAL_READ_TIMEOUT;
        public Property<Date> LAST_MENU_IMPORT_TIME;
        public Property<Date> LAST_ORDER_TIME;
        public Property<Boolean> DEFAULT_CONFIG;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private InventoryProfile inventoryProfile;
    private PrintingStrategy printingStrategy;
    private PrePaymentMethod prePaymentMethod;
    private AbstractDebtor payOffDebtor;
    private FinanceUnit payOffFinanceUnit;
    private CashDrawer cashDrawer;
    private String fileWatcherPath;
    private boolean importRequiredWarning;
    private boolean playSound;
    private MenuComplianceVersion menuComplianceVersion;
    private Integer paypalConnectionTimeout;
    private Integer paypalReadTimeout;
    private Date lastMenuImportTime;
    private Date lastOrderTime;
    private boolean defaultConfig;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public OnlineIntegrationConfig() {
        printingStrategy = PrintingStrategy.PRINT_ALL;
        prePaymentMethod = PrePaymentMethod.ADD_PAYMENT_TYPE;
        menuComplianceVersion = MenuComplianceVersion.Vers1_2;
        paypalConnectionTimeout = 7500;
        paypalReadTimeout = 7500;
    }

    /** A configuration for the source with the settings of another (usually the default). */
    public OnlineIntegrationConfig(String source, OnlineIntegrationConfig template) {
        this();
        setLabel(source);
        if (template != null) {
            inventoryProfile = template.inventoryProfile;
            printingStrategy = template.printingStrategy;
            prePaymentMethod = template.prePaymentMethod;
            payOffDebtor = template.payOffDebtor;
            payOffFinanceUnit = template.payOffFinanceUnit;
            cashDrawer = template.cashDrawer;
            importRequiredWarning = template.importRequiredWarning;
            playSound = template.playSound;
            menuComplianceVersion = template.menuComplianceVersion;
            paypalConnectionTimeout = template.paypalConnectionTimeout;
            paypalReadTimeout = template.paypalReadTimeout;
        }
    }

    public InventoryProfile getInventoryProfile() { return inventoryProfile; }
    public void setInventoryProfile(InventoryProfile inventoryProfile) { this.inventoryProfile = inventoryProfile; }
    public PrintingStrategy getPrintingStrategy() { return printingStrategy; }
    public void setPrintingStrategy(PrintingStrategy printingStrategy) { this.printingStrategy = printingStrategy; }
    public PrePaymentMethod getPrePaymentMethod() { return prePaymentMethod; }
    public void setPrePaymentMethod(PrePaymentMethod prePaymentMethod) { this.prePaymentMethod = prePaymentMethod; }
    public AbstractDebtor getPayOffDebtor() { return payOffDebtor; }
    public void setPayOffDebtor(AbstractDebtor payOffDebtor) { this.payOffDebtor = payOffDebtor; }
    public FinanceUnit getPayOffFinanceUnit() { return payOffFinanceUnit; }
    public void setPayOffFinanceUnit(FinanceUnit payOffFinanceUnit) { this.payOffFinanceUnit = payOffFinanceUnit; }
    public CashDrawer getCashDrawer() { return cashDrawer; }
    public void setCashDrawer(CashDrawer cashDrawer) { this.cashDrawer = cashDrawer; }
    public String getFileWatcherPath() { return fileWatcherPath; }
    public void setFileWatcherPath(String fileWatcherPath) { this.fileWatcherPath = fileWatcherPath; }
    public boolean isImportRequiredWarning() { return importRequiredWarning; }
    public void setImportRequiredWarning(boolean importRequiredWarning) { this.importRequiredWarning = importRequiredWarning; }
    public boolean isPlaySound() { return playSound; }
    public void setPlaySound(boolean playSound) { this.playSound = playSound; }
    public MenuComplianceVersion getMenuComplianceVersion() { return menuComplianceVersion; }
    public void setMenuComplianceVersion(MenuComplianceVersion menuComplianceVersion) { this.menuComplianceVersion = menuComplianceVersion; }
    public Integer getPaypalConnectionTimeout() { return paypalConnectionTimeout; }
    public void setPaypalConnectionTimeout(Integer paypalConnectionTimeout) { this.paypalConnectionTimeout = paypalConnectionTimeout; }
    public Integer getPaypalReadTimeout() { return paypalReadTimeout; }
    public void setPaypalReadTimeout(Integer paypalReadTimeout) { this.paypalReadTimeout = paypalReadTimeout; }
    public Date getLastMenuImportTime() { return lastMenuImportTime; }
    public void setLastMenuImportTime(Date lastMenuImportTime) { this.lastMenuImportTime = lastMenuImportTime; }
    public Date getLastOrderTime() { return lastOrderTime; }
    public void setLastOrderTime(Date lastOrderTime) { this.lastOrderTime = lastOrderTime; }
    public boolean isDefaultConfig() { return defaultConfig; }
    public void setDefaultConfig(boolean defaultConfig) { this.defaultConfig = defaultConfig; }
    public String getSystemState() { return systemState; }
    public void setSystemState(String s) { this.systemState = s; }
    public void setSystemState(SystemState s) { this.systemState = s == null ? null : s.getName(); }

    /** The default configuration, created when missing. */
    public static OnlineIntegrationConfig getDefaultInstance() {
        OnlineIntegrationConfig config = PersistenceManager.getObject(OnlineIntegrationConfig.class, Query.select(OnlineIntegrationConfig.class)
                .equals(Properties.DEFAULT_CONFIG, true).orderBy(Properties.ID).limit(1).toString());
        if (config == null) {
            config = new OnlineIntegrationConfig();
            config.setLabel(OnlineAccountSource.I_TAKEAWAY.getSourceName());
            config.setDefaultConfig(true);
            config.save();
        }
        return config;
    }

    public static OnlineIntegrationConfig getHungryHungryConfig() {
        return PersistenceManager.getObject(OnlineIntegrationConfig.class, Query.select(OnlineIntegrationConfig.class)
                .active(OnlineIntegrationConfig.class).equals(Properties.LABEL, OnlineAccountSource.HUNGRY_HUNGRY.getSourceName()).limit(1).toString());
    }

    /**
     * A warning naming the configurations that pay orders to a debtor that is missing or not
     * active (their orders could not be paid off); null when there are none.
     */
    public static String validateInactiveIPDebtor() {
        StringBuilder warning = new StringBuilder();
        List<OnlineIntegrationConfig> configs = PersistenceManager.getObjectList(OnlineIntegrationConfig.class,
                Query.select(OnlineIntegrationConfig.class).active(OnlineIntegrationConfig.class).toString());
        for (OnlineIntegrationConfig c : configs) {
            if (c.getPrePaymentMethod() != PrePaymentMethod.AUTO_PAY_TO_DEBTOR) continue;
            AbstractDebtor d = c.getPayOffDebtor();
            if (d == null || !SystemState.ACTIVE_STATE.equals(d.getSystemState())) {
                warning.append(c.getLabel()).append(" pays orders to ")
                        .append(d == null ? "no debtor" : "the inactive debtor " + d.getLabel()).append(".\n");
            }
        }
        return warning.length() == 0 ? null : warning.toString();
    }

    /** How an online order is paid before it is made. */
    public enum PrePaymentMethod {
        ADD_PAYMENT_TYPE, AUTO_PAY_TO_DEBTOR
    }

    /** Which dockets an online order prints. */
    public enum PrintingStrategy {
        PRINT_ALL("Print All"), PRINT_PREP_ONLY("Print Preparation Only"), PRINT_RECEIPT_ONLY("Print Receipt Only"), NO_PRINT("No Printing");

        private final String label;

        PrintingStrategy(String label) {
            this.label = label;
        }

        public String getLabel() { return label; }
    }

    /** The version of the online menu format the site is sent. */
    public enum MenuComplianceVersion {
        Vers1_1("Version 1.1: items, options and combos"), Vers1_2("Version 1.2: adds menu groups and item availability");

        private final String description;

        MenuComplianceVersion(String description) {
            this.description = description;
        }

        public String getDescription() { return description; }
    }
}
