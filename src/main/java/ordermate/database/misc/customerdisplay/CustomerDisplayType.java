package ordermate.database.misc.customerdisplay;

import java.util.LinkedHashMap;
import java.util.Map;

public enum CustomerDisplayType {

    Order("Order"),
    QAndA("Questions And Answers");

    public static final Map<String, CustomerDisplayType> register = new LinkedHashMap<String, CustomerDisplayType>();

    static {
        for (CustomerDisplayType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    CustomerDisplayType(String label) {
        this.label = label;
    }

    public static Map<String, CustomerDisplayType> getRegister() {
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
