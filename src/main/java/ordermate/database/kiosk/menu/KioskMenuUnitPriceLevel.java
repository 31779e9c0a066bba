package ordermate.database.kiosk.menu;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.UnitPriceLevel;

@Table("config_kiosk_menu_unit_price_level")
public class KioskMenuUnitPriceLevel extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_menu") public Property<KioskMenu> MENU;
        @Column("fk_unit_price_level") public Property<UnitPriceLevel> UNIT_PRICE_LEVEL;
        public Property<String> ITEM_ALIAS;
        public Property<String> ICON;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<KioskMenu> menu;
    private CachedFKReference<UnitPriceLevel> unitPriceLevel;
    private String itemAlias;
    private String icon;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public KioskMenu getMenu() {
        return menu == null ? null : menu.resolve();
    }

    public void setMenu(KioskMenu v) {
        if (menu == null) {
            menu = new CachedFKReference<KioskMenu>(KioskMenu.class);
        }
        menu.set(v);
        markChanged();
    }

    public UnitPriceLevel getUnitPriceLevel() {
        return unitPriceLevel == null ? null : unitPriceLevel.resolve();
    }

    public void setUnitPriceLevel(UnitPriceLevel v) {
        if (unitPriceLevel == null) {
            unitPriceLevel = new CachedFKReference<UnitPriceLevel>(UnitPriceLevel.class);
        }
        unitPriceLevel.set(v);
        markChanged();
    }

    public String getItemAlias() {
        return itemAlias;
    }

    public void setItemAlias(String v) {
        itemAlias = v;
        markChanged();
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String v) {
        icon = v;
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String v) {
        systemState = v;
        markChanged();
    }

    public void setSystemState(SystemState v) {
        setSystemState(v == null ? null : v.getName());
    }

    @Override
    public String toString() {
        return itemAlias != null && itemAlias.length() > 0 ? itemAlias : String.valueOf(getUnitPriceLevel());
    }
}
