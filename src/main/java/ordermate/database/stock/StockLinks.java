package ordermate.database.stock;

import au.com.ordermate.util.FinanceUtils;
import au.com.ordermate.util.Pair;
import au.com.ordermate.util.Price;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import ordermate.database.config.Quantity;
import ordermate.database.misc.SystemProperty;

/** Rules shared by the classes that hold stock links. */
public final class StockLinks {

    private StockLinks() {
    }

    public static <L extends StockLink> L find(List<L> links, StockItem item) {
        for (L link : links) {
            if (link.getStockItem() != null && link.getStockItem().equals(item)) {
                return link;
            }
        }
        return null;
    }

    /** Merges links to the same stock item (quantities added); returns the links merged away. */
    public static <L extends StockLink> List<L> collapse(List<L> links) {
        List<L> removed = new ArrayList<>();
        Map<StockItem, L> kept = new LinkedHashMap<>();
        for (L link : links) {
            L first = kept.get(link.getStockItem());
            if (first == null) {
                kept.put(link.getStockItem(), link);
            } else {
                first.setQuantity(new Quantity(first.getQuantity().getMeasureUnit(),
                        first.getQuantity().getRawValue() + link.getQuantity().getRawValue(), true));
                removed.add(link);
            }
        }
        links.removeAll(removed);
        return removed;
    }

    /** Cost of the links: each raw quantity times its item's cost per ingredient unit. */
    public static Price cost(List<? extends StockLink> links, boolean incTax) {
        double total = 0;
        for (StockLink link : links) {
            if (link.getStockItem() != null && link.getQuantity() != null) {
                total += link.getQuantity().getRawValue() * link.getStockItem().getUnitCost(incTax);
            }
        }
        return new Price(total);
    }

    public static List<Pair<StockItem, Quantity>> pairs(List<? extends StockLink> links) {
        List<Pair<StockItem, Quantity>> pairs = new ArrayList<>();
        for (StockLink link : links) {
            pairs.add(new Pair<>(link.getStockItem(), link.getQuantity()));
        }
        return pairs;
    }

    /** The links as text, e.g. "1 units Cola, 30 ml Rum". */
    public static String describe(List<? extends StockLink> links) {
        List<String> parts = new ArrayList<>();
        for (StockLink link : links) {
            if (link.getStockItem() != null) {
                parts.add(link.getQuantity() + " " + link.getStockItem().getLabel());
            }
        }
        return String.join(", ", parts);
    }

    public static double addTax(double amount) {
        return FinanceUtils.addTax(amount, SystemProperty.getInstance().getBaseTaxRate());
    }

    public static double removeTax(double amount) {
        return FinanceUtils.removeTax(amount, SystemProperty.getInstance().getBaseTaxRate());
    }
}
