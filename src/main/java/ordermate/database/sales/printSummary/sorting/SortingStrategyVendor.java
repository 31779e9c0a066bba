package ordermate.database.sales.printSummary.sorting;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The ids of the ways lines can be sorted on a preparation docket. */
public final class SortingStrategyVendor {

    private static final Set<String> IDS = Collections.unmodifiableSet(new LinkedHashSet<String>(
            Arrays.asList("DEFAULT", "BY_COURSE", "BY_CATEGORY", "BY_SEAT", "BY_ORDER_TIME")));

    private SortingStrategyVendor() {
    }

    public static Set<String> getSortingStrategiesIDSet() {
        return IDS;
    }
}
