package ordermate.database.finance.transactions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.FinanceAccountingGroup;

/** A payment type (cash, a card, a web payment provider, ...). */
@Table("finance_unit")
public class FinanceUnit extends PersistentDisplayableObject implements Saveable {

    public static final String CASH_TYPE = "Cash";
    public static final String CREDIT_TYPE = "Credit";
    public static final String DEBIT_TYPE = "Debit";
    public static final String WEB_TYPE = "Web";
    public static final String MOTO_TYPE = "Moto";
    public static final String VOUCHER_TYPE = "Voucher";
    public static final String ACCOUNT_TYPE = "Account";
    public static final String CHEQUE_TYPE = "Cheque";

    private static final List<String> TYPES = Arrays.asList(CASH_TYPE, CREDIT_TYPE, DEBIT_TYPE, WEB_TYPE, MOTO_TYPE, VOUCHER_TYPE, ACCOUNT_TYPE, CHEQUE_TYPE);

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> TYPE;
        public Property<Double> SURCHARGE;
        public Property<KickCashdrawer> KICK_CASHDRAWER;
        public Property<Boolean> SKIMMABLE;
        @Column("fk_finance_accounting_group")
        public Property<FinanceAccountingGroup> ACCOUNTING_GROUP;
        public Property<Boolean> USES_EFTPOS;
        public Property<Boolean> USERDEFINED;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String type;
    private Double surcharge = 0.0;
    private KickCashdrawer kickCashdrawer = KickCashdrawer.ALWAYS;
    private boolean skimmable;
    private FinanceAccountingGroup accountingGroup;
    private boolean usesEftpos;
    private boolean userdefined = true;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public FinanceUnit() {
    }

    public FinanceUnit(String label, String type, boolean usesEftpos) {
        setLabel(label);
        this.type = type;
        this.usesEftpos = usesEftpos;
    }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public Double getSurcharge() { return surcharge; }
    public void setSurcharge(Double surcharge) { this.surcharge = surcharge; }
    public KickCashdrawer getKickCashdrawer() { return kickCashdrawer; }
    public void setKickCashdrawer(KickCashdrawer k) { this.kickCashdrawer = k; }
    public boolean isSkimmable() { return skimmable; }
    public void setSkimmable(boolean skimmable) { this.skimmable = skimmable; }
    public FinanceAccountingGroup getAccountingGroup() { return accountingGroup; }
    public void setAccountingGroup(FinanceAccountingGroup g) { this.accountingGroup = g; }
    public boolean isUsesEftpos() { return usesEftpos; }
    public void setUsesEftpos(boolean usesEftpos) { this.usesEftpos = usesEftpos; }
    public boolean isUserdefined() { return userdefined; }
    public void setUserdefined(boolean userdefined) { this.userdefined = userdefined; }
    /** A SystemState, which the editor's combo offers; the payment types table writes a state by its name. */
    public Object getSystemState() { return SystemState.valueOf(systemState); }
    public void setSystemState(Object s) { this.systemState = s == null ? null : s.toString(); }


    public static List<FinanceUnit> getAllUnits() {
        return PersistenceManager.getObjectList(FinanceUnit.class, Query.select(FinanceUnit.class).active(FinanceUnit.class)
                .orderBy(Properties.TYPE).orderBy(Properties.LABEL).toString());
    }

    private static List<FinanceUnit> ofTypes(String... types) {
        List<FinanceUnit> list = new ArrayList<FinanceUnit>();
        List<String> wanted = Arrays.asList(types);
        for (FinanceUnit u : getAllUnits()) {
            if (wanted.contains(u.getType())) list.add(u);
        }
        return list;
    }

    public static List<FinanceUnit> getActiveCreditUnits() { return ofTypes(CREDIT_TYPE); }
    public static List<FinanceUnit> getActiveDebitUnits() { return ofTypes(DEBIT_TYPE); }
    public static List<FinanceUnit> getWebUnits() { return ofTypes(WEB_TYPE); }
    /** Card units settled electronically (credit, debit and moto). */
    public static List<FinanceUnit> getElectronicUnits() { return ofTypes(CREDIT_TYPE, DEBIT_TYPE, MOTO_TYPE); }

    /** Units a tip can be paid with (cash, cards and web payments). */
    public static List<FinanceUnit> getTipableUnits() { return ofTypes(CASH_TYPE, CREDIT_TYPE, DEBIT_TYPE, MOTO_TYPE, WEB_TYPE); }

    public static List<FinanceUnit> getActiveTipsFinanceUnits() { return getTipableUnits(); }

    public static List<String> getAllUnitTypes() { return new ArrayList<String>(TYPES); }

    public static List<String> getAllUnitTypesWithoutCash() {
        List<String> list = getAllUnitTypes();
        list.remove(CASH_TYPE);
        return list;
    }

    public static FinanceUnit getUnitForName(String name) {
        return PersistenceManager.getObject(FinanceUnit.class, Query.select(FinanceUnit.class).active(FinanceUnit.class)
                .equals(Properties.LABEL, name).toString());
    }

    public static FinanceUnit getUnitForNameIgnoreSystemState(String name) {
        return PersistenceManager.getObject(FinanceUnit.class, Query.select(FinanceUnit.class).equals(Properties.LABEL, name).toString());
    }

    /** The first active unit of the type, by ID (the one the system created). */
    public static FinanceUnit getDefaultUnitFor(String type) {
        return PersistenceManager.getObject(FinanceUnit.class, Query.select(FinanceUnit.class).active(FinanceUnit.class)
                .equals(Properties.TYPE, type).orderBy(Properties.ID).toString());
    }
}
