package ordermate.database.hardware.physical;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.hardware.eftpos.EftposType;

@Table("config_virtual_eftpos")
public class VirtualEftpos extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<EftposType> EFTPOS_TYPE;
        public Property<String> IP_ADDRESS;
        public Property<String> PORT;
        public Property<String> MERCHANT_ID;
        public Property<String> TERMINAL_ID;
        @Column("fk_cash_drawer") public Property<CashDrawer> CASH_DRAWER;
        public Property<Boolean> AUTO_SURCHARGE;
        public Property<Boolean> ENABLE_TIP;
        public Property<Boolean> ONLINE;
        public Property<Boolean> PRINT_RECEIPTS;
        public Property<Boolean> SUPPORTS_CARD_ACQ;
        public Property<Boolean> TESTING;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private EftposType eftposType;
    private String ipAddress;
    private String port;
    private String merchantId;
    private String terminalId;
    private CachedFKReference<CashDrawer> cashDrawer;
    private boolean autoSurcharge;
    private boolean enableTip;
    private boolean online;
    private boolean printReceipts;
    private boolean supportsCardAcq;
    private boolean testing;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public EftposType getEftposType() {
        return eftposType;
    }

    public void setEftposType(EftposType v) {
        eftposType = v;
        markChanged();
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String v) {
        ipAddress = v;
        markChanged();
    }

    public String getPort() {
        return port;
    }

    public void setPort(String v) {
        port = v;
        markChanged();
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String v) {
        merchantId = v;
        markChanged();
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String v) {
        terminalId = v;
        markChanged();
    }

    public CashDrawer getCashDrawer() {
        return cashDrawer == null ? null : cashDrawer.resolve();
    }

    public void setCashDrawer(CashDrawer v) {
        if (cashDrawer == null) {
            cashDrawer = new CachedFKReference<CashDrawer>(CashDrawer.class);
        }
        cashDrawer.set(v);
        markChanged();
    }

    public boolean isAutoSurcharge() {
        return autoSurcharge;
    }

    public void setAutoSurcharge(boolean v) {
        autoSurcharge = v;
        markChanged();
    }

    public boolean isEnableTip() {
        return enableTip;
    }

    public void setEnableTip(boolean v) {
        enableTip = v;
        markChanged();
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean v) {
        online = v;
        markChanged();
    }

    public boolean isPrintReceipts() {
        return printReceipts;
    }

    public void setPrintReceipts(boolean v) {
        printReceipts = v;
        markChanged();
    }

    public boolean isSupportsCardAcq() {
        return supportsCardAcq;
    }

    public void setSupportsCardAcq(boolean v) {
        supportsCardAcq = v;
        markChanged();
    }

    public boolean isTesting() {
        return testing;
    }

    public void setTesting(boolean v) {
        testing = v;
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String v) {
        systemState = v;
        markChanged();
    }

    public void setSystemState(SystemState v) {
        setSystemState(v == null ? null : v.getName());
    }
}
