package ordermate.database.gui.configmanager;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.EventList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ordermate.database.gui.GuiConfig;
import ordermate.database.gui.GuiConfigSet;
import ordermate.database.gui.GuiConfigSummary;
import ordermate.database.misc.Course;

/**
 * Turns stored screen-layout rows into editable summaries and back, and keeps each course's
 * layout rows in step with the courses.
 */
public abstract class GuiConfigManager {

    /** The components laid out on this kind of terminal, with their default rows and columns. */
    protected abstract List<GuiConfigSummary> getDefaultSummaries();

    public List<GuiConfigSummary> buildGuiConfigSummaryList(List<GuiConfig> configs) {
        List<GuiConfigSummary> result = new ArrayList<GuiConfigSummary>();
        for (GuiConfig c : configs) {
            result.add(new GuiConfigSummary(new ComponentKey(c.getComponentName()), c.getRows(), c.getColumns()));
        }
        return result;
    }

    public List<GuiConfig> buildGuiConfigList(EventList<GuiConfigSummary> summaries) {
        List<GuiConfig> result = new ArrayList<GuiConfig>();
        for (GuiConfigSummary s : summaries) {
            GuiConfig c = new GuiConfig();
            c.setComponentName(s.getComponent().getName());
            c.setRows(s.getRows());
            c.setColumns(s.getColumns());
            result.add(c);
        }
        return result;
    }

    /** The default configurations of a new set. */
    public List<GuiConfig> createDefaultConfigs(GuiConfigSet set) {
        List<GuiConfig> result = new ArrayList<GuiConfig>();
        for (GuiConfigSummary s : getDefaultSummaries()) {
            GuiConfig c = new GuiConfig();
            c.setGuiConfigSet(set);
            c.setComponentName(s.getComponent().getName());
            c.setRows(s.getRows());
            c.setColumns(s.getColumns());
            result.add(c);
        }
        for (Course course : Course.getCourses()) {
            result.add(courseConfig(set, course));
        }
        return result;
    }

    private static GuiConfig courseConfig(GuiConfigSet set, Course course) {
        GuiConfig c = new GuiConfig();
        c.setGuiConfigSet(set);
        c.setComponentName(ComponentKey.COURSE_PREFIX + course.getName());
        c.setRows(4);
        c.setColumns(4);
        return c;
    }

    private static List<GuiConfig> courseConfigs(String componentName) {
        return PersistenceManager.getObjectList(GuiConfig.class, Query.select(GuiConfig.class)
                .equals(GuiConfig.Properties.COMPONENT_NAME, componentName).toString());
    }

    private static List<GuiConfigSet> allSets() {
        return PersistenceManager.getObjectList(GuiConfigSet.class, Query.select(GuiConfigSet.class).toString());
    }

    /** Saves {@code course} and gives every layout set a configuration for it. */
    public static Course addCourseGuiConfigs(Course course) {
        if (course == null) {
            return null;
        }
        course.save();
        for (GuiConfigSet set : allSets()) {
            courseConfig(set, course).saveChild();
        }
        return course;
    }

    /** Removes the layout configurations of a deleted course. */
    public static Course deleteCourseGuiConfigs(Course course) {
        if (course != null && course.getName() != null) {
            for (GuiConfig c : courseConfigs(ComponentKey.COURSE_PREFIX + course.getName())) {
                c.deleteChild();
            }
        }
        return course;
    }

    /**
     * After {@code course} was renamed: course configurations whose name matches no current course
     * are the renamed course's, and take its new name.
     */
    public static void renameCourseGuiConfigs(Course course) {
        if (course == null || course.getName() == null) {
            return;
        }
        Set<String> names = new HashSet<String>();
        for (Course c : Course.getCourses()) {
            names.add(ComponentKey.COURSE_PREFIX + c.getName());
        }
        for (GuiConfig c : PersistenceManager.getObjectList(GuiConfig.class, Query.select(GuiConfig.class)
                .startsWith(GuiConfig.Properties.COMPONENT_NAME, ComponentKey.COURSE_PREFIX).toString())) {
            if (!names.contains(c.getComponentName())) {
                c.setComponentName(ComponentKey.COURSE_PREFIX + course.getName());
                c.saveChild();
            }
        }
    }
}
