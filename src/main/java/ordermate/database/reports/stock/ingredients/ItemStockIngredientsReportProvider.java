package ordermate.database.reports.stock.ingredients;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.reports.ItemIngredients;
import ordermate.database.reports.TableReportProvider;

/** Printable list of the menu item units with their stock ingredients and cost. */
public class ItemStockIngredientsReportProvider extends TableReportProvider {
    private final ItemStockIngredientsReportSearcher searcher;

    public ItemStockIngredientsReportProvider(ItemStockIngredientsReportSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (ItemIngredients i : searcher.search()) {
            rows.add(new Object[] {i.getGroupName(), i.getItemName(), i.getItemSize(), i.getItemPortion(), i.getLinkedStockUsage(),
                i.getCost().doubleValue()});
        }
        return print("Item Stock Ingredients", "", Arrays.asList("Menu Section", "Menu Item", "Size", "Portion", "Stock Used", "Cost"),
                rows);
    }
}
