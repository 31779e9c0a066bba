package ordermate.database.hardware.physical.kts;

public enum KTSPropertyType {

    Show("Show"),
    Hide("Hide"),
    Colour("Colour"),
    Text("Text");

    private final String label;

    KTSPropertyType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
