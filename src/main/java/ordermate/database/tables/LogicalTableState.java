package ordermate.database.tables;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.awt.Color;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.misc.Course;
import ordermate.database.sales.AccountState;

@Table("config_logical_table_state")
public class LogicalTableState extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> SHORT_LABEL;
        public Property<String> EXTERNAL_LABEL;
        public Property<String> ICON;
        public Property<Color> COLOUR;
        public Property<Integer> SEQUENCE;
        public Property<AccountState> ACCOUNT_STATE;
        @Column("fk_course")
        public Property<Course> COURSE;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String shortLabel;
    private String externalLabel;
    private String icon;
    private Color colour;
    private int sequence;
    private AccountState accountState;
    private final CachedFKReference<Course> course = new CachedFKReference<>(Course.class);
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getShortLabel() {
        return shortLabel;
    }

    public void setShortLabel(String shortLabel) {
        this.shortLabel = shortLabel;
        markChanged();
    }

    public String getExternalLabel() {
        return externalLabel;
    }

    public void setExternalLabel(String externalLabel) {
        this.externalLabel = externalLabel;
        markChanged();
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
        markChanged();
    }

    public Color getColour() {
        return colour;
    }

    public void setColour(Color colour) {
        this.colour = colour;
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
        markChanged();
    }

    public AccountState getAccountState() {
        return accountState;
    }

    public void setAccountState(AccountState accountState) {
        this.accountState = accountState;
        markChanged();
    }

    public Course getCourse() {
        return course.resolve();
    }

    public void setCourse(Course course) {
        this.course.set(course);
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String systemState) {
        this.systemState = systemState;
        markChanged();
    }

    public void setSystemState(SystemState state) {
        setSystemState(state == null ? null : state.getName());
    }
}
