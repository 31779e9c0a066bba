package ordermate.database.sales;

/** An order taken over the phone for pick-up or delivery. */
public class PhoneAccount extends AbstractTakeawayAccount {

    public static class Props extends AbstractTakeawayAccount.Props {
    }

    public static final Props Properties = new Props();
}
