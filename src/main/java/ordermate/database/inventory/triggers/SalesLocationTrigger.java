package ordermate.database.inventory.triggers;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.config.location.SalesLocation;
import ordermate.database.hardware.Terminal;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;

public class SalesLocationTrigger extends AbstractTrigger {

    public static class Props extends AbstractTrigger.Props {
        @Column("fk_sales_location")
        public Property<SalesLocation> LOCATION;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<SalesLocation> location = new CachedFKReference<>(SalesLocation.class);

    public SalesLocation getLocation() {
        return location.resolve();
    }

    public void setLocation(SalesLocation location) {
        this.location.set(location);
        markChanged();
    }

    public static final Types TYPE = Types.SALES_LOCATION_TYPE;

    public Types getDiscriminatorType() {
        return TYPE;
    }

    protected boolean isConditionMet(TriggerActivationContext context) {
        Terminal terminal = context.getTerminal();
        return terminal != null && getLocation() != null && getLocation().equals(terminal.getSalesLocation());
    }
}
