/*
 * Builds one SQL statement for each kind of GL account link, runs each through PersistenceManager
 * and collects the rows as GLCodeLinkReport objects. Each kind's method fills a
 * GLAccountQueryBuilder with a literal export type, a description expression, the GL account ID
 * and that kind's own key column. Several of them also append matching accounting settings rows
 * from getDefaultAccountLinks with UNION. Two runtime settings shape the result: the
 * sales-location grouping flag picks the sales income query, and the invoice GL group picks which
 * invoice query, if any, comes before the default invoice rows.
 */
package norvavex.screens.setup.configuration.accounting;

import au.com.ordermate.persistence.PersistenceManager;

import java.util.ArrayList;
import java.util.List;

import ordermate.database.integration.accounting.AccountingIntegrationConfig;
import ordermate.database.integration.accounting.InventoryGroupToLocationAccLink;
import ordermate.database.integration.accounting.settings.BaseAccountingConfiguration;
import ordermate.database.integration.accounting.settings.GLAccount;
import ordermate.database.integration.giftvoucher.GiftVoucherConfiguration;
import ordermate.database.integration.giftvoucher.GiftVoucherConfigurationGLAccountLink;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockAreaGlLink;
import ordermate.database.stock.StockGroup;
import ordermate.reports.accounting.GLCodeLinkReport;

public class GLAccountLinkQueries {
    public static final String EXPORT_TYPE = "type";
    public static final String DESCRIPTION = "description";
    public static final String GL_CODE = "gl_code";
    public static final String FK_LINK = "fk_link";
    public static final int IDX_EXPORT_TYPE = 0;
    public static final int IDX_DESCRIPTION = 1;
    public static final int IDX_GL_CODE = 2;
    public static final int IDX_FK_LINK = 3;

    private static final String UNION_STR = " UNION ";

    /**
     * Runs each kind as its own query and appends the rows in this order: sales income, customer
     * accounts, takings, reconciliation, price adjustments, trade debtors, invoices, stock
     * movements, gift vouchers. Callers that need another order must sort the list. The
     * location-grouped sales income query is used only when the accounting integration groups by
     * sales location.
     */
    public static List<GLCodeLinkReport> getAllGLAccountLinks() {
        List<GLCodeLinkReport> results = new ArrayList<GLCodeLinkReport>();
        if (AccountingIntegrationConfig.getInstance().isGroupBySalesLocation()) {
            results.addAll(getReports(getSalesIncomeGLAccountLinksGroupedTermLocation()));
        } else {
            results.addAll(getReports(getSalesIncomeGLAccountLinks()));
        }
        results.addAll(getReports(getCustomerAccountsGLAccountLinks()));
        results.addAll(getReports(getTakingsGLAccountLinks()));
        results.addAll(getReports(getReconciliationGLAccountLinks()));
        results.addAll(getReports(getPriceAdjustmentsGLAccountLinks()));
        results.addAll(getReports(getTradeDebtorsGLAccountLinks()));
        results.addAll(getReports(getInvoiceGLAccountLinks()));
        results.addAll(getReports(getMovementsByStockAreaGLAccountLinks()));
        results.addAll(getReports(getGiftVoucherGLAccountLinks()));

        return results;
    }

    /**
     * Passes the finished SQL to PersistenceManager with GLCodeLinkReport as the result type. The
     * column aliases come from GLCodeLinkReportMap in GLAccountQueryBuilder.build.
     */
    private static List<GLCodeLinkReport> getReports(String sql) {
        return PersistenceManager.getObjectList(GLCodeLinkReport.class, sql);
    }

    /**
     * Lists each active inventory group with the GL account joined through its GL account
     * property. It then appends with UNION every settings row whose name contains "Default Sales
     * Income GL Code". Group rows fill INVENTORY_GROUP; settings rows leave it NULL.
     */
    private static String getSalesIncomeGLAccountLinks() {
        return new GLAccountQueryBuilder()
                .select(GLCodeLinkReport.Properties.EXPORT_TYPE, "'SALES_INCOME'")
                .select(GLCodeLinkReport.Properties.DESCRIPTION, "inventory_group.name")
                .select(GLCodeLinkReport.Properties.INVENTORY_GROUP, "inventory_group.ID")
                .select(GLCodeLinkReport.Properties.GL_ACCOUNT, "config_integration_acc_gl_account.ID")
                .from("inventory_group")
                .join(GLAccount.class, InventoryGroup.Properties.GL_ACCOUNT)
                .where("system_state = 'ACTIVE'")
                .union(getDefaultAccountLinks("SALES_INCOME", "Default Sales Income GL Code"))
                .build();
    }

    /**
     * Joins the inventory group to its sales location links and takes the GL account and sales
     * location from each link rather than from the group. A group linked to three sales locations
     * therefore yields three rows. The group's own GL account join is still made.
     */
    private static String getSalesIncomeGLAccountLinksGroupedTermLocation() {
        return new GLAccountQueryBuilder()
                .select(GLCodeLinkReport.Properties.EXPORT_TYPE, "'SALES_INCOME'")
                .select(GLCodeLinkReport.Properties.DESCRIPTION, "inventory_group.name")
                .select(GLCodeLinkReport.Properties.INVENTORY_GROUP, "inventory_group.ID")
                .select(GLCodeLinkReport.Properties.GL_ACCOUNT, "config_integration_acc_group_location_link.fk_config_integration_acc_gl_account")
                .select(GLCodeLinkReport.Properties.SALES_LOCATION, "config_integration_acc_group_location_link.fk_config_sales_location")
                .from("inventory_group")
                .join(GLAccount.class, InventoryGroup.Properties.GL_ACCOUNT)
                .join(InventoryGroupToLocationAccLink.class, InventoryGroupToLocationAccLink.Properties.INVENTORY_GROUP)
                .where("system_state = 'ACTIVE'")
                .union(getDefaultAccountLinks("SALES_INCOME", "Default Sales Income GL Code"))
                .build();
    }

    private static String getCustomerAccountsGLAccountLinks() {
        return getDefaultAccountLinks("CUSTOMER_ACCOUNTS", "Customer Account GL Code");
    }

    /**
     * The left join keeps finance accounting groups that have no GL account and gives them a NULL
     * GL account ID instead of dropping them. This query has no active-state filter.
     */
    private static String getTakingsGLAccountLinks() {
        return new GLAccountQueryBuilder()
                .select(GLCodeLinkReport.Properties.EXPORT_TYPE, "'TAKINGS'")
                .select(GLCodeLinkReport.Properties.DESCRIPTION, "finance_accounting_group.name")
                .select(GLCodeLinkReport.Properties.GL_ACCOUNT, "config_integration_acc_gl_account.ID")
                .select(GLCodeLinkReport.Properties.FINANCE_ACCOUNTING_GROUP, "finance_accounting_group.ID")
                .from("finance_accounting_group")
                .join("LEFT JOIN config_integration_acc_gl_account ON finance_accounting_group.fk_config_integration_acc_gl_account = config_integration_acc_gl_account.ID ")
                .union(getDefaultAccountLinks("TAKINGS", "Default Finance GL Code"))
                .build();
    }

    /**
     * Settings whose names contain "Reconciliation" or "Petty Cash" are both reported under
     * RECONCILIATION.
     */
    private static String getReconciliationGLAccountLinks() {
        return getDefaultAccountLinks("RECONCILIATION", "Reconciliation", "Petty Cash");
    }

    private static String getPriceAdjustmentsGLAccountLinks() {
        return getDefaultAccountLinks("PRICE_ADJUSTMENTS", "Default Discount Cogs GL Code",
                "Default Sales Surcharge GL Code",
                "Balance Adjustment GL Code");
    }

    private static String getTradeDebtorsGLAccountLinks() {
        return getDefaultAccountLinks("TRADE_DEBTORS", "Default Debtor GL Code");
    }

    /**
     * Each gift voucher GL link row becomes one LIABILITIES row. Its description joins the voucher
     * label, the title-cased transaction type and ' GL Code', so label 'Card' with type 'XYZ'
     * reads 'Card Xyz GL Code'. The default top-up and redeem settings are appended by UNION.
     */
    private static String getGiftVoucherGLAccountLinks() {
        return new GLAccountQueryBuilder()
                .select(GLCodeLinkReport.Properties.EXPORT_TYPE, "'LIABILITIES'")
                .select(GLCodeLinkReport.Properties.DESCRIPTION, "CONCAT(config_gift_voucher.label, ' ', " + titleCase("config_gift_voucher_gl_link.transaction_type") + ", ' GL Code')")
                .select(GLCodeLinkReport.Properties.GL_ACCOUNT, "config_gift_voucher_gl_link.fk_gl_account")
                .select(GLCodeLinkReport.Properties.VOUCHER_LINK, "config_gift_voucher_gl_link.ID")
                .from("config_gift_voucher_gl_link")
                .join(GiftVoucherConfiguration.class, GiftVoucherConfigurationGLAccountLink.Properties.GIFT_VOUCHER_CONFIG)
                .join(GLAccount.class, GiftVoucherConfigurationGLAccountLink.Properties.GL_ACCOUNT)
                .union(getDefaultAccountLinks("LIABILITIES", "Default Gift Voucher Topup GL Code",
                        "Default Gift Voucher Redeem GL Code"))
                .build();
    }

    /**
     * Returns an SQL expression, not a value: the column's first character upper-cased, followed
     * by the rest lower-cased, with SUBSTR counting from 1. For 'XYZ' this yields 'X' + 'yz' =
     * 'Xyz'.
     */
    @SuppressWarnings("SameParameterValue")
    private static String titleCase(String value) {
        return "CONCAT(UPPER(SUBSTR(" + value + ", 1, 1)), LOWER(SUBSTR(" + value + ", 2)))";
    }

    /**
     * With None, only the default invoice rows are listed. With StockGroup or StockArea, the
     * per-group or per-area rows are joined to the defaults by UNION_STR into one statement. Any
     * other value falls through the switch to the defaults alone.
     */
    private static String getInvoiceGLAccountLinks() {
        switch (BaseAccountingConfiguration.getInstance().getInvoiceGLGroup()) {
            case None:
                return getInvoiceByDefaultGLAccountLinks();
            case StockGroup:
                return getInvoiceByStockGroupGLAccountLinks() + UNION_STR + getInvoiceByDefaultGLAccountLinks();
            case StockArea:
                return getInvoiceByStockAreaGLAccountLinks() + UNION_STR + getInvoiceByDefaultGLAccountLinks();
        }
        return getInvoiceByDefaultGLAccountLinks();
    }

    /**
     * One INVOICES row per active stock area, with the GL account joined through the area's GL
     * code property. There is no union here; getInvoiceGLAccountLinks adds the defaults.
     */
    private static String getInvoiceByStockAreaGLAccountLinks() {
        return new GLAccountQueryBuilder()
                .select(GLCodeLinkReport.Properties.EXPORT_TYPE, "'INVOICES'")
                .select(GLCodeLinkReport.Properties.DESCRIPTION, "stock_area.name")
                .select(GLCodeLinkReport.Properties.GL_ACCOUNT, "config_integration_acc_gl_account.ID")
                .select(GLCodeLinkReport.Properties.STOCK_AREA, "stock_area.ID")
                .from("stock_area")
                .join(GLAccount.class, StockArea.Properties.GL_CODE)
                .where("system_state = 'ACTIVE'")
                .build();
    }

    /**
     * Same shape as the stock area query, but over active stock groups and filling STOCK_GROUP
     * instead.
     */
    private static String getInvoiceByStockGroupGLAccountLinks() {
        return new GLAccountQueryBuilder()
                .select(GLCodeLinkReport.Properties.EXPORT_TYPE, "'INVOICES'")
                .select(GLCodeLinkReport.Properties.DESCRIPTION, "stock_group.name")
                .select(GLCodeLinkReport.Properties.GL_ACCOUNT, "config_integration_acc_gl_account.ID")
                .select(GLCodeLinkReport.Properties.STOCK_GROUP, "stock_group.ID")
                .from("stock_group")
                .join(GLAccount.class, StockGroup.Properties.GL_CODE)
                .where("system_state = 'ACTIVE'")
                .build();
    }

    private static String getInvoiceByDefaultGLAccountLinks() {
        return getDefaultAccountLinks("INVOICES", "Default Invoice GL Code");
    }

    /**
     * One STOCK_MOVEMENTS row per GL link of each active stock area. The description joins the
     * area name and the link's GL type with a space, and the GL type also fills its own column.
     */
    private static String getMovementsByStockAreaGLAccountLinks() {
        return new GLAccountQueryBuilder()
                .select(GLCodeLinkReport.Properties.EXPORT_TYPE, "'STOCK_MOVEMENTS'")
                .select(GLCodeLinkReport.Properties.DESCRIPTION, "CONCAT(stock_area.name, ' ' , stock_area_gl_link.gl_type)")
                .select(GLCodeLinkReport.Properties.GL_ACCOUNT, "config_integration_acc_gl_account.ID")
                .select(GLCodeLinkReport.Properties.STOCK_AREA, "stock_area.ID")
                .select(GLCodeLinkReport.Properties.GL_TYPE, "stock_area_gl_link.gl_type")
                .from("stock_area")
                .join(StockAreaGlLink.class, StockAreaGlLink.Properties.STOCK_AREA)
                .join(GLAccount.class, StockAreaGlLink.Properties.GL_ACCOUNT)
                .where("stock_area.system_state = 'ACTIVE'")
                .build();
    }

    /**
     * Queries the accounting settings table, left-joining each setting's value to a GL account ID,
     * so a setting whose value matches no account still appears with a NULL GL account. The names
     * match as substrings, ORed into one where clause; with no names there is no filter and every
     * settings row is returned. For ("RECONCILIATION", "Reconciliation", "Petty Cash") the clause
     * is name LIKE '%Reconciliation%' OR name LIKE '%Petty Cash%'.
     */
    private static String getDefaultAccountLinks(String exportType, String... namesLike) {
        GLAccountQueryBuilder builder = new GLAccountQueryBuilder();
        builder
                .select(GLCodeLinkReport.Properties.EXPORT_TYPE, "'" + exportType + "'")
                .select(GLCodeLinkReport.Properties.DESCRIPTION, "config_integration_acc_settings.name")
                .select(GLCodeLinkReport.Properties.GL_ACCOUNT, "config_integration_acc_gl_account.ID")
                .from("config_integration_acc_settings")
                .join("LEFT JOIN config_integration_acc_gl_account ON config_integration_acc_settings.value = config_integration_acc_gl_account.ID ");
        if (namesLike.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < namesLike.length; i++) {
                if (i > 0) {
                    sb.append(" OR ");
                }
                sb.append("config_integration_acc_settings.name LIKE '%" + namesLike[i] + "%'");
            }
            builder.where(sb.toString());
        }
        return builder.build();
    }
}
