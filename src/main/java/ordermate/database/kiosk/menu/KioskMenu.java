package ordermate.database.kiosk.menu;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.io.PersistHelper;
import ordermate.database.kiosk.KioskPath;

@Table("config_kiosk_menu")
public class KioskMenu extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Children(type = KioskMenuCombo.class, parent = "menu") public Property<List<KioskMenuCombo>> COMBOS;
        @Children(type = KioskMenuUnitPriceLevel.class, parent = "menu") public Property<List<KioskMenuUnitPriceLevel>> UNIT_PRICE_LEVELS;
        @NotPersisted public Property<List<KioskPath>> CONNECTED_PATHS;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private List<KioskMenuCombo> combos;
    private List<KioskMenuUnitPriceLevel> unitPriceLevels;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public List<KioskMenuCombo> getCombos() {
        if (combos == null) {
            combos = PersistHelper.children(this, KioskMenuCombo.class, KioskMenuCombo.Properties.MENU);
        }
        return combos;
    }

    public void setCombos(List<KioskMenuCombo> v) {
        combos = v == null ? null : new ArrayList<KioskMenuCombo>(v);
        markChanged();
    }

    public List<KioskMenuUnitPriceLevel> getUnitPriceLevels() {
        if (unitPriceLevels == null) {
            unitPriceLevels = PersistHelper.children(this, KioskMenuUnitPriceLevel.class, KioskMenuUnitPriceLevel.Properties.MENU);
        }
        return unitPriceLevels;
    }

    public void setUnitPriceLevels(List<KioskMenuUnitPriceLevel> v) {
        unitPriceLevels = v == null ? null : new ArrayList<KioskMenuUnitPriceLevel>(v);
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
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveChildren(this, combos, KioskMenuCombo.class, KioskMenuCombo.Properties.MENU);
        PersistHelper.saveChildren(this, unitPriceLevels, KioskMenuUnitPriceLevel.class, KioskMenuUnitPriceLevel.Properties.MENU);
    }

    public static KioskMenu createMenu() {
        KioskMenu m = new KioskMenu();
        m.setLabel("New Menu");
        return m;
    }

    /** Paths that offer this menu. */
    public List<KioskPath> getConnectedPaths() {
        if (!isPersistent()) {
            return new ArrayList<KioskPath>();
        }
        return PersistenceManager.getObjectList(KioskPath.class, Query.select(KioskPath.class).active(KioskPath.class)
                .equals(KioskPath.Properties.MENU, this).toString());
    }

    /** The menu's link to {@code combo}, added (or made active again) when missing. */
    public KioskMenuCombo addCombo(InventoryCombo combo) {
        for (KioskMenuCombo c : getCombos()) {
            if (combo.equals(c.getCombo())) {
                c.setSystemState(SystemState.ACTIVE_STATE);
                return c;
            }
        }
        KioskMenuCombo c = new KioskMenuCombo();
        c.setMenu(this);
        c.setCombo(combo);
        getCombos().add(c);
        return c;
    }

    /** Takes {@code combo} off the menu: its link becomes inactive (null when it had none). */
    public KioskMenuCombo removeCombo(InventoryCombo combo) {
        for (KioskMenuCombo c : getCombos()) {
            if (combo.equals(c.getCombo())) {
                c.setSystemState(SystemState.INACTIVE_STATE);
                return c;
            }
        }
        return null;
    }

    /** The menu's link to {@code level}, added (or made active again) when missing. */
    public KioskMenuUnitPriceLevel addUnitPriceLevel(UnitPriceLevel level) {
        for (KioskMenuUnitPriceLevel l : getUnitPriceLevels()) {
            if (level.equals(l.getUnitPriceLevel())) {
                l.setSystemState(SystemState.ACTIVE_STATE);
                return l;
            }
        }
        KioskMenuUnitPriceLevel l = new KioskMenuUnitPriceLevel();
        l.setMenu(this);
        l.setUnitPriceLevel(level);
        getUnitPriceLevels().add(l);
        return l;
    }

    /** Takes {@code level} off the menu: its link becomes inactive (null when it had none). */
    public KioskMenuUnitPriceLevel removeUnitPriceLevel(UnitPriceLevel level) {
        for (KioskMenuUnitPriceLevel l : getUnitPriceLevels()) {
            if (level.equals(l.getUnitPriceLevel())) {
                l.setSystemState(SystemState.INACTIVE_STATE);
                return l;
            }
        }
        return null;
    }
}
