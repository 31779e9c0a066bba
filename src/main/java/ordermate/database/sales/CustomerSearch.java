package ordermate.database.sales;

import java.util.Arrays;
import java.util.List;

/** Fixed values offered when entering customer addresses. */
public final class CustomerSearch {

    private static final List<String> STATES = Arrays.asList("ACT", "NSW", "NT", "QLD", "SA", "TAS", "VIC", "WA");

    private CustomerSearch() {
    }

    /** The states (or counties) an address can be in. */
    public static String[] getStates() {
        return STATES.toArray(new String[0]);
    }
}
