package ordermate.database.inventory.triggers;

import ordermate.database.inventory.triggers.activation.TriggerActivationContext;

public class DefaultTrigger extends AbstractTrigger {

    public static class Props extends AbstractTrigger.Props {
    }

    public static final Props Properties = new Props();

    public static final Types TYPE = Types.DEFAULT_TYPE;

    public Types getDiscriminatorType() {
        return TYPE;
    }

    protected boolean isConditionMet(TriggerActivationContext context) {
        return true;
    }
}
