package ordermate.database.stock;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import javax.swing.tree.TreeNode;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.integration.accounting.settings.GLAccount;
import ordermate.database.inventory.Persist;

@Table("stock_group")
public class StockGroup extends PersistentDisplayableObject implements Saveable, TreeNode {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_gl_code")
        public Property<GLAccount> GL_CODE;
        @Column("fk_parent_group")
        public Property<StockGroup> PARENT_GROUP;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<GLAccount> glCode = new CachedFKReference<>(GLAccount.class);
    private final CachedFKReference<StockGroup> parentGroup = new CachedFKReference<>(StockGroup.class);
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public GLAccount getGlCode() {
        return glCode.resolve();
    }

    public void setGlCode(GLAccount glCode) {
        this.glCode.set(glCode);
        markChanged();
    }

    public StockGroup getParentGroup() {
        return parentGroup.resolve();
    }

    public void setParentGroup(StockGroup parentGroup) {
        this.parentGroup.set(parentGroup);
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String systemState) {
        this.systemState = systemState;
        markChanged();
    }

    public void setSystemState(SystemState state) {
        setSystemState(state == null ? null : state.getName());
    }

    public String getName() {
        return getLabel();
    }

    private transient List<StockGroup> subGroups;

    /** Active sub groups by name. */
    public List<StockGroup> getSubGroups() {
        if (subGroups == null) {
            subGroups = isPersistent() ? PersistenceManager.getObjectList(StockGroup.class, Query.select(StockGroup.class)
                    .active(StockGroup.class).equals(Properties.PARENT_GROUP, this).orderBy(Properties.LABEL).toString()) : new ArrayList<>();
        }
        return subGroups;
    }

    public TreeNode getChildAt(int index) {
        return getSubGroups().get(index);
    }

    public int getChildCount() {
        return getSubGroups().size();
    }

    public TreeNode getParent() {
        return getParentGroup();
    }

    public int getIndex(TreeNode node) {
        return getSubGroups().indexOf(node);
    }

    public boolean getAllowsChildren() {
        return true;
    }

    public boolean isLeaf() {
        return getChildCount() == 0;
    }

    public Enumeration<? extends TreeNode> children() {
        return Collections.enumeration(getSubGroups());
    }

    /** This group and all groups below it. */
    public List<StockGroup> getRecursiveSubGroups() {
        List<StockGroup> result = new ArrayList<>();
        result.add(this);
        for (StockGroup sub : getSubGroups()) {
            result.addAll(sub.getRecursiveSubGroups());
        }
        return result;
    }

    public boolean isSubGroupOf(StockGroup group) {
        for (StockGroup parent = getParentGroup(); parent != null; parent = parent.getParentGroup()) {
            if (parent.equals(group)) {
                return true;
            }
        }
        return false;
    }

    public List<StockItem> getStockItems() {
        return Persist.children(StockItem.class, StockItem.Properties.STOCK_GROUP, this);
    }

    /** Items of this group that have stock (other than zero) in any area. */
    public List<StockItem> getItemsWithStockOnHand() {
        List<StockItem> result = new ArrayList<>();
        for (StockItem item : getStockItems()) {
            if (item.getTotalStockOnHand().getRawValue() != 0) {
                result.add(item);
            }
        }
        return result;
    }

    public static List<StockGroup> getAllStockGroups() {
        return Persist.active(StockGroup.class, Properties.LABEL);
    }

    public static List<StockGroup> getTopLevelStockGroups() {
        return PersistenceManager.getObjectList(StockGroup.class, Query.select(StockGroup.class).active(StockGroup.class)
                .isNull(Properties.PARENT_GROUP).orderBy(Properties.LABEL).toString());
    }

    public static StockGroup getStockGroupForName(String name) {
        return Persist.first(StockGroup.class, Query.select(StockGroup.class).active(StockGroup.class).equals(Properties.LABEL, name));
    }

    /** The group new items go to: the first top-level group, created as "General" if there is none. */
    public static StockGroup getDefaultStockGroup() {
        List<StockGroup> groups = getTopLevelStockGroups();
        if (!groups.isEmpty()) {
            return groups.get(0);
        }
        StockGroup group = new StockGroup();
        group.setLabel("General");
        group.save();
        return group;
    }
}
