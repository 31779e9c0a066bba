package ordermate.database.contest;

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

    private final String label;

    ContestEntityType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
