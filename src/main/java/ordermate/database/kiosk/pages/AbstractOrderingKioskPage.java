package ordermate.database.kiosk.pages;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.io.PersistHelper;
import ordermate.database.kiosk.pages.item.KioskPageItem;
import ordermate.database.kiosk.pages.item.KioskPageItemType;
import ordermate.database.misc.Course;

public abstract class AbstractOrderingKioskPage extends KioskPage {

    public static class Props extends KioskPage.Props {
        @Column("fk_course") public Property<Course> COURSE;
        public Property<KioskItemGroupType> ITEM_GROUP_TYPE;
        @Children(type = KioskPageItem.class, parent = "page") public Property<List<KioskPageItem>> PAGE_ITEMS;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<Course> course;
    private KioskItemGroupType itemGroupType;
    private List<KioskPageItem> pageItems;

    public Course getCourse() {
        return course == null ? null : course.resolve();
    }

    public void setCourse(Course v) {
        if (course == null) {
            course = new CachedFKReference<Course>(Course.class);
        }
        course.set(v);
        markChanged();
    }

    public KioskItemGroupType getItemGroupType() {
        return itemGroupType;
    }

    public void setItemGroupType(KioskItemGroupType v) {
        itemGroupType = v;
        markChanged();
    }

    public List<KioskPageItem> getPageItems() {
        if (pageItems == null) {
            pageItems = PersistHelper.children(this, KioskPageItem.class, KioskPageItem.Properties.PAGE);
        }
        return pageItems;
    }

    public void setPageItems(List<KioskPageItem> v) {
        pageItems = v == null ? null : new ArrayList<KioskPageItem>(v);
        markChanged();
    }

    @Override
    public void save() {
        super.save();
        PersistHelper.saveChildren(this, pageItems, KioskPageItem.class, KioskPageItem.Properties.PAGE);
    }
    /** The page's orderable items of {@code type}, by sequence. */
    public List<KioskPageItem> getPageItems(KioskPageItemType type) {
        List<KioskPageItem> result = new ArrayList<KioskPageItem>();
        for (KioskPageItem i : getPageItems()) {
            if (i.getItemType() == type) {
                result.add(i);
            }
        }
        return result;
    }

    public void addOrderableItem(KioskPageItem item) {
        item.setPage(this);
        getPageItems().add(item);
    }

    public void removeOrderableItem(KioskPageItem item) {
        getPageItems().remove(item);
    }
}
