package ordermate.database.misc;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.dbconstants.SystemState;

@Table("config_customer_card")
public class CustomerCard extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> CARD_ID;
        public Property<SystemState> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String cardId;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String v) {
        cardId = v;
        markChanged();
    }

    public SystemState getSystemState() {
        return SystemState.valueOf(systemState);
    }

    public void setSystemState(String v) {
        systemState = v;
        markChanged();
    }

    public void setSystemState(SystemState v) {
        setSystemState(v == null ? null : v.getName());
    }

    public CustomerCard() {
    }

    public CustomerCard(String cardId) {
        this.cardId = cardId;
    }

    /** Its card ID. */
    @Override
    public String toString() {
        return cardId == null ? "" : cardId;
    }
}
