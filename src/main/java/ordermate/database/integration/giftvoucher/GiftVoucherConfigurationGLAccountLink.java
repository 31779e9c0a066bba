package ordermate.database.integration.giftvoucher;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import ordermate.database.integration.accounting.settings.GLAccount;

/** The GL account a voucher provider top-up or redemption is exported to. */
@Table("config_gift_voucher_gl_link")
public class GiftVoucherConfigurationGLAccountLink extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_config_gift_voucher") public Property<GiftVoucherConfiguration> GIFT_VOUCHER_CONFIG;
        public Property<String> TRANSACTION_TYPE;
        @Column("fk_gl_account") public Property<GLAccount> GL_ACCOUNT;
    }

    public static final Props Properties = new Props();

    private GiftVoucherConfiguration giftVoucherConfig;
    private String transactionType;
    private GLAccount glAccount;

    public GiftVoucherConfiguration getGiftVoucherConfig() { return giftVoucherConfig; }
    public void setGiftVoucherConfig(GiftVoucherConfiguration giftVoucherConfig) { this.giftVoucherConfig = giftVoucherConfig; }
    public String getTransactionType() { return transactionType; }
    public void setTransactionType(String transactionType) { this.transactionType = transactionType; }
    public GLAccount getGlAccount() { return glAccount; }
    public void setGlAccount(GLAccount glAccount) { this.glAccount = glAccount; }
}
