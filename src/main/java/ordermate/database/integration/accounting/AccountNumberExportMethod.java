package ordermate.database.integration.accounting;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** How customer account numbers are written to the payroll/accounting export. */
public enum AccountNumberExportMethod {
    ACCOUNT_NUMBER("Account Number"), ACCOUNT_NAME("Account Name"), NUMBER_AND_NAME("Number And Name");

    public static final Map<String, AccountNumberExportMethod> register;

    static {
        Map<String, AccountNumberExportMethod> m = new LinkedHashMap<String, AccountNumberExportMethod>();
        for (AccountNumberExportMethod v : values()) m.put(v.name(), v);
        register = Collections.unmodifiableMap(m);
    }

    private final String label;

    AccountNumberExportMethod(String label) {
        this.label = label;
    }

    public String getLabel() { return label; }

    @Override
    public String toString() { return label; }
}
