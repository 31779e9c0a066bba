package ordermate.database.inventory.triggers.activation;

import java.util.Collection;
import ordermate.database.inventory.triggers.AbstractTrigger;

/** How the triggers of an object decide whether it is active. */
public enum TriggerActivationStrategy {
    /** Active only when every trigger is active. */
    ALL_TRIGGERS("All triggers"),
    /** Active when at least one trigger is active. */
    ANY_TRIGGERS("Any trigger");

    private final String label;

    TriggerActivationStrategy(String label) {
        this.label = label;
    }

    /** Whether {@code triggers} activate the object in {@code context}; an object without triggers is never active. */
    public boolean isActive(Collection<? extends AbstractTrigger> triggers, TriggerActivationContext context) {
        if (triggers == null || triggers.isEmpty()) {
            return false;
        }
        for (AbstractTrigger trigger : triggers) {
            boolean active = trigger.isActive(context);
            if (this == ANY_TRIGGERS && active) {
                return true;
            }
            if (this == ALL_TRIGGERS && !active) {
                return false;
            }
        }
        return this == ALL_TRIGGERS;
    }

    public String toString() {
        return label;
    }
}
