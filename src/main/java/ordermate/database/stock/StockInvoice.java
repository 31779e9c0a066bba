package ordermate.database.stock;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.FinanceUtils;
import au.com.ordermate.util.Price;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.Persist;
import ordermate.database.misc.SystemProperty;

@Table("stock_invoice")
public class StockInvoice extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("CreationDate")
        public Property<Date> CREATION_DATE;
        @Column("Date")
        public Property<Date> DATE;
        @Column("InvoiceNumber")
        public Property<String> INVOICE_NUMBER;
        @Column("OrderNumber")
        public Property<String> ORDER_NUMBER;
        public Property<String> INVOICE_TYPE;
        @Column("ExpectedTotal")
        public Property<Price> EXPECTED_TOTAL;
        @Column("AdminCost")
        public Property<Price> ADMIN_COST;
        @Column("FreightCost")
        public Property<Price> FREIGHT_COST;
        @Column("Discount")
        public Property<Price> DISCOUNT;
        public Property<Date> DATE_EXPORTED;
        @Column("FK_stock_supplier")
        public Property<StockSupplier> SUPPLIER;
        @Column("FK_stock_area")
        public Property<StockArea> STOCK_AREA;
        public Property<String> SYSTEM_STATE;
        @Children(type = StockInvoiceEntry.class, parent = "invoice")
        public Property<List<StockInvoiceEntry>> ENTRIES;
    }

    public static final Props Properties = new Props();

    private Date creationDate;
    private Date date;
    private String invoiceNumber;
    private String orderNumber;
    private String invoiceType;
    private Price expectedTotal;
    private Price adminCost;
    private Price freightCost;
    private Price discount;
    private Date dateExported;
    private final CachedFKReference<StockSupplier> supplier = new CachedFKReference<>(StockSupplier.class);
    private final CachedFKReference<StockArea> stockArea = new CachedFKReference<>(StockArea.class);
    private String systemState = SystemState.ACTIVE_STATE.getName();
    private List<StockInvoiceEntry> entries;

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
        markChanged();
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
        markChanged();
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
        markChanged();
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        markChanged();
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
        markChanged();
    }

    public Price getExpectedTotal() {
        return expectedTotal;
    }

    public void setExpectedTotal(Price expectedTotal) {
        this.expectedTotal = expectedTotal;
        markChanged();
    }

    public Price getAdminCost() {
        return adminCost;
    }

    public void setAdminCost(Price adminCost) {
        this.adminCost = adminCost;
        markChanged();
    }

    public Price getFreightCost() {
        return freightCost;
    }

    public void setFreightCost(Price freightCost) {
        this.freightCost = freightCost;
        markChanged();
    }

    public Price getDiscount() {
        return discount;
    }

    public void setDiscount(Price discount) {
        this.discount = discount;
        markChanged();
    }

    public Date getDateExported() {
        return dateExported;
    }

    public void setDateExported(Date dateExported) {
        this.dateExported = dateExported;
        markChanged();
    }

    public StockSupplier getSupplier() {
        return supplier.resolve();
    }

    public void setSupplier(StockSupplier supplier) {
        this.supplier.set(supplier);
        markChanged();
    }

    public StockArea getStockArea() {
        return stockArea.resolve();
    }

    public void setStockArea(StockArea stockArea) {
        this.stockArea.set(stockArea);
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String systemState) {
        this.systemState = systemState;
        markChanged();
    }

    public void setSystemState(SystemState state) {
        setSystemState(state == null ? null : state.getName());
    }

    public List<StockInvoiceEntry> getEntries() {
        if (entries == null) {
            entries = Persist.children(StockInvoiceEntry.class, StockInvoiceEntry.Properties.INVOICE, this);
        }
        return entries;
    }

    public static final String INVOICE = "Invoice";
    public static final String CREDIT_NOTE = "Credit Note";
    public static final String DELIVERY_NOTE = "Delivery Note";
    public static final String PURCHASE_ORDER = "Purchase Order";

    private final List<StockInvoiceEntry> removedEntries = new ArrayList<>();

    public StockInvoice() {
        creationDate = new Date();
        date = creationDate;
        invoiceType = INVOICE;
        expectedTotal = Price.ZERO;
        adminCost = Price.ZERO;
        freightCost = Price.ZERO;
        discount = Price.ZERO;
    }

    public static List<String> getInvoiceTypes() {
        return Arrays.asList(INVOICE, CREDIT_NOTE, DELIVERY_NOTE, PURCHASE_ORDER);
    }

    public static StockInvoice getInvoice(Long id) {
        return id == null ? null : PersistenceManager.getByID(id, StockInvoice.class);
    }

    public static StockInvoice getStockInvoiceForNumber(String invoiceNumber) {
        return Persist.first(StockInvoice.class, Query.select(StockInvoice.class).active(StockInvoice.class)
                .equals(Properties.INVOICE_NUMBER, invoiceNumber));
    }

    public void addEntry(StockInvoiceEntry entry) {
        entry.setInvoice(this);
        if (!getEntries().contains(entry)) {
            getEntries().add(entry);
        }
        markChanged();
    }

    public void removeEntry(StockInvoiceEntry entry) {
        if (getEntries().remove(entry)) {
            removedEntries.add(entry);
            markChanged();
        }
    }

    /**
     * Received stock is fixed once a stocktake has been saved after the invoice's day, or on its day after the
     * invoice was entered (the invoice list marks invoices entered before the stocktake as old).
     */
    public boolean isFrozen() {
        StockTake last = StockTake.getLastSavedStockTake();
        return isPersistent() && !PURCHASE_ORDER.equals(invoiceType) && last != null && date != null && last.getDate() != null
                && (DateTimeUtils.getEndOfDay(date).before(last.getDate())
                        || !date.after(last.getDate()) && creationDate != null && creationDate.before(last.getDate()));
    }

    /** A new (unsaved) invoice receiving what this purchase order ordered. */
    public StockInvoice convertPurchaseOrderToInvoice() {
        StockInvoice invoice = new StockInvoice();
        invoice.setInvoiceType(INVOICE);
        invoice.setOrderNumber(orderNumber);
        invoice.setSupplier(getSupplier());
        invoice.setStockArea(getStockArea());
        invoice.setExpectedTotal(expectedTotal);
        invoice.setAdminCost(adminCost);
        invoice.setFreightCost(freightCost);
        invoice.setDiscount(discount);
        for (StockInvoiceEntry entry : getEntries()) {
            StockInvoiceEntry copy = new StockInvoiceEntry();
            copy.setStockItem(entry.getStockItem());
            copy.setNumReceived(entry.getNumReceived());
            copy.setBonusReceived(entry.getBonusReceived());
            copy.setPricePaid(entry.getPricePaid());
            copy.setTaxIncluded(entry.isTaxIncluded());
            copy.setSaveCostMode(entry.getSaveCostMode());
            invoice.addEntry(copy);
        }
        return invoice;
    }

    private double headerCosts() {
        return value(adminCost) + value(freightCost) - value(discount);
    }

    private static double value(Price price) {
        return price == null ? 0 : price.doubleValue();
    }

    /** Total paid including tax: the entries' prices plus admin and freight costs less the discount. */
    public Price getTotalCost() {
        double total = headerCosts();
        for (StockInvoiceEntry entry : getEntries()) {
            total += value(entry.getPricePaid());
        }
        return new Price(total);
    }

    /** Tax in the total: on entries whose price includes tax, and on the header costs. */
    public Price getTaxAmount() {
        double taxMult = FinanceUtils.getTaxMultiplier(SystemProperty.getInstance().getBaseTaxRate());
        double tax = headerCosts() * taxMult;
        for (StockInvoiceEntry entry : getEntries()) {
            if (entry.isTaxIncluded()) {
                tax += value(entry.getPricePaid()) * taxMult;
            }
        }
        return new Price(tax);
    }

    public Price getTotalCostExTax() {
        return new Price(getTotalCost().doubleValue() - getTaxAmount().doubleValue());
    }

    /** Whether an invoice of this type changes the stock on hand (a purchase order does not). */
    static boolean receivesStock(String type) {
        return type != null && !PURCHASE_ORDER.equals(type);
    }

    /**
     * Saves the invoice and its entries and makes the stock on hand follow it: what the stored invoice had
     * received is taken back, then what it receives now is added.
     */
    public void save() {
        if (isPersistent()) {
            receiveStored(-1);
        }
        for (StockInvoiceEntry entry : getEntries()) {
            entry.setInvoice(this);
        }
        super.save();
        for (StockInvoiceEntry entry : removedEntries) {
            entry.deleteChild();
        }
        removedEntries.clear();
        receiveStored(1);
    }

    public void delete() {
        receiveStored(-1);
        super.delete();
    }

    /** Adds ({@code sign} 1) or takes back ({@code sign} -1) the stock the stored invoice receives. */
    private void receiveStored(int sign) {
        Object[][] rows = PersistenceManager.getPersistenceDelegate().executeQuery(
                "SELECT stock_invoice.invoice_type, stock_invoice.FK_stock_area, stock_invoice_entry.FK_stock_item, "
                        + "stock_invoice_entry.num_received + stock_invoice_entry.bonus_received "
                        + "FROM stock_invoice JOIN stock_invoice_entry ON stock_invoice_entry.FK_stock_invoice = stock_invoice.ID "
                        + "WHERE stock_invoice.ID = ? AND stock_invoice.system_state = 'ACTIVE' AND stock_invoice_entry.system_state = 'ACTIVE'",
                new Object[] { getID() });
        for (Object[] row : rows) {
            if (!receivesStock((String) row[0]) || row[1] == null || row[2] == null) {
                continue;
            }
            StockItem item = PersistenceManager.getByID(((Number) row[2]).longValue(), StockItem.class);
            StockArea area = PersistenceManager.getByID(((Number) row[1]).longValue(), StockArea.class);
            if (item != null && area != null) {
                StockOnHand.adjust(item, area, sign * ((Number) row[3]).doubleValue() * item.getRawQuantity());
            }
        }
    }
}
