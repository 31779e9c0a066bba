package ordermate.database.finance.debtors.matchingstrategy;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** How the point of sale picks a debtor account for the customer of an order. */
public enum CustomerToDebtorMatchingStrategy {
    NONE("No Matching"), CUSTOMER_ACCOUNT("Customer's Debtor Account"), NAME("Match By Name");

    public static final Map<String, CustomerToDebtorMatchingStrategy> register;

    static {
        Map<String, CustomerToDebtorMatchingStrategy> m = new LinkedHashMap<String, CustomerToDebtorMatchingStrategy>();
        for (CustomerToDebtorMatchingStrategy s : values()) m.put(s.name(), s);
        register = Collections.unmodifiableMap(m);
    }

    private final String label;

    CustomerToDebtorMatchingStrategy(String label) {
        this.label = label;
    }

    public String getLabel() { return label; }

    @Override
    public String toString() { return label; }
}
