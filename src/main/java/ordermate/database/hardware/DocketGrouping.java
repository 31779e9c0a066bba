package ordermate.database.hardware;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessorVendor;

@Table("config_docket_grouping")
public class DocketGrouping extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_default_sorting") public Property<DocketSorting> DEFAULT_SORTING;
        public Property<String> GROUP_1;
        public Property<String> GROUP_2;
        public Property<String> GROUP_3;
        public Property<String> GROUP_4;
        public Property<String> GROUP_5;
        public Property<GroupingHeaderType> HEADER_1;
        public Property<GroupingHeaderType> HEADER_2;
        public Property<GroupingHeaderType> HEADER_3;
        public Property<GroupingHeaderType> HEADER_4;
        public Property<GroupingHeaderType> HEADER_5;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<DocketSorting> defaultSorting;
    private String group1;
    private String group2;
    private String group3;
    private String group4;
    private String group5;
    private GroupingHeaderType header1;
    private GroupingHeaderType header2;
    private GroupingHeaderType header3;
    private GroupingHeaderType header4;
    private GroupingHeaderType header5;

    public DocketSorting getDefaultSorting() {
        return defaultSorting == null ? null : defaultSorting.resolve();
    }

    public void setDefaultSorting(DocketSorting v) {
        if (defaultSorting == null) {
            defaultSorting = new CachedFKReference<DocketSorting>(DocketSorting.class);
        }
        defaultSorting.set(v);
        markChanged();
    }

    public String getGroup1() {
        return group1;
    }

    public void setGroup1(String v) {
        group1 = v;
        markChanged();
    }

    public String getGroup2() {
        return group2;
    }

    public void setGroup2(String v) {
        group2 = v;
        markChanged();
    }

    public String getGroup3() {
        return group3;
    }

    public void setGroup3(String v) {
        group3 = v;
        markChanged();
    }

    public String getGroup4() {
        return group4;
    }

    public void setGroup4(String v) {
        group4 = v;
        markChanged();
    }

    public String getGroup5() {
        return group5;
    }

    public void setGroup5(String v) {
        group5 = v;
        markChanged();
    }

    public GroupingHeaderType getHeader1() {
        return header1;
    }

    public void setHeader1(GroupingHeaderType v) {
        header1 = v;
        markChanged();
    }

    public GroupingHeaderType getHeader2() {
        return header2;
    }

    public void setHeader2(GroupingHeaderType v) {
        header2 = v;
        markChanged();
    }

    public GroupingHeaderType getHeader3() {
        return header3;
    }

    public void setHeader3(GroupingHeaderType v) {
        header3 = v;
        markChanged();
    }

    public GroupingHeaderType getHeader4() {
        return header4;
    }

    public void setHeader4(GroupingHeaderType v) {
        header4 = v;
        markChanged();
    }

    public GroupingHeaderType getHeader5() {
        return header5;
    }

    public void setHeader5(GroupingHeaderType v) {
        header5 = v;
        markChanged();
    }
    /** Properties a group slot may name ("Class.property"). */
    public static PropertyAccessorVendor getVendor() {
        return DocketSorting.getVendor();
    }
}
