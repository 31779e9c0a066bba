package ordermate.database.config.report;

import au.com.ordermate.oquery.search.control.SearchFilterControl;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.io.PersistHelper;

@Table("config_report")
public class ReportConfig extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> TYPE;
        @Children(type = ReportConfigFilter.class, parent = "reportConfig") public Property<List<ReportConfigFilter>> FILTERS;
        @Children(type = ReportProperty.class, parent = "reportConfig") public Property<List<ReportProperty>> REPORT_PROPERTIES;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String type;
    private List<ReportConfigFilter> filters;
    private List<ReportProperty> reportProperties;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getType() {
        return type;
    }

    public void setType(String v) {
        type = v;
        markChanged();
    }

    public List<ReportConfigFilter> getFilters() {
        if (filters == null) {
            filters = PersistHelper.children(this, ReportConfigFilter.class, ReportConfigFilter.Properties.REPORT_CONFIG);
        }
        return filters;
    }

    public void setFilters(List<ReportConfigFilter> v) {
        filters = v == null ? null : new ArrayList<ReportConfigFilter>(v);
        markChanged();
    }

    public List<ReportProperty> getReportProperties() {
        if (reportProperties == null) {
            reportProperties = PersistHelper.children(this, ReportProperty.class, ReportProperty.Properties.REPORT_CONFIG);
        }
        return reportProperties;
    }

    public void setReportProperties(List<ReportProperty> v) {
        reportProperties = v == null ? null : new ArrayList<ReportProperty>(v);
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

    @Override
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveChildren(this, filters, ReportConfigFilter.class, ReportConfigFilter.Properties.REPORT_CONFIG);
        PersistHelper.saveChildren(this, reportProperties, ReportProperty.class, ReportProperty.Properties.REPORT_CONFIG);
    }

    public ReportConfig() {
    }

    public ReportConfig(String type, String label) {
        this.type = type;
        setLabel(label);
    }

    public ReportProperty getReportProperty(String prop) {
        for (ReportProperty p : getReportProperties()) {
            if (prop.equals(p.getProp())) {
                return p;
            }
        }
        return null;
    }

    public ReportConfigFilter getFilter(String name) {
        for (ReportConfigFilter f : getFilters()) {
            if (name.equals(f.getFilterName())) {
                return f;
            }
        }
        return null;
    }

    /** Keeps one stored filter per control of the report, dropping filters the report no longer has. */
    public void synchronizeFilters(List<SearchFilterControl> controls) {
        List<ReportConfigFilter> kept = new ArrayList<ReportConfigFilter>();
        for (SearchFilterControl c : controls) {
            ReportConfigFilter f = getFilter(c.getName());
            kept.add(f != null ? f : new ReportConfigFilter(this, c.getName()));
        }
        setFilters(kept);
    }

    /** Keeps one property per report property offered, keeping stored values. */
    public void synchronizeReportProperties(List<ReportProperty> offered) {
        List<ReportProperty> kept = new ArrayList<ReportProperty>();
        for (ReportProperty o : offered) {
            ReportProperty found = null;
            for (ReportProperty p : getReportProperties()) {
                if (p.getProp() != null && p.getProp().equals(o.getProp())) {
                    found = p;
                }
            }
            if (found == null) {
                found = o;
                found.setReportConfig(this);
            }
            kept.add(found);
        }
        setReportProperties(kept);
    }
}
