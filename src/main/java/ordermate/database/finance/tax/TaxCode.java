package ordermate.database.finance.tax;

import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.dbconstants.SystemState;

/** A tax rate (RATE is a fraction: 0.1 = 10%) with its code in the accounting package. */
@Table("system_tax_code")
public class TaxCode extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> CODE;
        public Property<Double> RATE;
        public Property<String> DESCRIPTION;
        public Property<String> EXT_ACC_ID;
        public Property<Integer> SEQUENCE;
        public Property<Boolean> ACCOUNTING;
        public Property<Boolean> DEFAULT_CODE;
        public Property<SystemState> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String code;
    private Double rate = 0.0;
    private String description;
    private String extAccID;
    private Integer sequence = 0;
    private boolean accounting;
    private boolean defaultCode;
    private SystemState systemState = SystemState.ACTIVE_STATE;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public Double getRate() { return rate; }
    public void setRate(Double rate) { this.rate = rate; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getExtAccID() { return extAccID; }
    public void setExtAccID(String extAccID) { this.extAccID = extAccID; }
    public String getExtAccId() { return extAccID; }
    public void setExtAccId(String extAccId) { this.extAccID = extAccId; }
    public Integer getSequence() { return sequence; }
    public void setSequence(Integer sequence) { this.sequence = sequence; }
    /** An accounting-only code (used for GL exports, not on menu items). */
    public boolean isAccounting() { return accounting; }
    public void setAccounting(boolean accounting) { this.accounting = accounting; }
    /** Given to new menu items. */
    public boolean isDefaultCode() { return defaultCode; }
    public void setDefaultCode(boolean defaultCode) { this.defaultCode = defaultCode; }
    public SystemState getSystemState() { return systemState; }
    public void setSystemState(SystemState s) { this.systemState = s; }
    public void setSystemState(String s) { this.systemState = SystemState.valueOf(s); }

    @Override
    public String toString() { return code == null ? "" : code; }

    public static List<TaxCode> getAllTaxCodes() {
        return PersistenceManager.getObjectList(TaxCode.class, Query.select(TaxCode.class).active(TaxCode.class)
                .orderBy(Properties.SEQUENCE).orderBy(Properties.CODE).toString());
    }

    /** Codes that can be put on menu items (not accounting-only). */
    public static List<TaxCode> getInventoryTaxCodes() {
        return PersistenceManager.getObjectList(TaxCode.class, Query.select(TaxCode.class).active(TaxCode.class)
                .equals(Properties.ACCOUNTING, false).orderBy(Properties.SEQUENCE).orderBy(Properties.CODE).toString());
    }

    public static List<TaxCode> getDefaultTaxCodes() {
        return PersistenceManager.getObjectList(TaxCode.class, Query.select(TaxCode.class).active(TaxCode.class)
                .equals(Properties.DEFAULT_CODE, true).orderBy(Properties.SEQUENCE).toString());
    }
}
