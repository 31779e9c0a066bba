package ordermate.database.inventory.triggers;

import au.com.ordermate.persistence.PropertiedObject.Property;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;
import ordermate.database.sales.Account;

public class ShiftTrigger extends AbstractTrigger {

    public static class Props extends AbstractTrigger.Props {
        public Property<String> SHIFT;
    }

    public static final Props Properties = new Props();

    private String shift;

    public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
        markChanged();
    }

    public static final Types TYPE = Types.SHIFT_TYPE;

    public Types getDiscriminatorType() {
        return TYPE;
    }

    /** Active while the account belongs to the shift of that name. */
    protected boolean isConditionMet(TriggerActivationContext context) {
        Account account = context.getAccount();
        return shift != null && account != null && account.getShift() != null && shift.equals(account.getShift().getLabel());
    }
}
