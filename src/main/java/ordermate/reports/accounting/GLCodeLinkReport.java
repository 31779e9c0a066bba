package ordermate.reports.accounting;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistenceMetaData;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.cache.CachedFKReference;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.integration.accounting.InventoryGroupToLocationAccLink;
import ordermate.database.integration.accounting.settings.GLAccount;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockAreaGlLink;
import ordermate.database.stock.StockGroup;
import ordermate.integration.finance.AccountingExportType;

/**
 * One row of the GL account link screen: something that is exported to accounting (an inventory
 * group, a finance group, a stock area, a gift voucher link or a default setting) and the GL
 * account it is linked to. Saving writes the chosen GL account back to that source.
 */
public class GLCodeLinkReport extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<AccountingExportType> EXPORT_TYPE;
        public Property<String> DESCRIPTION;
        public PersistentObject.DerivedProperty<String> DISPLAYABLE_DESCRIPTION = new PersistentObject.DerivedProperty<String>(
                        GLCodeLinkReport.class, "displayableDescription");
        public Property<GLAccount> GL_ACCOUNT;
        public Property<SalesLocation> SALES_LOCATION;
        public Property<Long> INVENTORY_GROUP;
        public Property<Long> INVENTORY_CATEGORY;
        public Property<Long> FINANCE_ACCOUNTING_GROUP;
        public Property<Long> STOCK_AREA;
        public Property<Long> STOCK_GROUP;
        public Property<String> GL_TYPE;
        public Property<Long> VOUCHER_LINK;
    }

    public static final Props Properties = new Props();

    private static final String SETTINGS_TABLE = "config_integration_acc_settings";

    private AccountingExportType exportType;
    private String description;
    private final CachedFKReference<GLAccount> glAccount = new CachedFKReference<GLAccount>(GLAccount.class);
    private final CachedFKReference<SalesLocation> salesLocation = new CachedFKReference<SalesLocation>(SalesLocation.class);
    private Long inventoryGroup;
    private Long inventoryCategory;
    private Long financeAccountingGroup;
    private Long stockArea;
    private Long stockGroup;
    private String glType;
    private Long voucherLink;

    public AccountingExportType getExportType() {
        return exportType;
    }

    public void setExportType(AccountingExportType exportType) {
        this.exportType = exportType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayableDescription() {
        return description == null ? "" : description;
    }

    public GLAccount getGlAccount() {
        return glAccount.resolve();
    }

    public void setGlAccount(GLAccount account) {
        glAccount.set(account);
        markChanged();
    }

    /**
     * "code - name" of the linked account; empty when none is linked (the default account is
     * then used).
     */
    public String getDisplayableGLAccount() {
        GLAccount account = getGlAccount();
        if (account == null) {
            return "";
        }
        return account.getGlCode() + " - " + account.getName();
    }

    public SalesLocation getSalesLocation() {
        return salesLocation.resolve();
    }

    public void setSalesLocation(SalesLocation location) {
        salesLocation.set(location);
    }

    public Long getInventoryGroup() {
        return inventoryGroup;
    }

    public void setInventoryGroup(Long inventoryGroup) {
        this.inventoryGroup = inventoryGroup;
    }

    public Long getInventoryCategory() {
        return inventoryCategory;
    }

    public void setInventoryCategory(Long inventoryCategory) {
        this.inventoryCategory = inventoryCategory;
    }

    public Long getFinanceAccountingGroup() {
        return financeAccountingGroup;
    }

    public void setFinanceAccountingGroup(Long financeAccountingGroup) {
        this.financeAccountingGroup = financeAccountingGroup;
    }

    public Long getStockArea() {
        return stockArea;
    }

    public void setStockArea(Long stockArea) {
        this.stockArea = stockArea;
    }

    public Long getStockGroup() {
        return stockGroup;
    }

    public void setStockGroup(Long stockGroup) {
        this.stockGroup = stockGroup;
    }

    public String getGlType() {
        return glType;
    }

    public void setGlType(String glType) {
        this.glType = glType;
    }

    public Long getVoucherLink() {
        return voucherLink;
    }

    public void setVoucherLink(Long voucherLink) {
        this.voucherLink = voucherLink;
    }

    /**
     * Writes the linked GL account to the row this link came from.
     */
    public void save() {
        PersistenceMetaData meta = PersistenceManager.getPersistenceMetaData();
        Long account = glAccount.getObjectID();
        if (inventoryGroup != null && salesLocation.getObjectID() != null) {
            update("config_integration_acc_group_location_link", "fk_config_integration_acc_gl_account", account,
                            meta.getPropertyColumn(InventoryGroupToLocationAccLink.Properties.INVENTORY_GROUP) + " = ? AND fk_config_sales_location = ?",
                            inventoryGroup, salesLocation.getObjectID());
        } else if (inventoryGroup != null) {
            update(meta.getTable(InventoryGroup.class), meta.getPropertyColumn(InventoryGroup.Properties.GL_ACCOUNT), account, "ID = ?", inventoryGroup);
        } else if (financeAccountingGroup != null) {
            update("finance_accounting_group", "fk_config_integration_acc_gl_account", account, "ID = ?", financeAccountingGroup);
        } else if (stockArea != null && glType != null) {
            update(meta.getTable(StockAreaGlLink.class), meta.getPropertyColumn(StockAreaGlLink.Properties.GL_ACCOUNT), account,
                            meta.getPropertyColumn(StockAreaGlLink.Properties.STOCK_AREA) + " = ? AND gl_type = ?", stockArea, glType);
        } else if (stockArea != null) {
            update(meta.getTable(StockArea.class), meta.getPropertyColumn(StockArea.Properties.GL_CODE), account, "ID = ?", stockArea);
        } else if (stockGroup != null) {
            update(meta.getTable(StockGroup.class), meta.getPropertyColumn(StockGroup.Properties.GL_CODE), account, "ID = ?", stockGroup);
        } else if (voucherLink != null) {
            update("config_gift_voucher_gl_link", "fk_gl_account", account, "ID = ?", voucherLink);
        } else {
            update(SETTINGS_TABLE, "value", account == null ? null : String.valueOf(account), "name = ?", description);
        }
    }

    private static void update(String table, String column, Object value, String where, Object... keys) {
        Object[] params = new Object[keys.length + 1];
        params[0] = value;
        System.arraycopy(keys, 0, params, 1, keys.length);
        PersistenceManager.getPersistenceDelegate().executeUpdate("UPDATE " + table + " SET " + column + " = ? WHERE " + where, params);
    }

    /**
     * A link cannot be removed, only cleared: the source then uses the default GL account.
     */
    public void delete() {
        setGlAccount(null);
        save();
    }
}
