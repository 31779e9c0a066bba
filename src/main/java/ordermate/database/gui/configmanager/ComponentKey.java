package ordermate.database.gui.configmanager;

public class ComponentKey implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    /** Prefix of the components that lay out one course's menu. */
    public static final String COURSE_PREFIX = "Course: ";

    private final String name;

    public ComponentKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ComponentKey && ((ComponentKey) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
