package ordermate.database.misc.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum LanguageSupportType {

    ENGLISH("English"),
    CHINESE("Chinese");

    public static final Map<String, LanguageSupportType> register = new LinkedHashMap<String, LanguageSupportType>();

    static {
        for (LanguageSupportType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    LanguageSupportType(String label) {
        this.label = label;
    }

    public static Map<String, LanguageSupportType> getRegister() {
        return register;
    }

    @Override
    public String toString() {
        return label;
    }
}
