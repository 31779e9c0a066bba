package ordermate.database.sales;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The kind of sale an account is. {@link #allType} stands for "any type" in settings. */
public enum AccountType {
    tableType("Table", "TABLE"),
    takeawayType("Takeaway", "TAKEAWAY"),
    phoneType("Phone Order", "PHONE"),
    deliveryType("Delivery", "DELIVERY"),
    driveThruType("Drive Thru", "DRIVE_THRU"),
    quickSaleType("Quick Sale", "QUICK_SALE"),
    quickSaleDineInType("Quick Sale Dine In", "QUICK_SALE_DINE_IN"),
    barTabType("Bar Tab", "BAR_TAB"),
    onlineType("Online", "ONLINE"),
    refundType("Refund", "REFUND"),
    allType("All", "ALL");

    /** Every real type (not {@link #allType}) by its type string. */
    public static final Map<String, AccountType> register;

    static {
        Map<String, AccountType> m = new LinkedHashMap<String, AccountType>();
        for (AccountType t : values()) {
            if (t != allType) m.put(t.type, t);
        }
        register = Collections.unmodifiableMap(m);
    }

    private final String label;
    private final String type;

    AccountType(String label, String type) {
        this.label = label;
        this.type = type;
    }

    public String getLabel() { return label; }

    public String getType() { return type; }

    public static AccountType[] getTypes() {
        return register.values().toArray(new AccountType[0]);
    }

    @Override
    public String toString() { return label; }
}
