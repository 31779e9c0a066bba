package ordermate.database.integration;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockSupplier;

/** Where invoices of one supplier system are imported from and booked to. */
@Table("config_integration_invoice")
public class InvoiceIntegrationConfig extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<InvoiceIntegrationType> TYPE;
        public Property<String> CUSTOMER_NO;
        public Property<String> DEFAULT_FILE_PATH;
        @Column("fk_stock_area") public Property<StockArea> STOCK_AREA;
        @Column("fk_supplier") public Property<StockSupplier> SUPPLIER;
    }

    public static final Props Properties = new Props();

    private InvoiceIntegrationType type;
    private String customerNo;
    private String defaultFilePath;
    private StockArea stockArea;
    private StockSupplier supplier;

    public InvoiceIntegrationType getType() { return type; }
    public void setType(InvoiceIntegrationType type) { this.type = type; }
    public String getCustomerNo() { return customerNo; }
    public void setCustomerNo(String customerNo) { this.customerNo = customerNo; }
    public String getDefaultFilePath() { return defaultFilePath; }
    public void setDefaultFilePath(String defaultFilePath) { this.defaultFilePath = defaultFilePath; }
    public StockArea getStockArea() { return stockArea; }
    public void setStockArea(StockArea stockArea) { this.stockArea = stockArea; }
    public StockSupplier getSupplier() { return supplier; }
    public void setSupplier(StockSupplier supplier) { this.supplier = supplier; }

    /** The stored configuration of the supplier system, or a new unsaved one when there is none. */
    public static InvoiceIntegrationConfig getConfigForType(InvoiceIntegrationType type) {
        InvoiceIntegrationConfig config = PersistenceManager.getObject(InvoiceIntegrationConfig.class, Query.select(InvoiceIntegrationConfig.class)
                .equals(Properties.TYPE, type).orderBy(Properties.ID).limit(1).toString());
        if (config == null) {
            config = new InvoiceIntegrationConfig();
            config.setType(type);
        }
        return config;
    }

    /** The supplier systems invoices can be imported from. */
    public enum InvoiceIntegrationType {
        ALM, InvitBox, LightYear
    }

    /** Its supplier system, e.g. "ALM". */
    @Override
    public String toString() {
        return type == null ? "" : type.toString();
    }
}
