package ordermate.database.searchers.stock.stocktake;

import au.com.ordermate.util.Price;

import java.util.ArrayList;
import java.util.List;

import ordermate.database.stock.StockTakeEntry;

/**
 * A stocktake row that adds up several entries (one stock item over all areas, or one stock group);
 * it is shown only and never saved.
 */
public class StockEntryAggregate extends StockTakeEntry {
    private final List<StockTakeEntry> entries = new ArrayList<StockTakeEntry>();
    private final String label;

    public StockEntryAggregate(String label) {
        this.label = label;
    }

    void add(StockTakeEntry entry) {
        entries.add(entry);
        double expected = 0;
        Double actual = null;
        for (StockTakeEntry e : entries) {
            expected += e.getRawExpectedQty() == null ? 0 : e.getRawExpectedQty();
            if (e.getRawActualQty() != null) {
                actual = (actual == null ? 0 : actual) + e.getRawActualQty();
            }
        }
        setRawExpectedQty(expected);
        setRawActualQty(actual);
    }

    @Override
    public String toString() {
        return label;
    }

    @Override
    public Price getVarianceCost() {
        return sum(0);
    }

    @Override
    public Price getVarianceCostEx() {
        return sum(1);
    }

    @Override
    public Price getTotalActualValue() {
        return sum(2);
    }

    @Override
    public Price getTotalActualValueEx() {
        return sum(3);
    }

    private Price sum(int which) {
        double total = 0;
        boolean any = false;
        for (StockTakeEntry e : entries) {
            Price p = which == 0 ? e.getVarianceCost() : which == 1 ? e.getVarianceCostEx()
                    : which == 2 ? e.getTotalActualValue() : e.getTotalActualValueEx();
            if (p != null) {
                total += p.doubleValue();
                any = true;
            }
        }
        return any ? new Price(total, Price.DEFAULT_ROUND_AMOUNT) : null;
    }
}
