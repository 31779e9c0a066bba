package ordermate.database.contest;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ContestEntityType {

    Category("Category"),
    Section("Section"),
    Item("Item"),
    ItemUnit("Item Unit"),
    Combo("Combo"),
    PlusGroup("Plus Group"),
    Plus("Plus"),
    OptionGroup("Option Group"),
    Option("Option");

    public static final Map<String, ContestEntityType> register = new LinkedHashMap<String, ContestEntityType>();

    static {
        for (ContestEntityType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    ContestEntityType(String label) {
        this.label = label;
    }

    public static Map<String, ContestEntityType> getRegister() {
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
