package ordermate.database.delivery;

import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.io.PersistHelper;

@Table("config_delivery_zone")
public class DeliveryZone extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<Price> DELIVERY_FEE;
        public Property<Policy> POLICY;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private Price deliveryFee;
    private Policy policy;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public Price getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(Price v) {
        deliveryFee = v;
        markChanged();
    }

    public Policy getPolicy() {
        return policy;
    }

    public void setPolicy(Policy v) {
        policy = v;
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String v) {
        systemState = v;
        markChanged();
    }

    public void setSystemState(SystemState v) {
        setSystemState(v == null ? null : v.getName());
    }

    public static List<DeliveryZone> findAll() {
        return PersistHelper.active(DeliveryZone.class, Properties.LABEL);
    }
}
