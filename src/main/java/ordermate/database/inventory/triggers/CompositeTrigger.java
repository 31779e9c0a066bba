package ordermate.database.inventory.triggers;

import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PropertiedObject.Property;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.inventory.LinkTable;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;

public class CompositeTrigger extends AbstractTrigger {

    public static class Props extends AbstractTrigger.Props {
        public Property<TriggerActivationStrategy> COMPOSITE_TYPE;
        @NotPersisted
        public Property<List<AbstractTrigger>> TRIGGERS;
    }

    public static final Props Properties = new Props();

    private TriggerActivationStrategy compositeType;

    public TriggerActivationStrategy getCompositeType() {
        return compositeType;
    }

    public void setCompositeType(TriggerActivationStrategy compositeType) {
        this.compositeType = compositeType;
        markChanged();
    }

    public static final Types TYPE = Types.COMPOSITE_TYPE;

    private static final LinkTable<AbstractTrigger> LINKS = new LinkTable<>(AbstractTrigger.class,
            "inventory_trigger_composite_link", "fk_composite_trigger", "FK_inventory_trigger");

    private List<AbstractTrigger> triggers;

    public CompositeTrigger() {
        compositeType = TriggerActivationStrategy.ANY_TRIGGERS;
    }

    public Types getDiscriminatorType() {
        return TYPE;
    }

    public List<AbstractTrigger> getTriggers() {
        if (triggers == null) {
            triggers = LINKS.load(this);
        }
        return triggers;
    }

    public void setTriggers(List<AbstractTrigger> triggers) {
        this.triggers = new ArrayList<>(triggers);
        markChanged();
    }

    protected boolean isConditionMet(TriggerActivationContext context) {
        return compositeType != null && compositeType.isActive(getTriggers(), context);
    }

    public void save() {
        super.save();
        if (triggers != null) {
            LINKS.save(this, triggers);
        }
    }
}
