package ordermate.database.inventory.triggers;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.TerminalLocation;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;

public class TerminalLocationTrigger extends AbstractTrigger {

    public static class Props extends AbstractTrigger.Props {
        @Column("fk_terminal_location")
        public Property<TerminalLocation> LOCATION;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<TerminalLocation> location = new CachedFKReference<>(TerminalLocation.class);

    public TerminalLocation getLocation() {
        return location.resolve();
    }

    public void setLocation(TerminalLocation location) {
        this.location.set(location);
        markChanged();
    }

    public static final Types TYPE = Types.TERMINAL_LOCATION_TYPE;

    public Types getDiscriminatorType() {
        return TYPE;
    }

    protected boolean isConditionMet(TriggerActivationContext context) {
        Terminal terminal = context.getTerminal();
        return terminal != null && getLocation() != null && getLocation().equals(terminal.getLocation());
    }
}
