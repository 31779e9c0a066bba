package ordermate.database.reports.hourlysales;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ordermate.database.searchers.reports.hourlysales.HourlySalesReportSearcher;

/**
 * What the hourly sales screen shows: the searcher, the label of its rows, the last results, and
 * which hour columns are visible (by value type and, optionally, hiding hours with nothing in them).
 */
public class HourlySalesTableData {
    private final HourlySalesReportSearcher searcher;
    private final String columnLabel;
    private HourlySalesValueType valueType = HourlySalesValueType.SALES;
    private boolean hideZeroes;
    private List<HourlySalesCollation> rows = new ArrayList<HourlySalesCollation>();
    private final Map<Object, Boolean> columnVisibility = new LinkedHashMap<Object, Boolean>();

    public HourlySalesTableData(HourlySalesReportSearcher searcher, String columnLabel) {
        this.searcher = searcher;
        this.columnLabel = columnLabel;
    }

    /** Starts with every hour column of the value type shown. */
    public void init() {
        updateColumnVisibility();
    }

    public HourlySalesReportSearcher getSearcher() {
        return searcher;
    }

    public String getColumnLabel() {
        return columnLabel;
    }

    public HourlySalesValueType getValueType() {
        return valueType;
    }

    public void setValueType(HourlySalesValueType valueType) {
        this.valueType = valueType;
    }

    public void setHideZeroes(boolean hideZeroes) {
        this.hideZeroes = hideZeroes;
    }

    public List<HourlySalesCollation> getRows() {
        return rows;
    }

    void setRows(List<HourlySalesCollation> rows) {
        this.rows = rows;
    }

    /** Visibility of each hour column by its identifier ({@code salesData[h]}, {@code qtyData[h]}). */
    public Map<Object, Boolean> getColumnVisibility() {
        return columnVisibility;
    }

    public void updateColumnVisibility() {
        String sales = HourlySalesCollation.Properties.SALES_DATA.getName();
        String qty = HourlySalesCollation.Properties.QTY_DATA.getName();
        for (int hour = 0; hour < 24; hour++) {
            boolean used = !hideZeroes || hasData(hour);
            columnVisibility.put(sales + "[" + hour + "]", used && valueType.showsSales());
            columnVisibility.put(qty + "[" + hour + "]", used && valueType.showsQuantity());
        }
    }

    private boolean hasData(int hour) {
        for (HourlySalesCollation row : rows) {
            if (row.getSalesData()[hour].doubleValue() != 0 || row.getQtyData()[hour].compareTo(BigDecimal.ZERO) != 0) {
                return true;
            }
        }
        return false;
    }
}
