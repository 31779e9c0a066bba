package ordermate.database.config.report;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("config_report_filter")
public class ReportConfigFilter extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_report_config") public Property<ReportConfig> REPORT_CONFIG;
        public Property<String> FILTER_NAME;
        public Property<String> SEARCH_VALUE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<ReportConfig> reportConfig;
    private String filterName;
    private String searchValue;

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

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String v) {
        filterName = v;
        markChanged();
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String v) {
        searchValue = v;
        markChanged();
    }

    public ReportConfigFilter() {
    }

    public ReportConfigFilter(ReportConfig config, String filterName) {
        setReportConfig(config);
        this.filterName = filterName;
    }
}
