package ordermate.database.reports.sales.bydaypart;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ordermate.database.misc.DayPart;
import ordermate.database.searchers.reports.sales.bydaypart.AbstractSalesByDayPartSearcher;

/**
 * Lays the day part rows of a searcher out as a table: one row per thing sold, a quantity and a
 * value column per day part, then the totals.
 */
public class SalesByDayPartReportCompiler {
    private final AbstractSalesByDayPartSearcher searcher;

    public SalesByDayPartReportCompiler(AbstractSalesByDayPartSearcher searcher) {
        this.searcher = searcher;
    }

    public AbstractSalesByDayPartSearcher getSearcher() {
        return searcher;
    }

    /** Column names: the thing sold, then per day part its quantity and value, then the totals. */
    public List<String> getColumnNames(List<DayPart> parts) {
        List<String> names = new ArrayList<String>();
        names.add(searcher.getSalesObjectName());
        for (DayPart part : parts) {
            names.add(part.getLabel() + " Qty");
            names.add(part.getLabel() + " Sales");
        }
        names.add("Total Qty");
        names.add("Total Sales");
        return names;
    }

    /** The table rows (label, then numbers in the order of {@link #getColumnNames(List)}). */
    public List<Object[]> compile(List<DayPart> parts) {
        Map<String, Object[]> rows = new LinkedHashMap<String, Object[]>();
        int width = parts.size() * 2 + 3;
        for (Object[] r : searcher.searchByDayPart(parts)) {
            String label = String.valueOf(r[0]);
            Object[] row = rows.get(label);
            if (row == null) {
                row = new Object[width];
                row[0] = label;
                for (int i = 1; i < width; i++) {
                    row[i] = 0d;
                }
                rows.put(label, row);
            }
            double qty = r[2] == null ? 0 : ((Number) r[2]).doubleValue();
            double value = r[3] == null ? 0 : ((Number) r[3]).doubleValue();
            for (int i = 0; i < parts.size(); i++) {
                if (parts.get(i).getLabel().equals(r[1])) {
                    row[1 + i * 2] = (Double) row[1 + i * 2] + qty;
                    row[2 + i * 2] = (Double) row[2 + i * 2] + value;
                }
            }
            row[width - 2] = (Double) row[width - 2] + qty;
            row[width - 1] = (Double) row[width - 1] + value;
        }
        return new ArrayList<Object[]>(rows.values());
    }
}
