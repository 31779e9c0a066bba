package ordermate.database.misc.customerdisplay;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("config_customer_display_message")
public class CustomerDisplayMessage extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_display") public Property<AbstractCustomerDisplay> DISPLAY;
        public Property<CustomerDisplayMessageType> MESSAGE_TYPE;
        public Property<String> MESSAGE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<AbstractCustomerDisplay> display;
    private CustomerDisplayMessageType messageType;
    private String message;

    public AbstractCustomerDisplay getDisplay() {
        return display == null ? null : display.resolve();
    }

    public void setDisplay(AbstractCustomerDisplay v) {
        if (display == null) {
            display = new CachedFKReference<AbstractCustomerDisplay>(AbstractCustomerDisplay.class);
        }
        display.set(v);
        markChanged();
    }

    public CustomerDisplayMessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(CustomerDisplayMessageType v) {
        messageType = v;
        markChanged();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String v) {
        message = v;
        markChanged();
    }

    public CustomerDisplayMessage() {
    }

    public CustomerDisplayMessage(AbstractCustomerDisplay display, CustomerDisplayMessageType type) {
        setDisplay(display);
        this.messageType = type;
    }
}
