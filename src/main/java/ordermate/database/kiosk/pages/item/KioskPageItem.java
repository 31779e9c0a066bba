package ordermate.database.kiosk.pages.item;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.kiosk.pages.AbstractOrderingKioskPage;
import ordermate.database.kiosk.pages.KioskPage;

@Table("config_kiosk_page_item")
public abstract class KioskPageItem extends PersistentDisplayableObject implements SaveableChild {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_page") public Property<AbstractOrderingKioskPage> PAGE;
        public Property<String> ICON;
        public Property<Integer> SEQUENCE;
        @Column("fk_next_page") public Property<KioskPage> NEXT_PAGE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<AbstractOrderingKioskPage> page;
    private String icon;
    private int sequence;
    private CachedFKReference<KioskPage> nextPage;

    public AbstractOrderingKioskPage getPage() {
        return page == null ? null : page.resolve();
    }

    public void setPage(AbstractOrderingKioskPage v) {
        if (page == null) {
            page = new CachedFKReference<AbstractOrderingKioskPage>(AbstractOrderingKioskPage.class);
        }
        page.set(v);
        markChanged();
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String v) {
        icon = v;
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int v) {
        sequence = v;
        markChanged();
    }

    public KioskPage getNextPage() {
        return nextPage == null ? null : nextPage.resolve();
    }

    public void setNextPage(KioskPage v) {
        if (nextPage == null) {
            nextPage = new CachedFKReference<KioskPage>(KioskPage.class);
        }
        nextPage.set(v);
        markChanged();
    }

    protected KioskPageItem() {
    }

    protected KioskPageItem(AbstractOrderingKioskPage page) {
        setPage(page);
    }

    public abstract KioskPageItemType getItemType();
}
