package ordermate.database.misc;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.io.PersistHelper;

@Table("config_store_group")
public class StoreGroup extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> APP_SERVER;
        public Property<String> EMAIL_ADDRESS;
        public Property<String> OUTPUT_DIR;
        public Property<String> STORE_NAME;
        public Property<String> STORE_NUMBER;
        public Property<Long> STORE_ID;
    }

    public static final Props Properties = new Props();

    private String appServer;
    private String emailAddress;
    private String outputDir;
    private String storeName;
    private String storeNumber;
    private long storeId;

    public String getAppServer() {
        return appServer;
    }

    public void setAppServer(String v) {
        appServer = v;
        markChanged();
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String v) {
        emailAddress = v;
        markChanged();
    }

    public String getOutputDir() {
        return outputDir;
    }

    public void setOutputDir(String v) {
        outputDir = v;
        markChanged();
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String v) {
        storeName = v;
        markChanged();
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public void setStoreNumber(String v) {
        storeNumber = v;
        markChanged();
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long v) {
        storeId = v;
        markChanged();
    }

    public static StoreGroup getInstance() {
        return PersistenceManager.getByID(PersistHelper.single(StoreGroup.class).getID(), StoreGroup.class);
    }

    /** True once the store belongs to a group (a store name is set). */
    public boolean isSet() {
        return storeName != null && storeName.trim().length() > 0;
    }
}
