package ordermate.database.hardware;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.awt.Color;

@Table("config_quick_sale_nav_info")
public class QuickSaleNavInfo extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_nav_config") public Property<QuickSaleNavConfig> NAV_CONFIG;
        public Property<String> BUTTON_NAME;
        public Property<Integer> PAGE_NUMBER;
        public Property<Integer> SEQUENCE;
        public Property<Color> BG_COLOR;
        public Property<Boolean> ACTIVE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<QuickSaleNavConfig> navConfig;
    private String buttonName;
    private int pageNumber = 1;
    private int sequence;
    private Color bgColor;
    private boolean active = true;

    public QuickSaleNavConfig getNavConfig() {
        return navConfig == null ? null : navConfig.resolve();
    }

    public void setNavConfig(QuickSaleNavConfig v) {
        if (navConfig == null) {
            navConfig = new CachedFKReference<QuickSaleNavConfig>(QuickSaleNavConfig.class);
        }
        navConfig.set(v);
        markChanged();
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String v) {
        buttonName = v;
        markChanged();
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int v) {
        pageNumber = v;
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int v) {
        sequence = v;
        markChanged();
    }

    public Color getBgColor() {
        return bgColor;
    }

    public void setBgColor(Color v) {
        bgColor = v;
        markChanged();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean v) {
        active = v;
        markChanged();
    }
}
