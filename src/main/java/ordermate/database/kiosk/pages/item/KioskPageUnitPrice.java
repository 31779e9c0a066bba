package ordermate.database.kiosk.pages.item;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.kiosk.menu.KioskMenuUnitPriceLevel;
import ordermate.database.kiosk.pages.AbstractOrderingKioskPage;

public class KioskPageUnitPrice extends KioskPageItem {

    public static class Props extends KioskPageItem.Props {
        @Column("fk_orderable_unit_price_level") public Property<KioskMenuUnitPriceLevel> ORDERABLE_UNIT_PRICE_LEVEL;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<KioskMenuUnitPriceLevel> orderableUnitPriceLevel;

    public KioskMenuUnitPriceLevel getOrderableUnitPriceLevel() {
        return orderableUnitPriceLevel == null ? null : orderableUnitPriceLevel.resolve();
    }

    public void setOrderableUnitPriceLevel(KioskMenuUnitPriceLevel v) {
        if (orderableUnitPriceLevel == null) {
            orderableUnitPriceLevel = new CachedFKReference<KioskMenuUnitPriceLevel>(KioskMenuUnitPriceLevel.class);
        }
        orderableUnitPriceLevel.set(v);
        markChanged();
    }

    public KioskPageUnitPrice() {
    }

    public KioskPageUnitPrice(AbstractOrderingKioskPage page, KioskMenuUnitPriceLevel level) {
        super(page);
        setOrderableUnitPriceLevel(level);
        setLabel(String.valueOf(level));
    }

    @Override
    public KioskPageItemType getItemType() {
        return KioskPageItemType.UnitPrice;
    }
}
