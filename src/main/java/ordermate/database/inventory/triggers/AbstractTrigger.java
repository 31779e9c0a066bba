package ordermate.database.inventory.triggers;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.LinkTable;
import ordermate.database.inventory.Persist;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;

@Table("inventory_trigger")
public abstract class AbstractTrigger extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<Boolean> NEGATE;
        public Property<Boolean> CAN_OVERRIDE;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private boolean negate;
    private boolean canOverride;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public boolean isNegate() {
        return negate;
    }

    public void setNegate(boolean negate) {
        this.negate = negate;
        markChanged();
    }

    public boolean isCanOverride() {
        return canOverride;
    }

    public void setCanOverride(boolean canOverride) {
        this.canOverride = canOverride;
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

    /** The kinds of trigger, as offered by the trigger editor. */
    public enum Types {
        DEFAULT_TYPE("Default"),
        ACCOUNT_TYPE("Account Type"),
        COMPOSITE_TYPE("Composite"),
        SHIFT_TYPE("Shift"),
        TERMINAL_LOCATION_TYPE("Terminal Location"),
        TIME_TYPE("Time"),
        DATE_TYPE("Date"),
        RANDOM_TYPE("Random"),
        CUSTOMER_CATEGORY_TYPE("Customer Category"),
        LIMITED_PURCHASE_TYPE("Limited Purchase"),
        PROPERTY_TYPE("Property"),
        ITEMS_ORDERED_TYPE("Items Ordered"),
        DELIVERY_ZONE_TYPE("Delivery Zone"),
        TABLE_GROUP_TYPE("Table Group"),
        TABLE_NAME_TYPE("Table Name"),
        SALES_LOCATION_TYPE("Sales Location");

        private final String label;

        Types(String label) {
            this.label = label;
        }

        public String toString() {
            return label;
        }
    }

    private static final LinkTable<AbstractTrigger> PRICE_LEVEL_LINKS = new LinkTable<>(AbstractTrigger.class,
            "inventory_price_level_trigger_link", "FK_inventory_price_level", "FK_inventory_trigger");

    public abstract Types getDiscriminatorType();

    /** Whether this trigger fires in {@code context} (negated triggers fire when their condition does not hold). */
    public boolean isActive(TriggerActivationContext context) {
        return isNegate() != isConditionMet(context);
    }

    /** The trigger's own condition. */
    protected abstract boolean isConditionMet(TriggerActivationContext context);

    /** Only triggers with settings of their own can be edited. */
    public boolean isEditable() {
        return getDiscriminatorType() != Types.DEFAULT_TYPE;
    }

    /** The price levels this trigger activates. */
    public List<PriceLevel> getPriceLevels() {
        return PRICE_LEVEL_LINKS.owners(PriceLevel.class, this);
    }

    /** Active triggers users may link to actions, maps and menu objects. */
    public static List<AbstractTrigger> getUserLinkableTriggers() {
        return Persist.active(AbstractTrigger.class, Properties.LABEL);
    }

    /** The always-active default trigger, or {@code null} when there is none. */
    public static AbstractTrigger getDefaultTriggerIfExists() {
        return Persist.first(DefaultTrigger.class, Query.select(DefaultTrigger.class).active(DefaultTrigger.class));
    }
}
