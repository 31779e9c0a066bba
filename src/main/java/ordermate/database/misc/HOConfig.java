package ordermate.database.misc;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.Date;
import ordermate.database.io.PersistHelper;

@Table("config_ho")
public class HOConfig extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<Boolean> ENABLED;
        public Property<Boolean> HO_LITE;
        public Property<Boolean> IGNORE_PRICES_ON_IMPORT;
        public Property<Boolean> MENU_MASTER_SITE;
        public Property<Boolean> MULTISITE_CUSTOMERS;
        public Property<String> SERVER_LOCATION;
        public Property<Integer> SYNC_SEND_DELAY_MS;
        public Property<Date> LAST_CUSTOMER_UPDATE;
        public Property<Date> LAST_MENU_IMPORT_TIME;
        public Property<Long> TIME_DIFFERENCE;
    }

    public static final Props Properties = new Props();

    private boolean enabled;
    private boolean hoLite;
    private boolean ignorePricesOnImport;
    private boolean menuMasterSite;
    private boolean multisiteCustomers;
    private String serverLocation;
    private int syncSendDelayMs;
    private Date lastCustomerUpdate;
    private Date lastMenuImportTime;
    private Long timeDifference;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean v) {
        enabled = v;
        markChanged();
    }

    public boolean isHoLite() {
        return hoLite;
    }

    public void setHoLite(boolean v) {
        hoLite = v;
        markChanged();
    }

    public boolean isIgnorePricesOnImport() {
        return ignorePricesOnImport;
    }

    public void setIgnorePricesOnImport(boolean v) {
        ignorePricesOnImport = v;
        markChanged();
    }

    public boolean isMenuMasterSite() {
        return menuMasterSite;
    }

    public void setMenuMasterSite(boolean v) {
        menuMasterSite = v;
        markChanged();
    }

    public boolean isMultisiteCustomers() {
        return multisiteCustomers;
    }

    public void setMultisiteCustomers(boolean v) {
        multisiteCustomers = v;
        markChanged();
    }

    public String getServerLocation() {
        return serverLocation;
    }

    public void setServerLocation(String v) {
        serverLocation = v;
        markChanged();
    }

    public int getSyncSendDelayMs() {
        return syncSendDelayMs;
    }

    public void setSyncSendDelayMs(int v) {
        syncSendDelayMs = v;
        markChanged();
    }

    public Date getLastCustomerUpdate() {
        return lastCustomerUpdate;
    }

    public void setLastCustomerUpdate(Date v) {
        lastCustomerUpdate = v;
        markChanged();
    }

    public Date getLastMenuImportTime() {
        return lastMenuImportTime;
    }

    public void setLastMenuImportTime(Date v) {
        lastMenuImportTime = v;
        markChanged();
    }

    public Long getTimeDifference() {
        return timeDifference;
    }

    public void setTimeDifference(Long v) {
        timeDifference = v;
        markChanged();
    }

    public static HOConfig getInstance() {
        return PersistHelper.single(HOConfig.class);
    }
}
