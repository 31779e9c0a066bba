package ordermate.database.inventory;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.hardware.TerminalLocation;

@Table("config_display_profile")
public class ConfigDisplayProfile extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("FK_inventory_profile")
        public Property<InventoryProfile> INVENTORY_PROFILE;
        @Column("fk_terminal_location")
        public Property<TerminalLocation> TERMINAL_LOCATION;
        public Property<String> ACCOUNT_TYPE;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryProfile> inventoryProfile = new CachedFKReference<>(InventoryProfile.class);
    private final CachedFKReference<TerminalLocation> terminalLocation = new CachedFKReference<>(TerminalLocation.class);
    private String accountType;

    public InventoryProfile getInventoryProfile() {
        return inventoryProfile.resolve();
    }

    public void setInventoryProfile(InventoryProfile inventoryProfile) {
        this.inventoryProfile.set(inventoryProfile);
        markChanged();
    }

    public TerminalLocation getTerminalLocation() {
        return terminalLocation.resolve();
    }

    public void setTerminalLocation(TerminalLocation terminalLocation) {
        this.terminalLocation.set(terminalLocation);
        markChanged();
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
        markChanged();
    }
}
