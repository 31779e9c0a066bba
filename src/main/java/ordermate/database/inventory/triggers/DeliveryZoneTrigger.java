package ordermate.database.inventory.triggers;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.PropertiedObject.PropsHelper;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.List;
import ordermate.database.delivery.DeliveryZone;
import ordermate.database.inventory.Persist;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;
import ordermate.database.sales.Account;

public class DeliveryZoneTrigger extends AbstractTrigger {

    public static class Props extends AbstractTrigger.Props {
        @Column("fk_delivery_zone")
        public Property<DeliveryZone> DELIVERY_ZONE;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<DeliveryZone> deliveryZone = new CachedFKReference<>(DeliveryZone.class);

    public DeliveryZone getDeliveryZone() {
        return deliveryZone.resolve();
    }

    public void setDeliveryZone(DeliveryZone deliveryZone) {
        this.deliveryZone.set(deliveryZone);
        markChanged();
    }

    public static final Types TYPE = Types.DELIVERY_ZONE_TYPE;

    public Types getDiscriminatorType() {
        return TYPE;
    }

    public static List<DeliveryZoneTrigger> getDeliveryZoneTriggers() {
        return Persist.active(DeliveryZoneTrigger.class, Properties.LABEL);
    }

    /** Active for deliveries to the zone. */
    protected boolean isConditionMet(TriggerActivationContext context) {
        Account account = context.getAccount();
        Object zone = account == null || account.getDelivery() == null ? null
                : PropsHelper.getPropertyValue(account.getDelivery(), account.getDelivery().getProperties().getProperty("deliveryZone"));
        return getDeliveryZone() != null && getDeliveryZone().equals(zone);
    }
}
