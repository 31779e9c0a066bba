package ordermate.database.kiosk.pages.item;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.kiosk.menu.KioskMenuCombo;
import ordermate.database.kiosk.pages.AbstractOrderingKioskPage;

public class KioskPageCombo extends KioskPageItem {

    public static class Props extends KioskPageItem.Props {
        @Column("fk_orderable_combo") public Property<KioskMenuCombo> ORDERABLE_COMBO;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<KioskMenuCombo> orderableCombo;

    public KioskMenuCombo getOrderableCombo() {
        return orderableCombo == null ? null : orderableCombo.resolve();
    }

    public void setOrderableCombo(KioskMenuCombo v) {
        if (orderableCombo == null) {
            orderableCombo = new CachedFKReference<KioskMenuCombo>(KioskMenuCombo.class);
        }
        orderableCombo.set(v);
        markChanged();
    }

    public KioskPageCombo() {
    }

    public KioskPageCombo(AbstractOrderingKioskPage page, KioskMenuCombo combo) {
        super(page);
        setOrderableCombo(combo);
        setLabel(String.valueOf(combo));
    }

    @Override
    public KioskPageItemType getItemType() {
        return KioskPageItemType.Combo;
    }
}
