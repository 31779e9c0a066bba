package ordermate.database.sales.printSummary.collecting;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** How lines are grouped on a receipt docket. */
public enum CollectionStrategy {
    NONE("No Grouping"), BY_CATEGORY("Group By Category"), BY_COURSE("Group By Course");

    public static final Map<String, CollectionStrategy> register;

    static {
        Map<String, CollectionStrategy> m = new LinkedHashMap<String, CollectionStrategy>();
        for (CollectionStrategy s : values()) m.put(s.name(), s);
        register = Collections.unmodifiableMap(m);
    }

    private final String label;

    CollectionStrategy(String label) {
        this.label = label;
    }

    public String getLabel() { return label; }

    @Override
    public String toString() { return label; }
}
