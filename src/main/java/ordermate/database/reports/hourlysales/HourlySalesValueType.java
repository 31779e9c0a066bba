package ordermate.database.reports.hourlysales;

/** Which hourly figures are shown: sales, quantities or both. */
public enum HourlySalesValueType {
    SALES("Sales"), QUANTITY("Quantity"), BOTH("Sales and Quantity");

    private final String label;

    HourlySalesValueType(String label) {
        this.label = label;
    }

    boolean showsSales() {
        return this != QUANTITY;
    }

    boolean showsQuantity() {
        return this != SALES;
    }

    @Override
    public String toString() {
        return label;
    }
}
