package ordermate.database.reports.adjustments;

import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.util.Price;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ordermate.database.reports.AdjustmentsReport;

/** Sorting and adding up of adjustment rows for the adjustment report providers. */
final class AdjustmentsSummary {
    private AdjustmentsSummary() {
    }

    /** The rows ordered by the property's text, then by date. */
    static List<AdjustmentsReport> sorted(Collection<AdjustmentsReport> rows, final Property<?> by) {
        List<AdjustmentsReport> out = new ArrayList<AdjustmentsReport>(rows);
        out.sort(Comparator.comparing((AdjustmentsReport r) -> String.valueOf(r.getPropertyValue(by)))
                .thenComparing(r -> r.getCreationDate() == null ? 0L : r.getCreationDate().getTime()));
        return out;
    }

    /** One row per distinct value of the property with the adjustments added up. */
    static List<AdjustmentsReport> totals(Collection<AdjustmentsReport> rows, Property<?> by) {
        Map<String, AdjustmentsReport> totals = new LinkedHashMap<String, AdjustmentsReport>();
        for (AdjustmentsReport r : sorted(rows, by)) {
            String key = String.valueOf(r.getPropertyValue(by));
            AdjustmentsReport t = totals.get(key);
            if (t == null) {
                t = new AdjustmentsReport();
                t.setName(r.getName());
                t.setUserName(r.getUserName());
                t.setType(r.getType());
                t.setQuantity(0d);
                t.setSavedTotal(new Price(0, Price.DEFAULT_ROUND_AMOUNT));
                totals.put(key, t);
            }
            t.setQuantity(t.getQuantity() + 1);
            double amount = r.getSavedTotal() == null ? 0 : r.getSavedTotal().doubleValue();
            t.setSavedTotal(new Price(t.getSavedTotal().doubleValue() + amount, Price.DEFAULT_ROUND_AMOUNT));
        }
        return new ArrayList<AdjustmentsReport>(totals.values());
    }
}
