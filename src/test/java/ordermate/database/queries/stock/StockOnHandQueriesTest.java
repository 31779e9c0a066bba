package ordermate.database.queries.stock;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.finance.tax.TaxCode;
import ordermate.database.inventory.TestTables;
import ordermate.database.misc.SystemProperty;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockOnHand;

/** Stock on hand report: the value of the stock on hand, excluding and including tax. */
public class StockOnHandQueriesTest {

    @Test
    public void anItemCostedExTaxIsValuedWithTaxInTheIncColumns() throws Exception {
        TestTables.create("stock_usage", "stock_on_hand", "stock_item_suppliers", "stock_item", "stock_area");
        StockArea bar = new StockArea();
        bar.setLabel("Bar");
        bar.save();
        StockItem cola = new StockItem();
        cola.setName("Cola");
        cola.setPurchaseQty(MeasureUnitHelper.getMeasureUnit("units"), 24);
        cola.setCurrentCost(new Price(48.0));
        cola.setTaxIncluded(false);
        cola.setStockGroup(StockGroup.getDefaultStockGroup());
        cola.save();
        StockOnHand.adjust(cola, bar, 10);
        SystemProperty props = SystemProperty.getInstance();
        TaxCode before = props.getBaseTaxCode();
        TaxCode gst = new TaxCode();
        gst.setRate(0.1);
        props.setBaseTaxCode(gst);
        try {
            Object[] row = PersistenceManager.getPersistenceDelegate().executeQuery(
                    StockOnHandQueries.Reports.GetStockOnHandDetail.getQuery(null, null, null).getSQL(), null)[0];
            assertEquals(20.0, ((Number) row[9]).doubleValue(), 1e-6);
            assertEquals(22.0, ((Number) row[7]).doubleValue(), 1e-6);
            assertEquals(22.0, ((Number) row[6]).doubleValue(), 1e-6);
        } finally {
            props.setBaseTaxCode(before);
        }
    }
}
