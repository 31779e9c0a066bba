package ordermate.database.contest;

import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.inventory.InventoryCategory;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.io.PersistHelper;

@Table("config_contest")
public class Contest extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> NAME;
        public Property<String> DESCRIPTION;
        public Property<Boolean> SHOW_IN_WAITERMATE;
        @NotPersisted public Property<List<InventoryCategory>> CATEGORIES;
        @NotPersisted public Property<List<InventoryGroup>> SECTIONS;
        @NotPersisted public Property<List<InventoryItem>> ITEMS;
        @NotPersisted public Property<List<InventoryItemUnit>> ITEM_UNITS;
        @NotPersisted public Property<List<InventoryCombo>> COMBOS;
        @NotPersisted public Property<List<InventoryAddGroup>> PLUS_GROUPS;
        @NotPersisted public Property<List<InventoryAdd>> PLUSES;
        @NotPersisted public Property<List<InventoryOptionGroup>> OPTION_GROUPS;
        @NotPersisted public Property<List<InventoryOption>> OPTIONS;
        public Property<SystemState> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String name;
    private String description;
    private boolean showInWaitermate;
    private List<InventoryCategory> categories;
    private List<InventoryGroup> sections;
    private List<InventoryItem> items;
    private List<InventoryItemUnit> itemUnits;
    private List<InventoryCombo> combos;
    private List<InventoryAddGroup> plusGroups;
    private List<InventoryAdd> pluses;
    private List<InventoryOptionGroup> optionGroups;
    private List<InventoryOption> options;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getName() {
        return name;
    }

    public void setName(String v) {
        name = v;
        markChanged();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String v) {
        description = v;
        markChanged();
    }

    public boolean isShowInWaitermate() {
        return showInWaitermate;
    }

    public void setShowInWaitermate(boolean v) {
        showInWaitermate = v;
        markChanged();
    }

    public List<InventoryCategory> getCategories() {
        if (categories == null) {
            categories = PersistHelper.links(this, "config_contest_category_link", InventoryCategory.class);
        }
        return categories;
    }

    public void setCategories(List<InventoryCategory> v) {
        categories = v == null ? null : new ArrayList<InventoryCategory>(v);
        markChanged();
    }

    public List<InventoryGroup> getSections() {
        if (sections == null) {
            sections = PersistHelper.links(this, "config_contest_section_link", InventoryGroup.class);
        }
        return sections;
    }

    public void setSections(List<InventoryGroup> v) {
        sections = v == null ? null : new ArrayList<InventoryGroup>(v);
        markChanged();
    }

    public List<InventoryItem> getItems() {
        if (items == null) {
            items = PersistHelper.links(this, "config_contest_item_link", InventoryItem.class);
        }
        return items;
    }

    public void setItems(List<InventoryItem> v) {
        items = v == null ? null : new ArrayList<InventoryItem>(v);
        markChanged();
    }

    public List<InventoryItemUnit> getItemUnits() {
        if (itemUnits == null) {
            itemUnits = PersistHelper.links(this, "config_contest_item_unit_link", InventoryItemUnit.class);
        }
        return itemUnits;
    }

    public void setItemUnits(List<InventoryItemUnit> v) {
        itemUnits = v == null ? null : new ArrayList<InventoryItemUnit>(v);
        markChanged();
    }

    public List<InventoryCombo> getCombos() {
        if (combos == null) {
            combos = PersistHelper.links(this, "config_contest_combo_link", InventoryCombo.class);
        }
        return combos;
    }

    public void setCombos(List<InventoryCombo> v) {
        combos = v == null ? null : new ArrayList<InventoryCombo>(v);
        markChanged();
    }

    public List<InventoryAddGroup> getPlusGroups() {
        if (plusGroups == null) {
            plusGroups = PersistHelper.links(this, "config_contest_plus_group_link", InventoryAddGroup.class);
        }
        return plusGroups;
    }

    public void setPlusGroups(List<InventoryAddGroup> v) {
        plusGroups = v == null ? null : new ArrayList<InventoryAddGroup>(v);
        markChanged();
    }

    public List<InventoryAdd> getPluses() {
        if (pluses == null) {
            pluses = PersistHelper.links(this, "config_contest_plus_link", InventoryAdd.class);
        }
        return pluses;
    }

    public void setPluses(List<InventoryAdd> v) {
        pluses = v == null ? null : new ArrayList<InventoryAdd>(v);
        markChanged();
    }

    public List<InventoryOptionGroup> getOptionGroups() {
        if (optionGroups == null) {
            optionGroups = PersistHelper.links(this, "config_contest_option_group_link", InventoryOptionGroup.class);
        }
        return optionGroups;
    }

    public void setOptionGroups(List<InventoryOptionGroup> v) {
        optionGroups = v == null ? null : new ArrayList<InventoryOptionGroup>(v);
        markChanged();
    }

    public List<InventoryOption> getOptions() {
        if (options == null) {
            options = PersistHelper.links(this, "config_contest_option_link", InventoryOption.class);
        }
        return options;
    }

    public void setOptions(List<InventoryOption> v) {
        options = v == null ? null : new ArrayList<InventoryOption>(v);
        markChanged();
    }

    public SystemState getSystemState() {
        return SystemState.valueOf(systemState);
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
        PersistHelper.saveLinks(this, "config_contest_category_link", categories);
        PersistHelper.saveLinks(this, "config_contest_section_link", sections);
        PersistHelper.saveLinks(this, "config_contest_item_link", items);
        PersistHelper.saveLinks(this, "config_contest_item_unit_link", itemUnits);
        PersistHelper.saveLinks(this, "config_contest_combo_link", combos);
        PersistHelper.saveLinks(this, "config_contest_plus_group_link", plusGroups);
        PersistHelper.saveLinks(this, "config_contest_plus_link", pluses);
        PersistHelper.saveLinks(this, "config_contest_option_group_link", optionGroups);
        PersistHelper.saveLinks(this, "config_contest_option_link", options);
    }

    public Contest() {
    }

    public Contest(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
