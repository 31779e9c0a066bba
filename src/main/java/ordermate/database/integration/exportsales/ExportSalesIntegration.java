package ordermate.database.integration.exportsales;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.Date;

/** Exporting sales to a workforce system (single row). */
@Table("config_integration_export_sales")
public class ExportSalesIntegration extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<Boolean> ENABLED;
        public Property<SalesExporterType> EXPORTER_TYPE;
        public Property<String> SUBDOMAIN;
        public Property<String> TOKEN;
        public Property<Integer> LOCATION;
        public Property<Integer> OPERATIONAL_UNIT;
        public Property<Boolean> INCLUDE_TAX;
        public Property<Date> LAST_SALES_EXPORT;
        public Property<Date> LAST_TIMESHEET_EXPORT;
    }

    public static final Props Properties = new Props();

    private boolean enabled;
    private SalesExporterType exporterType;
    private String subdomain;
    private String token;
    private Integer location;
    private Integer operationalUnit;
    private boolean includeTax;
    private Date lastSalesExport;
    private Date lastTimesheetExport;

    private static ExportSalesIntegration instance;

    static {
        PersistenceManager.getInstance().registerCache(ExportSalesIntegration::refreshReference);
    }

    /** The single configuration row, created (and saved) with defaults when missing. */
    public static synchronized ExportSalesIntegration getInstance() {
        if (instance == null) {
            instance = PersistenceManager.getObject(ExportSalesIntegration.class, Query.select(ExportSalesIntegration.class).orderBy(Properties.ID).limit(1).toString());
            if (instance == null) {
                instance = new ExportSalesIntegration();
                instance.save();
            }
        }
        return instance;
    }

    /** Forgets the cached row so the next look-up reads it again. */
    public static synchronized void refreshReference() {
        instance = null;
    }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public SalesExporterType getExporterType() { return exporterType; }
    public void setExporterType(SalesExporterType exporterType) { this.exporterType = exporterType; }
    public String getSubdomain() { return subdomain; }
    public void setSubdomain(String subdomain) { this.subdomain = subdomain; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public Integer getLocation() { return location; }
    public void setLocation(Integer location) { this.location = location; }
    public Integer getOperationalUnit() { return operationalUnit; }
    public void setOperationalUnit(Integer operationalUnit) { this.operationalUnit = operationalUnit; }
    public boolean isIncludeTax() { return includeTax; }
    public void setIncludeTax(boolean includeTax) { this.includeTax = includeTax; }
    public Date getLastSalesExport() { return lastSalesExport; }
    public void setLastSalesExport(Date lastSalesExport) { this.lastSalesExport = lastSalesExport; }
    public Date getLastTimesheetExport() { return lastTimesheetExport; }
    public void setLastTimesheetExport(Date lastTimesheetExport) { this.lastTimesheetExport = lastTimesheetExport; }
}
