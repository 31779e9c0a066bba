package ordermate.database.stock;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.integration.accounting.settings.GLAccount;
import ordermate.database.inventory.Persist;

@Table("stock_area")
public class StockArea extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> SYSTEM_STATE;
        @Column("fk_gl_code")
        public Property<GLAccount> GL_CODE;
        public Property<Boolean> SCANDATA_CONSOLIDATED;
        public Property<Boolean> SCANDATA_EXPORTED;
    }

    public static final Props Properties = new Props();

    private String systemState = SystemState.ACTIVE_STATE.getName();
    private final CachedFKReference<GLAccount> glCode = new CachedFKReference<>(GLAccount.class);
    private boolean scandataConsolidated;
    private boolean scandataExported;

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

    public GLAccount getGlCode() {
        return glCode.resolve();
    }

    public void setGlCode(GLAccount glCode) {
        this.glCode.set(glCode);
        markChanged();
    }

    public boolean isScandataConsolidated() {
        return scandataConsolidated;
    }

    public void setScandataConsolidated(boolean scandataConsolidated) {
        this.scandataConsolidated = scandataConsolidated;
        markChanged();
    }

    public boolean isScandataExported() {
        return scandataExported;
    }

    public void setScandataExported(boolean scandataExported) {
        this.scandataExported = scandataExported;
        markChanged();
    }

    public String getName() {
        return getLabel();
    }

    public void setName(String name) {
        setLabel(name);
    }

    public static List<StockArea> getStockAreas() {
        return Persist.active(StockArea.class, Properties.LABEL);
    }

    public static boolean stockAreasExist() {
        return !getStockAreas().isEmpty();
    }
}
