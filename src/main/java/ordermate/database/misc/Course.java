package ordermate.database.misc;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.List;
import ordermate.database.course.CourseHoldStrategy;

@Table("config_course")
public class Course extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> NAME;
        public Property<Integer> SEQUENCE;
        public Property<Boolean> DEFAULT_COURSE;
        public Property<CourseHoldStrategy> COURSE_HOLD_STRATEGY;
    }

    public static final Props Properties = new Props();

    private String name;
    private int sequence;
    private boolean defaultCourse;
    private CourseHoldStrategy courseHoldStrategy;

    public String getName() {
        return name;
    }

    public void setName(String v) {
        name = v;
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int v) {
        sequence = v;
        markChanged();
    }

    public boolean isDefaultCourse() {
        return defaultCourse;
    }

    public void setDefaultCourse(boolean v) {
        defaultCourse = v;
        markChanged();
    }

    public CourseHoldStrategy getCourseHoldStrategy() {
        return courseHoldStrategy;
    }

    public void setCourseHoldStrategy(CourseHoldStrategy v) {
        courseHoldStrategy = v;
        markChanged();
    }

    public static List<Course> getCourses() {
        return PersistenceManager.getObjectList(Course.class, Query.select(Course.class).orderBy(Properties.SEQUENCE).toString());
    }

    /** The course marked default, else the first one. */
    public static Course getDefault() {
        List<Course> courses = getCourses();
        for (Course c : courses) {
            if (c.isDefaultCourse()) {
                return c;
            }
        }
        return courses.isEmpty() ? null : courses.get(0);
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
