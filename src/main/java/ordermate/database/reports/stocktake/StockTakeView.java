package ordermate.database.reports.stocktake;

import au.com.ordermate.persistence.PropertiedObject.Property;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ordermate.database.stock.StockTakeEntry;

/** Which stocktake columns make sense for a way of adding up the entries (the rest are hidden). */
public class StockTakeView {
    /** Plain entries: every column. */
    public static final StockTakeView NORMAL_VIEW = new StockTakeView(Collections.<Property<?>>emptyList());

    private final List<Property<?>> invalidProperties;

    public StockTakeView(List<Property<?>> invalidProperties) {
        this.invalidProperties = invalidProperties;
    }

    /** The columns not shown (and not printed). */
    public List<Property<?>> getInvalidProperties() {
        return invalidProperties;
    }

    /** Entries added up over areas: no area and no editable counts. */
    static final StockTakeView BY_ITEM = new StockTakeView(Arrays.<Property<?>>asList(StockTakeEntry.Properties.STOCK_AREA,
            StockTakeEntry.Properties.OUTER_QTY, StockTakeEntry.Properties.UNIT_QTY));

    /** Entries added up per stock group: only the values make sense. */
    static final StockTakeView BY_GROUP = new StockTakeView(Arrays.<Property<?>>asList(StockTakeEntry.Properties.STOCK_ITEM,
            StockTakeEntry.Properties.STOCK_AREA, StockTakeEntry.Properties.OUTER_QTY, StockTakeEntry.Properties.UNIT_QTY,
            StockTakeEntry.Properties.EXPECTED_QUANTITY, StockTakeEntry.Properties.ACTUAL_QUANTITY, StockTakeEntry.Properties.VARIANCE));
}
