package ordermate.database.config.report;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.reports.ReportOutput;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.io.PersistHelper;
import ordermate.database.users.User;

@Table("config_report_schedule")
public class ReportConfigSchedule extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_report_config") public Property<ReportConfig> REPORT_CONFIG;
        public Property<String> CRON_SCHEDULE;
        public Property<String> EMAIL;
        public Property<ReportOutput> REPORT_OUTPUT;
        @NotPersisted public Property USER_LIST;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<ReportConfig> reportConfig;
    private String cronSchedule;
    private String email;
    private ReportOutput reportOutput = ReportOutput.PDF;
    private List<User> userList;
    private String systemState = SystemState.ACTIVE_STATE.getName();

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

    public String getCronSchedule() {
        return cronSchedule;
    }

    public void setCronSchedule(String v) {
        cronSchedule = v;
        markChanged();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String v) {
        email = v;
        markChanged();
    }

    public ReportOutput getReportOutput() {
        return reportOutput;
    }

    public void setReportOutput(ReportOutput v) {
        reportOutput = v;
        markChanged();
    }

    public List<User> getUserList() {
        if (userList == null) {
            userList = PersistHelper.links(this, "config_report_schedule_user_link", User.class);
        }
        return userList;
    }

    public void setUserList(List<User> v) {
        userList = v == null ? null : new ArrayList<User>(v);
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
        PersistHelper.saveLinks(this, "config_report_schedule_user_link", userList);
    }

    public ReportConfigSchedule() {
    }

    public ReportConfigSchedule(ReportConfig config) {
        setReportConfig(config);
    }

    /** Its report configuration's name (how the schedule list and its delete prompt name it). */
    @Override
    public String toString() {
        ReportConfig config = getReportConfig();
        return config == null ? "" : config.toString();
    }

    /** Sets the email addresses, comma separated. */
    public void setEmailList(Collection<String> emails) {
        setEmail(String.join(",", emails));
    }
}
