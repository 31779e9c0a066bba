package ordermate.database.gui;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("gui_config")
public class GuiConfig extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_gui_config_set") public Property<GuiConfigSet> GUI_CONFIG_SET;
        public Property<String> COMPONENT_NAME;
        @Column("num_rows") public Property<Integer> ROWS;
        @Column("num_columns") public Property<Integer> COLUMNS;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<GuiConfigSet> guiConfigSet;
    private String componentName;
    private int rows;
    private int columns;

    public GuiConfigSet getGuiConfigSet() {
        return guiConfigSet == null ? null : guiConfigSet.resolve();
    }

    public void setGuiConfigSet(GuiConfigSet v) {
        if (guiConfigSet == null) {
            guiConfigSet = new CachedFKReference<GuiConfigSet>(GuiConfigSet.class);
        }
        guiConfigSet.set(v);
        markChanged();
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String v) {
        componentName = v;
        markChanged();
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int v) {
        rows = v;
        markChanged();
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int v) {
        columns = v;
        markChanged();
    }

    public GuiConfig() {
    }

    /** An unsaved copy of {@code other}. */
    public GuiConfig(GuiConfig other) {
        setGuiConfigSet(other.getGuiConfigSet());
        this.componentName = other.componentName;
        this.rows = other.rows;
        this.columns = other.columns;
    }
}
