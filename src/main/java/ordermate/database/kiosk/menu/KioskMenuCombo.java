package ordermate.database.kiosk.menu;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.combos.InventoryCombo;

@Table("config_kiosk_menu_combo")
public class KioskMenuCombo extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_menu") public Property<KioskMenu> MENU;
        @Column("fk_combo") public Property<InventoryCombo> COMBO;
        public Property<String> COMBO_ALIAS;
        public Property<String> COMBO_ICON;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<KioskMenu> menu;
    private CachedFKReference<InventoryCombo> combo;
    private String comboAlias;
    private String comboIcon;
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

    public InventoryCombo getCombo() {
        return combo == null ? null : combo.resolve();
    }

    public void setCombo(InventoryCombo v) {
        if (combo == null) {
            combo = new CachedFKReference<InventoryCombo>(InventoryCombo.class);
        }
        combo.set(v);
        markChanged();
    }

    public String getComboAlias() {
        return comboAlias;
    }

    public void setComboAlias(String v) {
        comboAlias = v;
        markChanged();
    }

    public String getComboIcon() {
        return comboIcon;
    }

    public void setComboIcon(String v) {
        comboIcon = v;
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
        return comboAlias != null && comboAlias.length() > 0 ? comboAlias : String.valueOf(getCombo());
    }
}
