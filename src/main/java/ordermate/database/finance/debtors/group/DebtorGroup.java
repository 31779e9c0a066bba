package ordermate.database.finance.debtors.group;

import java.util.ArrayList;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.implementation.CustomerDebtor;

/** A named group of debtors, shown in sequence order. */
@Table("finance_debtor_group")
public class DebtorGroup extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<Integer> SEQUENCE;
        public Property<String> ACCOUNT_CODE;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private Integer sequence = 0;
    private String accountCode;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public DebtorGroup() {
    }

    public DebtorGroup(String label, String accountCode) {
        setLabel(label);
        this.accountCode = accountCode;
    }

    public Integer getSequence() { return sequence; }
    public void setSequence(Integer sequence) { this.sequence = sequence; }
    public String getAccountCode() { return accountCode; }
    public void setAccountCode(String accountCode) { this.accountCode = accountCode; }
    public String getSystemState() { return systemState; }
    public void setSystemState(String s) { this.systemState = s; }
    public void setSystemState(SystemState s) { this.systemState = s == null ? null : s.getName(); }

    public static List<DebtorGroup> getAllDebtorGroups() {
        return PersistenceManager.getObjectList(DebtorGroup.class, Query.select(DebtorGroup.class).active(DebtorGroup.class)
                .orderBy(Properties.SEQUENCE).orderBy(Properties.LABEL).toString());
    }

    /** Active debtors of this group. */
    public List<AbstractDebtor> getDebtors() {
        if (!isPersistent()) return new ArrayList<AbstractDebtor>();
        return PersistenceManager.getObjectList(AbstractDebtor.class, Query.select(AbstractDebtor.class).active(AbstractDebtor.class)
                .equals(AbstractDebtor.Properties.GROUP, this).orderBy(AbstractDebtor.Properties.LABEL).toString());
    }

    /** Groups holding at least one customer debtor (a new list). */
    public static List<DebtorGroup> getCustomerAccountGroups() {
        List<DebtorGroup> list = new ArrayList<DebtorGroup>();
        for (DebtorGroup g : getAllDebtorGroups()) {
            for (AbstractDebtor d : g.getDebtors()) {
                if (d instanceof CustomerDebtor) {
                    list.add(g);
                    break;
                }
            }
        }
        return list;
    }
}
