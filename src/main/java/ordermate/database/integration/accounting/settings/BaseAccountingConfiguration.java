package ordermate.database.integration.accounting.settings;

/** The default GL accounts of the accounting export and how invoices are split (settings rows). */
public class BaseAccountingConfiguration extends AbstractAccountingSettings {

    /** What invoice GL accounts are chosen by. */
    public enum InvoiceGLGroup {
        None, StockGroup, StockArea
    }

    public static class Props extends AbstractAccountingSettings.Props {
        public Property<InvoiceGLGroup> INVOICE_GL_GROUP;
        public Property<GLAccount> DEFAULT_SALES_INCOME_GL_CODE;
        public Property<GLAccount> CUSTOMER_ACCOUNT_GL_CODE;
        public Property<GLAccount> DEFAULT_FINANCE_GL_CODE;
        public Property<GLAccount> RECONCILIATION_VARIANCE_GL_CODE;
        public Property<GLAccount> PETTY_CASH_GL_CODE;
        public Property<GLAccount> DEFAULT_DISCOUNT_COGS_GL_CODE;
        public Property<GLAccount> DEFAULT_SALES_SURCHARGE_GL_CODE;
        public Property<GLAccount> BALANCE_ADJUSTMENT_GL_CODE;
        public Property<GLAccount> DEFAULT_DEBTOR_GL_CODE;
        public Property<GLAccount> DEFAULT_INVOICE_GL_CODE;
        public Property<GLAccount> DEFAULT_GIFT_VOUCHER_TOPUP_GL_CODE;
        public Property<GLAccount> DEFAULT_GIFT_VOUCHER_REDEEM_GL_CODE;
    }

    public static final Props Properties = new Props();

    private static BaseAccountingConfiguration instance;

    private InvoiceGLGroup invoiceGLGroup = InvoiceGLGroup.None;
    private GLAccount defaultSalesIncomeGlCode;
    private GLAccount customerAccountGlCode;
    private GLAccount defaultFinanceGlCode;
    private GLAccount reconciliationVarianceGlCode;
    private GLAccount pettyCashGlCode;
    private GLAccount defaultDiscountCogsGlCode;
    private GLAccount defaultSalesSurchargeGlCode;
    private GLAccount balanceAdjustmentGlCode;
    private GLAccount defaultDebtorGlCode;
    private GLAccount defaultInvoiceGlCode;
    private GLAccount defaultGiftVoucherTopupGlCode;
    private GLAccount defaultGiftVoucherRedeemGlCode;

    public static synchronized BaseAccountingConfiguration getInstance() {
        if (instance == null) {
            instance = new BaseAccountingConfiguration();
            instance.load();
        }
        return instance;
    }

    /** The next getInstance() reads the stored values again. */
    public void clearCache() {
        synchronized (BaseAccountingConfiguration.class) {
            instance = null;
        }
    }

    public InvoiceGLGroup getInvoiceGLGroup() { return invoiceGLGroup == null ? InvoiceGLGroup.None : invoiceGLGroup; }
    public void setInvoiceGLGroup(InvoiceGLGroup g) { this.invoiceGLGroup = g; }
    public GLAccount getDefaultSalesIncomeGlCode() { return defaultSalesIncomeGlCode; }
    public void setDefaultSalesIncomeGlCode(GLAccount a) { this.defaultSalesIncomeGlCode = a; }
    public GLAccount getCustomerAccountGlCode() { return customerAccountGlCode; }
    public void setCustomerAccountGlCode(GLAccount a) { this.customerAccountGlCode = a; }
    public GLAccount getDefaultFinanceGlCode() { return defaultFinanceGlCode; }
    public void setDefaultFinanceGlCode(GLAccount a) { this.defaultFinanceGlCode = a; }
    public GLAccount getReconciliationVarianceGlCode() { return reconciliationVarianceGlCode; }
    public void setReconciliationVarianceGlCode(GLAccount a) { this.reconciliationVarianceGlCode = a; }
    public GLAccount getPettyCashGlCode() { return pettyCashGlCode; }
    public void setPettyCashGlCode(GLAccount a) { this.pettyCashGlCode = a; }
    public GLAccount getDefaultDiscountCogsGlCode() { return defaultDiscountCogsGlCode; }
    public void setDefaultDiscountCogsGlCode(GLAccount a) { this.defaultDiscountCogsGlCode = a; }
    public GLAccount getDefaultSalesSurchargeGlCode() { return defaultSalesSurchargeGlCode; }
    public void setDefaultSalesSurchargeGlCode(GLAccount a) { this.defaultSalesSurchargeGlCode = a; }
    public GLAccount getBalanceAdjustmentGlCode() { return balanceAdjustmentGlCode; }
    public void setBalanceAdjustmentGlCode(GLAccount a) { this.balanceAdjustmentGlCode = a; }
    public GLAccount getDefaultDebtorGlCode() { return defaultDebtorGlCode; }
    public void setDefaultDebtorGlCode(GLAccount a) { this.defaultDebtorGlCode = a; }
    public GLAccount getDefaultInvoiceGlCode() { return defaultInvoiceGlCode; }
    public void setDefaultInvoiceGlCode(GLAccount a) { this.defaultInvoiceGlCode = a; }
    public GLAccount getDefaultGiftVoucherTopupGlCode() { return defaultGiftVoucherTopupGlCode; }
    public void setDefaultGiftVoucherTopupGlCode(GLAccount a) { this.defaultGiftVoucherTopupGlCode = a; }
    public GLAccount getDefaultGiftVoucherRedeemGlCode() { return defaultGiftVoucherRedeemGlCode; }
    public void setDefaultGiftVoucherRedeemGlCode(GLAccount a) { this.defaultGiftVoucherRedeemGlCode = a; }
}
