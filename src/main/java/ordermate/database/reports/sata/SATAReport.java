package ordermate.database.reports.sata;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;

/** Sales against takings of one day. */
public class SATAReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> LABEL;
        public Property<Price> SALES;
        public Property<Price> TAKINGS;
        public Property<Price> DIFFERENCE;
    }

    public static final Props Properties = new Props();

    private String label;
    private Price sales;
    private Price takings;
    private Price difference;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Price getSales() {
        return sales;
    }

    public void setSales(Price sales) {
        this.sales = sales;
    }

    public Price getTakings() {
        return takings;
    }

    public void setTakings(Price takings) {
        this.takings = takings;
    }

    public Price getDifference() {
        return difference;
    }

    public void setDifference(Price difference) {
        this.difference = difference;
    }
}
