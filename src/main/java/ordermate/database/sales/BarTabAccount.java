package ordermate.database.sales;

/** A bar tab kept open against a card or name. */
public class BarTabAccount extends Account {

    public static class Props extends Account.Props {
        public Property<String> TAB_ID;
    }

    public static final Props Properties = new Props();

    private String tabId;

    public String getTabId() { return tabId; }
    public void setTabId(String tabId) { this.tabId = tabId; }
}
