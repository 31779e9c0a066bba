package ordermate.database.inventory;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.Displayable;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.Price;
import java.awt.Color;

@Table("inventory_unit_price_level_link")
public class UnitPriceLevel extends PersistentObject implements Saveable, Displayable {

    public static class Props extends PersistentObject.Props {
        @Column("FK_inventory_item_unit")
        public Property<InventoryItemUnit> UNIT;
        @Column("FK_inventory_price_level")
        public Property<PriceLevel> PRICE_LEVEL;
        @Column("Price")
        public Property<Price> PRICE;
        public Property<Double> LOYALTY_ADD;
        public Property<Double> LOYALTY_REDEEM;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryItemUnit> unit = new CachedFKReference<>(InventoryItemUnit.class);
    private final CachedFKReference<PriceLevel> priceLevel = new CachedFKReference<>(PriceLevel.class);
    private Price price;
    private double loyaltyAdd;
    private double loyaltyRedeem;

    public InventoryItemUnit getUnit() {
        return unit.resolve();
    }

    public void setUnit(InventoryItemUnit unit) {
        this.unit.set(unit);
        markChanged();
    }

    public PriceLevel getPriceLevel() {
        return priceLevel.resolve();
    }

    public void setPriceLevel(PriceLevel priceLevel) {
        this.priceLevel.set(priceLevel);
        markChanged();
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
        markChanged();
    }

    public double getLoyaltyAdd() {
        return loyaltyAdd;
    }

    public void setLoyaltyAdd(double loyaltyAdd) {
        this.loyaltyAdd = loyaltyAdd;
        markChanged();
    }

    public double getLoyaltyRedeem() {
        return loyaltyRedeem;
    }

    public void setLoyaltyRedeem(double loyaltyRedeem) {
        this.loyaltyRedeem = loyaltyRedeem;
        markChanged();
    }

    public String getLabel() {
        return (getUnit() == null ? "" : getUnit().getLabel()) + " @ " + (getPriceLevel() == null ? "" : getPriceLevel().getLabel());
    }

    public Color getBackgroundColor() {
        return null;
    }

    public Color getForegroundColor() {
        return null;
    }

    public String toString() {
        return getLabel() + " " + price;
    }

    /** The price without the unit's tax. */
    public Price getPriceExTax() {
        return getUnit() == null ? price : getUnit().removeTax(price);
    }

    public Price getTaxAmount() {
        if (price == null) {
            return Price.ZERO;
        }
        return new Price(price.doubleValue() - getPriceExTax().doubleValue());
    }

    /** {@code priceExTax} with the unit's tax added (used when prices are entered excluding tax). */
    public Price getPriceIncTaxFor(Price priceExTax) {
        return getUnit() == null ? priceExTax : getUnit().addTax(priceExTax);
    }

    /** A price row is removed outright. */
    public void delete() {
        if (getUnit() != null) {
            getUnit().getUnitPriceLevels().remove(this);
        }
        super.delete();
    }
}
