package ordermate.database.stock;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.FinanceUtils;
import au.com.ordermate.util.Price;
import java.text.DecimalFormat;
import ordermate.database.config.Quantity;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.misc.SystemProperty;

@Table("stock_invoice_entry")
public class StockInvoiceEntry extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("FK_stock_invoice")
        public Property<StockInvoice> INVOICE;
        @Column("FK_stock_item")
        public Property<StockItem> STOCK_ITEM;
        public Property<Double> NUM_RECEIVED;
        public Property<Double> BONUS_RECEIVED;
        @Column("PricePaid")
        public Property<Price> PRICE_PAID;
        public Property<Boolean> TAX_INCLUDED;
        public Property<Integer> SAVE_COST_MODE;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<StockInvoice> invoice = new CachedFKReference<>(StockInvoice.class);
    private final CachedFKReference<StockItem> stockItem = new CachedFKReference<>(StockItem.class);
    private double numReceived;
    private double bonusReceived;
    private Price pricePaid;
    private boolean taxIncluded;
    private int saveCostMode;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public StockInvoice getInvoice() {
        return invoice.resolve();
    }

    public void setInvoice(StockInvoice invoice) {
        this.invoice.set(invoice);
        markChanged();
    }

    public StockItem getStockItem() {
        return stockItem.resolve();
    }

    public void setStockItem(StockItem stockItem) {
        this.stockItem.set(stockItem);
        markChanged();
    }

    public double getNumReceived() {
        return numReceived;
    }

    public void setNumReceived(double numReceived) {
        this.numReceived = numReceived;
        markChanged();
    }

    public double getBonusReceived() {
        return bonusReceived;
    }

    public void setBonusReceived(double bonusReceived) {
        this.bonusReceived = bonusReceived;
        markChanged();
    }

    public Price getPricePaid() {
        return pricePaid;
    }

    public void setPricePaid(Price pricePaid) {
        this.pricePaid = pricePaid;
        markChanged();
    }

    public boolean isTaxIncluded() {
        return taxIncluded;
    }

    public void setTaxIncluded(boolean taxIncluded) {
        this.taxIncluded = taxIncluded;
        markChanged();
    }

    public int getSaveCostMode() {
        return saveCostMode;
    }

    public void setSaveCostMode(int saveCostMode) {
        this.saveCostMode = saveCostMode;
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String systemState) {
        this.systemState = systemState;
        markChanged();
    }

    public void setSystemState(SystemState state) {
        setSystemState(state == null ? null : state.getName());
    }

    /** Tax included in the price paid (none when the price excludes tax). */
    public Price getIncludedTax() {
        if (!taxIncluded || pricePaid == null) {
            return Price.ZERO;
        }
        return new Price(pricePaid.doubleValue() * FinanceUtils.getTaxMultiplier(SystemProperty.getInstance().getBaseTaxRate()));
    }

    public Price getPricePaidExTax() {
        return pricePaid == null ? Price.ZERO : new Price(pricePaid.doubleValue() - getIncludedTax().doubleValue());
    }

    /** Whether this entry's cost replaces the item's cost instead of averaging into it (save cost mode 1). */
    public boolean isOverridesCost() {
        return saveCostMode == 1;
    }

    public void setOverridesCost(boolean overrides) {
        setSaveCostMode(overrides ? 1 : 0);
    }

    /** Sets the price paid from the price of one purchase unit. */
    public void setPricePaidPerUnit(Price perUnit) {
        setPricePaid(perUnit == null ? null : new Price(perUnit.doubleValue() * numReceived));
    }

    /** Everything received (paid and bonus purchase units) in the item's ingredient units. */
    public Quantity getTotalReceivedQuantity() {
        StockItem item = getStockItem();
        return new Quantity(item.getIngredientMeasureUnit(), (numReceived + bonusReceived) * item.getRawQuantity(), true);
    }

    /** Price paid for one purchase unit (bonus units are free). */
    public Price getPricePaidPerUnit() {
        return numReceived == 0 || pricePaid == null ? Price.ZERO : new Price(pricePaid.doubleValue() / numReceived);
    }

    /** The ordered quantity as outers and units, e.g. "2 Carton 3". */
    public String getOuterQuantityString() {
        return outerString(numReceived);
    }

    public String getOuterBonusQuantityString() {
        return outerString(bonusReceived);
    }

    private String outerString(double purchaseUnits) {
        StockItem item = getStockItem();
        DecimalFormat format = new DecimalFormat("0.##");
        double outer = item == null ? 1 : item.getOuterQuantity();
        if (item == null || outer <= 1 || item.getOuterName().isEmpty()) {
            return format.format(purchaseUnits);
        }
        int outers = (int) (purchaseUnits / outer);
        double units = purchaseUnits - outers * outer;
        return outers + " " + item.getOuterName() + (units != 0 ? " " + format.format(units) : "");
    }

    /** The received stock item's name (how the entry editor's title and the journal name the entry). */
    public String getLabel() {
        StockItem item = getStockItem();
        return item == null ? "" : item.getLabel();
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
