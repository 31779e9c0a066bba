package ordermate.database.finance.reconciliation;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.finance.Shift;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.queries.hardware.CashDrawerQueries;
import ordermate.database.users.User;

/** The reconciliation of a whole shift: one cash drawer reconciliation per drawer, plus banking. */
@Table("finance_shift_reconciliation")
public class ShiftReconciliation extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_finance_shift")
        public Property<Shift> SHIFT;
        @Column("fk_user")
        public Property<User> USER;
        public Property<Date> CREATION_TIME;
        public Property<String> BANKED_BY;
        public Property<String> APPROVED_BY;
        public Property<Date> DATE_BANKED;
        public Property<Boolean> COMPLETED;
        @Children(type = CashdrawerReconciliation.class, parent = "parent")
        public Property<List<CashdrawerReconciliation>> CASH_DRAWER_RECONCILIATIONS;
    }

    public static final Props Properties = new Props();

    private Shift shift;
    private User user;
    private Date creationTime = new Date();
    private String bankedBy;
    private String approvedBy;
    private Date dateBanked;
    private boolean completed;
    private List<CashdrawerReconciliation> cashDrawerReconciliations;

    public ShiftReconciliation() {
    }

    /** A new reconciliation with one drawer reconciliation for every active cash drawer. */
    public ShiftReconciliation(Shift shift, User user) {
        this.shift = shift;
        this.user = user;
        cashDrawerReconciliations = new ArrayList<CashdrawerReconciliation>();
        for (CashDrawer drawer : PersistenceManager.getObjectList(CashDrawer.class, CashDrawerQueries.ALL_ACTIVE_CASHDRAWERS.toString())) {
            cashDrawerReconciliations.add(new CashdrawerReconciliation(this, drawer));
        }
    }

    public Shift getShift() { return shift; }
    public void setShift(Shift shift) { this.shift = shift; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    public Date getCreationTime() { return creationTime; }
    public void setCreationTime(Date creationTime) { this.creationTime = creationTime; }
    public String getBankedBy() { return bankedBy; }
    public void setBankedBy(String bankedBy) { this.bankedBy = bankedBy; }
    public String getApprovedBy() { return approvedBy; }
    public void setApprovedBy(String approvedBy) { this.approvedBy = approvedBy; }
    public Date getDateBanked() { return dateBanked; }
    public void setDateBanked(Date dateBanked) { this.dateBanked = dateBanked; }
    public boolean isCompleted() { return completed; }
    public void setCompleted(boolean completed) { this.completed = completed; }

    public List<CashdrawerReconciliation> getCashDrawerReconciliations() {
        if (cashDrawerReconciliations == null) {
            cashDrawerReconciliations = isPersistent() ? PersistenceManager.getObjectList(CashdrawerReconciliation.class,
                    Query.select(CashdrawerReconciliation.class).equals(CashdrawerReconciliation.Properties.PARENT, this).toString())
                    : new ArrayList<CashdrawerReconciliation>();
        }
        return cashDrawerReconciliations;
    }

    public void setCashDrawerReconciliations(List<CashdrawerReconciliation> list) { this.cashDrawerReconciliations = list; }

    /** The shift's name and when it opened. */
    public String getLabel() {
        if (shift == null) return "";
        String name = shift.getLabel() == null ? "" : shift.getLabel();
        return shift.getOpenTime() == null ? name : name + " " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(shift.getOpenTime());
    }

    @Override
    public String toString() { return getLabel(); }

    private interface Amount {
        Price of(CashdrawerReconciliation r);
    }

    private Price sum(Amount amount) {
        double total = 0;
        for (CashdrawerReconciliation r : getCashDrawerReconciliations()) {
            Price p = amount.of(r);
            total += p == null ? 0 : p.doubleValue();
        }
        return new Price(Math.round(total * 100.0) / 100.0);
    }

    public Price getTotal() { return sum(CashdrawerReconciliation::getAllComponentsTotal); }
    public Price getSystemTotal() { return sum(CashdrawerReconciliation::getSystemTotal); }
    public Price getOverringTotal() { return sum(CashdrawerReconciliation::getOverringTotal); }
    public Price getSystemVoucherTotal() { return sum(CashdrawerReconciliation::getSystemVoucher); }
    public Price getTotalActualCashLessFloat() { return sum(CashdrawerReconciliation::getActualCashLessFloat); }
    public Price getTotalPaperCheque() { return sum(CashdrawerReconciliation::getSystemCheque); }

    /** What goes to the bank: counted cash less floats plus cheques. */
    public Price getTotalBanking() {
        return new Price(Math.round((getTotalActualCashLessFloat().doubleValue() + getTotalPaperCheque().doubleValue()) * 100.0) / 100.0);
    }

    public int getShiftCovers() {
        return shift == null ? 0 : ordermate.database.sales.Account.getCovers(shift);
    }

    public int getTradingDayCovers() {
        if (shift == null) return 0;
        if (shift.getTradingDay() == null) return getShiftCovers();
        int covers = 0;
        for (Shift s : PersistenceManager.getObjectList(Shift.class, Query.select(Shift.class)
                .equals(Shift.Properties.TRADING_DAY, shift.getTradingDay()).toString())) {
            covers += ordermate.database.sales.Account.getCovers(s);
        }
        return covers;
    }

    /** System takings of the shift per cover (zero with no covers). */
    public Price getDollarsPerShiftCover() {
        int covers = getShiftCovers();
        if (covers == 0) return Price.ZERO_DOLLAR;
        return new Price(Math.round(getSystemTotal().doubleValue() / covers * 100.0) / 100.0);
    }

    /** Look-ups of reconciliations and of shifts still to reconcile. */
    public static final class Reports {

        private static List<ShiftReconciliation> reconciliations;

        private Reports() {
        }

        /** The 30 latest reconciliations, newest first (cached until cleared). */
        public static synchronized List<ShiftReconciliation> getShiftReconciliations() {
            if (reconciliations == null) {
                reconciliations = PersistenceManager.getObjectList(ShiftReconciliation.class, Query.select(ShiftReconciliation.class)
                        .orderByDesc(ShiftReconciliation.Properties.ID).limit(30).toString());
            }
            return new ArrayList<ShiftReconciliation>(reconciliations);
        }

        public static synchronized void clearLocalListCaches() {
            reconciliations = null;
        }

        /** Closed shifts that have no reconciliation yet, latest first. */
        public static List<Shift> getShiftsWithoutReconciliation() {
            return PersistenceManager.getObjectList(Shift.class, "SELECT finance_shift.* FROM finance_shift"
                    + " WHERE finance_shift.close_time IS NOT NULL AND NOT EXISTS (SELECT 1 FROM finance_shift_reconciliation r"
                    + " WHERE r.fk_finance_shift = finance_shift.ID) ORDER BY finance_shift.close_time DESC LIMIT 30");
        }

        public static Shift getRecentShiftWithoutReconciliation() {
            List<Shift> shifts = getShiftsWithoutReconciliation();
            return shifts.isEmpty() ? null : shifts.get(0);
        }
    }
}
