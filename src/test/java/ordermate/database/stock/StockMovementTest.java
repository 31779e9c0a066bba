package ordermate.database.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.Price;
import ordermate.database.EventContext;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.config.Quantity;
import ordermate.database.finance.tax.TaxCode;
import ordermate.database.inventory.TestTables;
import ordermate.database.misc.SystemProperty;
import ordermate.database.stock.usage.PreProdManager;
import ordermate.database.stock.usage.PreProdManagerImpl;
import ordermate.database.stock.usage.PreProdProduceUsage;
import ordermate.database.stock.usage.StockAdjustment;
import ordermate.database.stock.usage.StockTransfer;
import ordermate.database.stock.usage.StockWastage;
import ordermate.database.stock.usagelink.StockItemIngredientLink;

/** Stock on hand as usages, invoices, stocktakes and pre-production move it. */
public class StockMovementTest {

    private StockArea bar;
    private StockArea cellar;
    private StockItem cola;

    @Before
    public void setUp() throws Exception {
        TestTables.create("stock_usage", "stock_on_hand", "stock_invoice_entry", "stock_invoice", "stock_take_entry", "stock_take",
                "stock_item_ingredient_link", "stock_item_suppliers", "stock_item", "stock_area", "stock_group");
        bar = area("Bar");
        cellar = area("Cellar");
        cola = item("Cola", 24, 48.0);
    }

    private static StockArea area(String name) {
        StockArea area = new StockArea();
        area.setLabel(name);
        area.save();
        return area;
    }

    /** An item bought in packs of {@code perPack} units at {@code cost} a pack. */
    private static StockItem item(String name, double perPack, double cost) {
        StockItem item = new StockItem();
        item.setName(name);
        item.setPurchaseQty(MeasureUnitHelper.getMeasureUnit("units"), perPack);
        item.setCurrentCost(new Price(cost));
        item.setStockGroup(StockGroup.getDefaultStockGroup());
        item.save();
        return item;
    }

    private static double soh(StockItem item, StockArea area) {
        return item.getStockOnHand(area).getRawValue();
    }

    @Test
    public void usagesMoveStockOnHandAndEditsReplaceWhatWasApplied() {
        StockOnHand.adjust(cola, cellar, 48);
        StockWastage waste = new StockWastage();
        waste.setStockItem(cola);
        waste.setStockArea(bar);
        waste.setQuantityUsed(new Quantity(MeasureUnitHelper.getMeasureUnit("units"), 3, false));
        waste.saveChild();
        waste.commit();
        assertEquals(-3, soh(cola, bar), 1e-9);

        StockWastage edited = new StockWastage(waste.getID());
        edited.setRawQuantity(5);
        edited.saveChild();
        edited.commit();
        assertEquals(-5, soh(cola, bar), 1e-9);

        StockTransfer transfer = new StockTransfer();
        transfer.setStockItem(cola);
        transfer.setStockArea(cellar);
        transfer.setStockAreaTransferTo(bar);
        transfer.setRawQuantity(10);
        transfer.saveChild();
        transfer.commit();
        assertEquals(38, soh(cola, cellar), 1e-9);
        assertEquals(5, soh(cola, bar), 1e-9);
        assertEquals(43, cola.getTotalStockOnHand().getRawValue(), 1e-9);

        StockTransfer reloaded = new StockTransfer(transfer.getID());
        reloaded.delete();
        reloaded.cancelUsage();
        assertEquals(48, soh(cola, cellar), 1e-9);
        assertEquals(-5, soh(cola, bar), 1e-9);

        StockAdjustment adjust = new StockAdjustment();
        adjust.setStockItem(cola);
        adjust.setStockArea(bar);
        adjust.setAdjustQty(new Quantity(MeasureUnitHelper.getMeasureUnit("units"), 12, false));
        adjust.saveChild();
        adjust.commit();
        assertEquals(7, soh(cola, bar), 1e-9);
        assertEquals(12, new StockAdjustment(adjust.getID()).getAdjustQty().doubleValue(), 1e-9);
    }

    @Test
    public void invoicesReceivePurchaseUnitsAndPurchaseOrdersDoNot() {
        StockInvoice order = new StockInvoice();
        order.setInvoiceType(StockInvoice.PURCHASE_ORDER);
        order.setStockArea(bar);
        StockInvoiceEntry ordered = new StockInvoiceEntry();
        ordered.setStockItem(cola);
        ordered.setNumReceived(2);
        ordered.setPricePaid(new Price(96.0));
        order.addEntry(ordered);
        order.save();
        assertEquals(0, soh(cola, bar), 1e-9);

        StockInvoice invoice = order.convertPurchaseOrderToInvoice();
        invoice.getEntries().get(0).setBonusReceived(1);
        invoice.save();
        assertEquals(72, soh(cola, bar), 1e-9);
        assertEquals(48.0, invoice.getEntries().get(0).getPricePaidPerUnit().doubleValue(), 1e-9);

        StockInvoice stored = StockInvoice.getInvoice(invoice.getID());
        stored.getEntries().get(0).setNumReceived(1);
        stored.setStockArea(cellar);
        stored.save();
        assertEquals(0, soh(cola, bar), 1e-9);
        assertEquals(48, soh(cola, cellar), 1e-9);

        StockInvoice.getInvoice(invoice.getID()).delete();
        assertEquals(0, soh(cola, cellar), 1e-9);
    }

    @Test
    public void closingAStocktakeMakesTheCountTheStockOnHandAndFreezesEarlierUsages() throws Exception {
        StockOnHand.adjust(cola, bar, 30);
        StockItem milk = item("Milk", 1000, 2.0); // $0.002 a unit, kept unrounded as the stocktake's unit cost
        milk.setStockableAreas(new StockItem().getStockableAreas()); // the areas the item editor offers a new item
        milk.save();
        StockOnHand.adjust(milk, bar, 3000);
        StockTake take = StockTake.createStockTake();
        assertTrue(StockTake.hasLiveStockTake());
        StockTakeEntry entry = null;
        StockTakeEntry milkEntry = null;
        for (StockTakeEntry e : take.getEntries()) {
            if (e.getStockArea().equals(bar)) {
                if (e.getStockItem().getID().equals(milk.getID())) {
                    milkEntry = e;
                } else {
                    entry = e;
                }
            }
        }
        assertEquals(30, entry.getRawExpectedQty(), 1e-9);
        entry.setUnitQty(28d);
        take.updateStockTakeEntry(entry);
        milkEntry.setUnitQty(2000d);
        take.updateStockTakeEntry(milkEntry);
        assertEquals(-2.0, milkEntry.getVarianceCost().doubleValue(), 1e-9);
        assertEquals(4.0, milkEntry.getTotalActualValue().doubleValue(), 1e-9);
        assertTrue(take.hasUncounted());
        take.setUncountedToZero(cellar);
        assertFalse(take.hasUncounted());
        assertEquals(-2, entry.getVariance().getRawValue(), 1e-9);
        assertEquals(-4.0, entry.getVarianceCost().doubleValue(), 1e-9);

        StockWastage earlier = new StockWastage();
        earlier.setStockItem(cola);
        earlier.setStockArea(bar);
        earlier.setUsageDate(new Date(take.getDate().getTime() - 60000));
        earlier.saveChild();

        take.updateStock();
        assertEquals(28, soh(cola, bar), 1e-9);
        assertFalse(StockTake.hasLiveStockTake());
        assertEquals(take.getID(), StockTake.getLastSavedStockTake().getID());
        assertTrue(earlier.isFrozen());

        StockInvoice enteredBefore = new StockInvoice();
        enteredBefore.setStockArea(bar);
        enteredBefore.setDate(DateTimeUtils.getStartOfDay(take.getDate()));
        enteredBefore.setCreationDate(new Date(take.getDate().getTime() - 60000));
        enteredBefore.save();
        StockInvoice enteredAfter = new StockInvoice();
        enteredAfter.setStockArea(bar);
        enteredAfter.setDate(DateTimeUtils.getStartOfDay(take.getDate()));
        enteredAfter.save();
        assertTrue(enteredBefore.isFrozen());
        assertFalse(enteredAfter.isFrozen());
    }

    @Test
    public void preProductionConsumesIngredientsAndDeletingRevertsIt() throws Exception {
        StockItem sugar = item("Sugar", 1000, 2.0);
        StockItem syrup = item("Syrup", 10, 0);
        syrup.setStockUsage(sugar, new Quantity(sugar.getIngredientMeasureUnit(), 100, true));
        syrup.save();

        PreProdManager manager = new PreProdManagerImpl();
        PreProdProduceUsage planned = manager.produceItem(bar, syrup, 20, new EventContext(null, null));
        assertEquals(200, planned.getConsumedUsages().get(0).getRawQuantity(), 1e-9);
        PreProdProduceUsage made = PersistenceManager.getByID(manager.saveUsageAndUseStock(planned).getID(), PreProdProduceUsage.class);
        assertEquals(20, soh(syrup, bar), 1e-9);
        assertEquals(-200, soh(sugar, bar), 1e-9);

        manager.deleteUsageAndRevertStock(made);
        assertEquals(0, soh(syrup, bar), 1e-9);
        assertEquals(0, soh(sugar, bar), 1e-9);

        StockItemIngredientLink loop = new StockItemIngredientLink(sugar, syrup, new Quantity(1.0));
        assertEquals(Arrays.asList(sugar, syrup, sugar), manager.getCycleChecker().checkCycles(sugar, Arrays.asList(loop)));
    }

    @Test
    public void anItemCostedExTaxMatchedToItsIngredientsTakesTheirCostAsIncludingTax() {
        StockItem sugar = item("Sugar", 1000, 22.0); // $0.022 a unit including tax
        StockItem syrup = item("Syrup", 10, 0);
        syrup.setTaxIncluded(false);
        syrup.setReplacementCostMatchPreProdCost(true);
        syrup.setStockUsage(sugar, new Quantity(sugar.getIngredientMeasureUnit(), 100, true)); // $2.20 inc, $2.00 ex a pack of 10
        syrup.save();
        StockItem stored = PersistenceManager.getByID(syrup.getID(), StockItem.class);
        SystemProperty props = SystemProperty.getInstance();
        TaxCode before = props.getBaseTaxCode();
        TaxCode gst = new TaxCode();
        gst.setRate(0.1);
        props.setBaseTaxCode(gst);
        try {
            assertEquals(0.22, stored.getUnitCost(true), 1e-9);
            assertEquals(0.20, stored.getUnitCost(false), 1e-9);
        } finally {
            props.setBaseTaxCode(before);
        }
    }

    @Test
    public void aWastageDeletedElsewhereAndDeletedAgainPutsItsStockBackOnce() {
        StockWastage waste = new StockWastage();
        waste.setStockItem(cola);
        waste.setStockArea(bar);
        waste.setRawQuantity(3);
        waste.saveChild();
        waste.commit();
        assertEquals(-3, soh(cola, bar), 1e-9);

        StockWastage listed = new StockWastage(waste.getID());
        listed.delete();
        listed.cancelUsage();
        assertEquals(0, soh(cola, bar), 1e-9);

        // a second back office, whose wastage list was read before the delete, picks the row and deletes it
        PersistenceManager.getInstance().clearLocalCaches();
        StockWastage stillListed = new StockWastage(waste.getID());
        stillListed.delete();
        stillListed.cancelUsage();
        assertEquals(0, soh(cola, bar), 1e-9);
    }
}
