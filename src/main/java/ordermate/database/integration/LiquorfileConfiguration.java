package ordermate.database.integration;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.Date;

/** Liquor price book import and scan data export settings (single row). */
@Table("config_integration_liquorfile")
public class LiquorfileConfiguration extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<Integer> LIQUORFILE_ID;
        public Property<String> LIQUORFILE_CUSTOMER_NAME;
        public Property<String> PRICEBOOK_IMPORT_DIR;
        public Property<String> PRICEBOOK_COMPONENT_EXTENSION;
        public Property<Date> PRICEBOOK_UPDATE_TIME;
        public Property<String> SCANDATA_EXPORT_DIR;
        public Property<Date> SCANDATA_START_DATE;
        public Property<Date> SCANDATA_LAST_EXPORT;
    }

    public static final Props Properties = new Props();

    private Integer liquorfileId;
    private String liquorfileCustomerName;
    private String pricebookImportDir;
    private String pricebookComponentExtension;
    private Date pricebookUpdateTime;
    private String scandataExportDir;
    private Date scandataStartDate;
    private Date scandataLastExport;

    private static LiquorfileConfiguration instance;

    static {
        PersistenceManager.getInstance().registerCache(LiquorfileConfiguration::refreshReference);
    }

    /** The single configuration row, created (and saved) with defaults when missing. */
    public static synchronized LiquorfileConfiguration getInstance() {
        if (instance == null) {
            instance = PersistenceManager.getObject(LiquorfileConfiguration.class, Query.select(LiquorfileConfiguration.class).orderBy(Properties.ID).limit(1).toString());
            if (instance == null) {
                instance = new LiquorfileConfiguration();
                instance.save();
            }
        }
        return instance;
    }

    /** Forgets the cached row so the next look-up reads it again. */
    public static synchronized void refreshReference() {
        instance = null;
    }

    public Integer getLiquorfileId() { return liquorfileId; }
    public void setLiquorfileId(Integer liquorfileId) { this.liquorfileId = liquorfileId; }
    public String getLiquorfileCustomerName() { return liquorfileCustomerName; }
    public void setLiquorfileCustomerName(String liquorfileCustomerName) { this.liquorfileCustomerName = liquorfileCustomerName; }
    public String getPricebookImportDir() { return pricebookImportDir; }
    public void setPricebookImportDir(String pricebookImportDir) { this.pricebookImportDir = pricebookImportDir; }
    public String getPricebookComponentExtension() { return pricebookComponentExtension; }
    public void setPricebookComponentExtension(String pricebookComponentExtension) { this.pricebookComponentExtension = pricebookComponentExtension; }
    public Date getPricebookUpdateTime() { return pricebookUpdateTime; }
    public void setPricebookUpdateTime(Date pricebookUpdateTime) { this.pricebookUpdateTime = pricebookUpdateTime; }
    public String getScandataExportDir() { return scandataExportDir; }
    public void setScandataExportDir(String scandataExportDir) { this.scandataExportDir = scandataExportDir; }
    public Date getScandataStartDate() { return scandataStartDate; }
    public void setScandataStartDate(Date scandataStartDate) { this.scandataStartDate = scandataStartDate; }
    public Date getScandataLastExport() { return scandataLastExport; }
    public void setScandataLastExport(Date scandataLastExport) { this.scandataLastExport = scandataLastExport; }
}
