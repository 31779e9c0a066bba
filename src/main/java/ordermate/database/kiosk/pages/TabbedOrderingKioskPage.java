package ordermate.database.kiosk.pages;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;

public class TabbedOrderingKioskPage extends AbstractOrderingKioskPage {

    public static class Props extends AbstractOrderingKioskPage.Props {
        @Column("num_columns") public Property<Integer> COLUMNS;
        @Column("num_rows") public Property<Integer> ROWS;
    }

    public static final Props Properties = new Props();

    private int columns = 4;
    private int rows = 3;

    public int getColumns() {
        return columns;
    }

    public void setColumns(int v) {
        columns = v;
        markChanged();
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int v) {
        rows = v;
        markChanged();
    }

    @Override
    public KioskPageType getKioskPageType() {
        return KioskPageType.TabbedOrdering;
    }
}
