package ordermate.database.reports.sales.general.itemsold;

import au.com.ordermate.persistence.PropertiedObject.Property;

import java.util.ArrayList;
import java.util.List;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportSearcher;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/** Printable items sold, for a period or a free date range; cost columns only when asked for. */
public class ItemSoldReportProvider extends SearcherReportProvider<ItemSoldReport> {
    private final ItemSoldReportCompiler compiler;
    private boolean showCOGS;

    public ItemSoldReportProvider(ItemSoldReportCompiler compiler, PeriodReportAdapter period) {
        super(compiler.getSearcher(), period == null ? "Items Sold" : period.getTitle() + " Items Sold");
        this.compiler = compiler;
        if (period != null) {
            compiler.getSearcher().setPeriodAdapter(period);
        }
        layout();
    }

    private void layout() {
        clearColumns();
        column(ItemSoldReport.Properties.MENU_SECTION, "Menu Section", false);
        column(ItemSoldReport.Properties.INVENTORY_ITEM_NAME, "Menu Item", false);
        column(ItemSoldReport.Properties.QUANTITY_SOLD, "Quantity", true);
        column(ItemSoldReport.Properties.UNIT_PRICE, "Unit Price", false);
        column(ItemSoldReport.Properties.SALES_VALUE_RAW, "Sales", true);
        if (showCOGS) {
            column(ItemSoldReport.Properties.TOTAL_COGS, "COGS", true);
            column(ItemSoldReport.Properties.TOTAL_COGS_PERCENTAGE, "COGS %", false);
        }
    }

    public ItemSoldReportCompiler getCompiler() {
        return compiler;
    }

    @Override
    public ItemSoldReportSearcher getSearcher() {
        return compiler.getSearcher();
    }

    public void setShowCOGS(boolean showCOGS) {
        if (this.showCOGS != showCOGS) {
            this.showCOGS = showCOGS;
            layout();
        }
    }
}
