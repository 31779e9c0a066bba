package ordermate.database.kiosk;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.io.PersistHelper;
import ordermate.database.kiosk.menu.KioskMenu;
import ordermate.database.kiosk.pages.KioskPage;

@Table("config_kiosk_path")
public class KioskPath extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_kiosk") public Property<Kiosk> KIOSK;
        public Property<String> ALIAS;
        @Column("fk_menu") public Property<KioskMenu> MENU;
        public Property<String> PATH_ICON;
        public Property<KioskPathType> PATH_TYPE;
        public Property<Boolean> REQUIRE_LOGIN;
        public Property<Boolean> SHOW_LOGIN_AT_START;
        @Children(type = KioskPage.class, parent = "path") public Property<List<KioskPage>> PAGES;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<Kiosk> kiosk;
    private String alias;
    private CachedFKReference<KioskMenu> menu;
    private String pathIcon;
    private KioskPathType pathType;
    private boolean requireLogin;
    private boolean showLoginAtStart;
    private List<KioskPage> pages;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public Kiosk getKiosk() {
        return kiosk == null ? null : kiosk.resolve();
    }

    public void setKiosk(Kiosk v) {
        if (kiosk == null) {
            kiosk = new CachedFKReference<Kiosk>(Kiosk.class);
        }
        kiosk.set(v);
        markChanged();
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String v) {
        alias = v;
        markChanged();
    }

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

    public String getPathIcon() {
        return pathIcon;
    }

    public void setPathIcon(String v) {
        pathIcon = v;
        markChanged();
    }

    public KioskPathType getPathType() {
        return pathType;
    }

    public void setPathType(KioskPathType v) {
        pathType = v;
        markChanged();
    }

    public boolean isRequireLogin() {
        return requireLogin;
    }

    public void setRequireLogin(boolean v) {
        requireLogin = v;
        markChanged();
    }

    public boolean isShowLoginAtStart() {
        return showLoginAtStart;
    }

    public void setShowLoginAtStart(boolean v) {
        showLoginAtStart = v;
        markChanged();
    }

    public List<KioskPage> getPages() {
        if (pages == null) {
            pages = PersistHelper.children(this, KioskPage.class, KioskPage.Properties.PATH);
        }
        return pages;
    }

    public void setPages(List<KioskPage> v) {
        pages = v == null ? null : new ArrayList<KioskPage>(v);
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
        PersistHelper.saveChildren(this, pages, KioskPage.class, KioskPage.Properties.PATH);
    }

    public KioskPath() {
    }

    public KioskPath(Kiosk kiosk, KioskPathType type) {
        setKiosk(kiosk);
        this.pathType = type;
        setLabel("New " + type + " Path");
    }
}
