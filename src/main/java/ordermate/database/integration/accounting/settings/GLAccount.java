package ordermate.database.integration.accounting.settings;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.List;
import ordermate.database.finance.tax.TaxCode;

/** A general ledger account of the accounting package. */
@Table("config_integration_acc_gl_account")
public class GLAccount extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> NAME;
        public Property<String> GL_CODE;
        public Property<String> DESCRIPTION;
        public Property<AccountingClassType> TYPE;
        public Property<CashFlowClassification> CASH_FLOW_CLASSIFICATION;
        @Column("fk_system_tax_code") public Property<TaxCode> DEFAULT_TAX_CODE;
        public Property<Boolean> EXPORTED;
        public Property<Boolean> GROUPED;
    }

    public static final Props Properties = new Props();

    private String name;
    private String glCode;
    private String description;
    private AccountingClassType type;
    private CashFlowClassification cashFlowClassification;
    private TaxCode defaultTaxCode;
    private boolean exported;
    private boolean grouped;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGlCode() { return glCode; }
    public void setGlCode(String glCode) { this.glCode = glCode; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public AccountingClassType getType() { return type; }
    public void setType(AccountingClassType type) { this.type = type; }
    public CashFlowClassification getCashFlowClassification() { return cashFlowClassification; }
    public void setCashFlowClassification(CashFlowClassification cashFlowClassification) { this.cashFlowClassification = cashFlowClassification; }
    public TaxCode getDefaultTaxCode() { return defaultTaxCode; }
    public void setDefaultTaxCode(TaxCode defaultTaxCode) { this.defaultTaxCode = defaultTaxCode; }
    public boolean isExported() { return exported; }
    public void setExported(boolean exported) { this.exported = exported; }
    public boolean isGrouped() { return grouped; }
    public void setGrouped(boolean grouped) { this.grouped = grouped; }

    /** Every account by code. */
    public static List<GLAccount> getGLAccounts() {
        return PersistenceManager.getObjectList(GLAccount.class, Query.select(GLAccount.class).orderBy(Properties.GL_CODE).toString());
    }

    @Override
    public String toString() {
        if (glCode == null) return name == null ? "" : name;
        return name == null ? glCode : glCode + " - " + name;
    }
}
