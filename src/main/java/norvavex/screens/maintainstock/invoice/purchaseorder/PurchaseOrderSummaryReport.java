package norvavex.screens.maintainstock.invoice.purchaseorder;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.Price;

import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockSupplier;

/**
 * PurchaseOrderSummaryReport provides the report lines in the consolidated report generated for purchase orders.
 */

public class PurchaseOrderSummaryReport implements PropertiedObject {

    /**
     * A single shared Props instance; the column names the provider uses refer to these fields.
     */
    public static final PurchaseOrderSummaryReport.Props Properties = new PurchaseOrderSummaryReport.Props();

    /**
     * The properties of a report line, used to define the report columns.
     */
    public static class Props extends PropertiedObject.Props {
        /**
         * These properties are not created here; the base Props presumably sets them up, so field
         * names must match the bean properties.
         */
        public Property<Double> QTY_TO_ORDER;
        public Property<StockItem> STOCK_ITEM;
        public Property<StockSupplier> SUPPLIER;
        public Property<String> QTY_TO_ORDER_DESC;
        public Property<Price> COST;
        /**
         * Derived properties read through the getters named by the string, so "unitCost" and
         * "productCode" must match getUnitCost and getProductCode.
         */
        public PersistentObject.DerivedProperty<Price> UNIT_COST    = new PersistentObject.DerivedProperty<Price>(PurchaseOrderSummaryReport.class, "unitCost");
        public PersistentObject.DerivedProperty<String> PRODUCT_CODE = new PersistentObject.DerivedProperty<String>(PurchaseOrderSummaryReport.class, "productCode");
    }

    // Fields
    private Double qtyToOrder;
    private StockItem stockItem;
    private StockSupplier supplier;
    private String qtyToOrderDesc;
    private Price cost;

    /**
     * Constructs the PurchaseOrderSummaryReport which summarizes the details of the items to order from the supplier.
     * These details include the quantity of the item to order, the item being ordered, the supplier the item is being ordered
     * from, the description of the quantity, and the cost.
     * @param qtyToOrder The quantity of the item being ordered.
     * @param stockItem The item being ordered.
     * @param supplier The supplier to order the item from.
     * @param qtyToOrderDesc The description of the quantity to order.
     * @param cost The cost of the item to order.
     */
    public PurchaseOrderSummaryReport(Double qtyToOrder, StockItem stockItem, StockSupplier supplier, String qtyToOrderDesc, Price cost) {
        this.qtyToOrder = qtyToOrder;
        this.stockItem = stockItem;
        this.supplier = supplier;
        this.qtyToOrderDesc = qtyToOrderDesc;
        this.cost = cost;
    }

    /**
     * Gets the quantity to order for the item.
     * @return The quantity of the item to order.
     */
    public Double getQtyToOrder() {
        return qtyToOrder;
    }

    /**
     * Sets the quantity of the item to order as the given amount.
     * @param qtyToOrder The number to set as the quantity of the item to order.
     */
    public void setQtyToOrder(Double qtyToOrder) {
        this.qtyToOrder = qtyToOrder;
    }

    /**
     * Gets the item being ordered.
     * @return The item being ordered.
     */
    public StockItem getStockItem() {
        return stockItem;
    }

    /**
     * Sets the item being ordered.
     * @param stockItem The item being ordered.
     */
    public void setStockItem(StockItem stockItem) {
        this.stockItem = stockItem;
    }

    /**
     * Gets the description of the quantity being ordered.
     * @return The description of the quantity being ordered.
     */
    public String getQtyToOrderDesc() {
        return qtyToOrderDesc;
    }

    /**
     * Sets the description of the quantity to order.
     * @param qtyToOrderDesc The description of the quantity to order.
     */
    public void setQtyToOrderDesc(String qtyToOrderDesc) {
        this.qtyToOrderDesc = qtyToOrderDesc;
    }

    /**
     * Gets the product code of the item being ordered.
     * @return The product code of the item being ordered.
     */
    public String getProductCode() {
        // The product code depends on the supplier, so the same item can show different codes on
        // different suppliers' orders.
        return stockItem.getProductCode(supplier);
    }

    /**
     * Gets the relevant StockSupplier for the item being ordered.
     * @return The StockSupplier for this item.
     */
    public StockSupplier getSupplier() {
        return supplier;
    }

    /**
     * Sets the StockSupplier for this item.
     * @param supplier The StockSupplier for this item.
     */
    public void setSupplier(StockSupplier supplier) {
        this.supplier = supplier;
    }

    /**
     * Gets the total costs of the items to be ordered.
     * @return The total costs of the items to be ordered.
     */
    public Price getCost() {
        return cost;
    }

    /**
     * Sets the total cost of the item to be ordered.
     * @param cost The cost of the items to be ordered.
     */
    public void setCost(Price cost) {
        this.cost = cost;
    }

    /**
     * Gets the unit cost of the item to be ordered by dividing the total cost by the quantity ordered.
     * @return The unit cost of the items.
     */
    public Price getUnitCost() {
        // Unit cost is total divided by quantity, e.g. 30.00 / 4 gives 7.50. A null cost or
        // quantity throws here, and a zero quantity goes straight to Price.divide.
        return cost.divide(this.getQtyToOrder());
    }

    /**
     * Gets the properties of the stock item being ordered.
     * @return The complete list of properties to display on the report for the stock item and order information.
     */
    public PropertiedObject.Props getProperties() {
        return Properties;
    }

    /**
     * Returns the value for the property in the stock item to be ordered.
     * @param prop The property for which the value will be returned.
     * @return The value of the property.
     * @param <T> The type parameter to generically determine the type of value returned.
     */
    public <T> T getPropertyValue(PropertiedObject.Property<T> prop) {
        // Unchecked cast; the caller's type parameter is trusted to match the property's type.
        return (T) PropsHelper.getPropertyValue(this, prop);
    }

}
