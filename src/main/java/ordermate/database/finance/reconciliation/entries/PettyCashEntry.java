package ordermate.database.finance.reconciliation.entries;

import java.util.Date;

import au.com.ordermate.persistence.Column;
import ordermate.database.finance.Shift;
import ordermate.database.finance.reconciliation.AbstractReconciliationEntry;
import ordermate.database.users.User;

/** Cash taken from the drawer to pay for something (a purchase) or otherwise spent. */
public class PettyCashEntry extends AbstractReconciliationEntry {

    public static class Props extends AbstractReconciliationEntry.Props {
        public Property<String> DESCRIPTION;
        public Property<Boolean> PURCHASE;
        @Column("fk_user")
        public Property<User> USER;
        @Column("fk_finance_shift")
        public Property<Shift> SHIFT;
        public Property<Date> CREATED;
    }

    public static final Props Properties = new Props();

    private String description;
    private boolean purchase;
    private User user;
    private Shift shift;
    private Date created = new Date();

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public boolean isPurchase() { return purchase; }
    public void setPurchase(boolean purchase) { this.purchase = purchase; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    public Shift getShift() { return shift; }
    public void setShift(Shift shift) { this.shift = shift; }
    public Date getCreated() { return created; }
    public void setCreated(Date created) { this.created = created; }

    @Override
    public String getLabel() { return (description == null ? "" : description + " ") + super.getLabel(); }
}
