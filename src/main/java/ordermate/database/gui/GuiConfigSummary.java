package ordermate.database.gui;

import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import ordermate.database.gui.configmanager.ComponentKey;

public class GuiConfigSummary extends PersistentObject {

    public static class Props extends PersistentObject.Props {
        @NotPersisted public Property<ComponentKey> COMPONENT;
        public Property<Integer> ROWS;
        public Property<Integer> COLUMNS;
    }

    public static final Props Properties = new Props();

    private int rows;
    private int columns;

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

    private ComponentKey component;

    public GuiConfigSummary() {
    }

    public GuiConfigSummary(ComponentKey component, int rows, int columns) {
        this.component = component;
        this.rows = rows;
        this.columns = columns;
    }

    public ComponentKey getComponent() {
        return component;
    }
}
