package ordermate.database.hardware.physical.kts;

import java.util.LinkedHashMap;
import java.util.Map;
import ordermate.database.misc.Course;

public enum KTSSummaryGroupingStrategyType {

    None("None"),
    Category("Category"),
    Course("Course");

    public static final Map<String, KTSSummaryGroupingStrategyType> register = new LinkedHashMap<String, KTSSummaryGroupingStrategyType>();

    static {
        for (KTSSummaryGroupingStrategyType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    KTSSummaryGroupingStrategyType(String label) {
        this.label = label;
    }

    public static Map<String, KTSSummaryGroupingStrategyType> getRegister() {
        return register;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
