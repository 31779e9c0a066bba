package ordermate.database.misc.customerdisplay;

public enum CustomerDisplayType {

    Order("Order"),
    QAndA("Questions And Answers");

    private final String label;

    CustomerDisplayType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
