package ordermate.database.gui;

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
import ordermate.database.gui.configmanager.WaiterMateGuiConfigManager;
import ordermate.database.hardware.Terminal;
import ordermate.database.io.PersistHelper;

@Table("gui_config_set")
public class GuiConfigSet extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<TerminalTypes> TERMINAL_TYPE;
        public Property<Boolean> DEFAULT_SET;
        @Children(type = GuiConfig.class, parent = "guiConfigSet") public Property<List<GuiConfig>> GUI_CONFIGS;
        @NotPersisted public Property<List<Terminal>> TERMINALS;
    }

    public static final Props Properties = new Props();

    private TerminalTypes terminalType;
    private boolean defaultSet;
    private List<GuiConfig> guiConfigs;

    public TerminalTypes getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(TerminalTypes v) {
        terminalType = v;
        markChanged();
    }

    public boolean isDefaultSet() {
        return defaultSet;
    }

    public void setDefaultSet(boolean v) {
        defaultSet = v;
        markChanged();
    }

    public List<GuiConfig> getGuiConfigs() {
        if (guiConfigs == null) {
            guiConfigs = PersistHelper.children(this, GuiConfig.class, GuiConfig.Properties.GUI_CONFIG_SET);
        }
        return guiConfigs;
    }

    public void setGuiConfigs(List<GuiConfig> v) {
        guiConfigs = v == null ? null : new ArrayList<GuiConfig>(v);
        markChanged();
    }

    @Override
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveChildren(this, guiConfigs, GuiConfig.class, GuiConfig.Properties.GUI_CONFIG_SET);
    }
    /** Terminals whose screen layout is this set. */
    public List<Terminal> getTerminals() {
        if (!isPersistent()) {
            return new ArrayList<Terminal>();
        }
        return PersistenceManager.getObjectList(Terminal.class, Query.select(Terminal.class).active(Terminal.class)
                .equals(Terminal.Properties.SCREEN_LAYOUT_SET, this).toString());
    }

    /** The default layout of {@code type}, created (with the standard configurations) when there is none. */
    public static GuiConfigSet getDefaultSet(TerminalTypes type) {
        GuiConfigSet set = PersistenceManager.getObject(GuiConfigSet.class, Query.select(GuiConfigSet.class)
                .equals(Properties.TERMINAL_TYPE, type).equals(Properties.DEFAULT_SET, Boolean.TRUE).orderBy(Properties.ID).limit(1).toString());
        if (set == null) {
            set = new GuiConfigSet();
            set.setLabel("Default " + type);
            set.setTerminalType(type);
            set.setDefaultSet(true);
            set.setGuiConfigs(new WaiterMateGuiConfigManager().createDefaultConfigs(set));
            set.save();
        }
        return set;
    }
}
