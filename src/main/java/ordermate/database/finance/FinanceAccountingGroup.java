package ordermate.database.finance;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.integration.accounting.settings.GLAccount;

/** A group of payment types exported to one GL account. */
@Table("finance_accounting_group")
public class FinanceAccountingGroup extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_config_integration_acc_gl_account")
        public Property<GLAccount> GL_ACCOUNT;
    }

    public static final Props Properties = new Props();

    private GLAccount glAccount;

    public GLAccount getGlAccount() { return glAccount; }
    public void setGlAccount(GLAccount glAccount) { this.glAccount = glAccount; }
}
