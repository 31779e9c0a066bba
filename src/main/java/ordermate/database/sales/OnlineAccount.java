package ordermate.database.sales;

/** An order placed online; SOURCE names the ordering site. */
public class OnlineAccount extends AbstractTakeawayAccount {

    public static class Props extends AbstractTakeawayAccount.Props {
        public Property<String> EXT_ID;
    }

    public static final Props Properties = new Props();

    private String extId;

    public String getExtId() { return extId; }
    public void setExtId(String extId) { this.extId = extId; }
}
