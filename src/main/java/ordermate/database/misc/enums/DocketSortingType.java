package ordermate.database.misc.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum DocketSortingType {

    Entered("Entered"),
    Category("Category"),
    Course("Course");

    public static final Map<String, DocketSortingType> register = new LinkedHashMap<String, DocketSortingType>();

    static {
        for (DocketSortingType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    DocketSortingType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
