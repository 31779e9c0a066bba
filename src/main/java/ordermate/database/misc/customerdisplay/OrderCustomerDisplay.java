package ordermate.database.misc.customerdisplay;

import ordermate.database.hardware.Terminal;

public class OrderCustomerDisplay extends AbstractCustomerDisplay {

    public static class Props extends AbstractCustomerDisplay.Props {
    }

    public static final Props Properties = new Props();

    public OrderCustomerDisplay() {
    }

    public OrderCustomerDisplay(Terminal terminal) {
        super(terminal);
    }

    @Override
    public CustomerDisplayType getDisplayType() {
        return CustomerDisplayType.Order;
    }
}
