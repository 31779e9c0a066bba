package ordermate.database.config.report;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("config_report_property")
public class ReportProperty extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_report_config") public Property<ReportConfig> REPORT_CONFIG;
        public Property<ReportGroup> REPORT_GROUP;
        public Property<String> PROP;
        public Property<String> VALUE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<ReportConfig> reportConfig;
    private ReportGroup reportGroup;
    private String prop;
    private String value;

    public ReportConfig getReportConfig() {
        return reportConfig == null ? null : reportConfig.resolve();
    }

    public void setReportConfig(ReportConfig v) {
        if (reportConfig == null) {
            reportConfig = new CachedFKReference<ReportConfig>(ReportConfig.class);
        }
        reportConfig.set(v);
        markChanged();
    }

    public ReportGroup getReportGroup() {
        return reportGroup;
    }

    public void setReportGroup(ReportGroup v) {
        reportGroup = v;
        markChanged();
    }

    public String getProp() {
        return prop;
    }

    public void setProp(String v) {
        prop = v;
        markChanged();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String v) {
        value = v;
        markChanged();
    }
    /** The property {@code prop} of {@code group} (not tied to a report configuration), null when absent. */
    public static ReportProperty find(ReportGroup group, String prop) {
        return PersistenceManager.getObject(ReportProperty.class, Query.select(ReportProperty.class)
                .equals(Properties.REPORT_GROUP, group).equals(Properties.PROP, prop).isNull(Properties.REPORT_CONFIG).limit(1).toString());
    }

    /** The value read as a boolean ("1"/"true"), {@code def} when unset. */
    public boolean getBooleanValue(Boolean def) {
        if (value == null || value.trim().length() == 0) {
            return def != null && def;
        }
        return "1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim());
    }
}
