package ordermate.database.misc.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum FormAutoComboType {

    NEVER("Never"),
    PROMPT("Prompt"),
    ALWAYS("Always");

    public static final Map<String, FormAutoComboType> register = new LinkedHashMap<String, FormAutoComboType>();

    static {
        for (FormAutoComboType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    FormAutoComboType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
