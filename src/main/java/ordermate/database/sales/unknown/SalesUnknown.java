package ordermate.database.sales.unknown;

import java.util.Date;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.sales.Account;

/**
 * A menu entity sold by a third party (e.g. an online ordering site) that is not, or is, linked
 * to a POS menu entity (POS_ID; null = unlinked).
 */
@Table("sales_unknown")
public class SalesUnknown extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<SalesUnknownType> TYPE;
        public Property<String> SOURCE;
        public Property<Date> DATE;
        public Property<Date> TIME;
        public Property<Price> PRICE;
        public Property<Double> QUANTITY;
        public Property<String> EXT_ID;
        public Property<Long> POS_ID;
        public Property<Long> MASTER_ID;
        @Column("fk_sales_account")
        public Property<Account> ACCOUNT;
        public Property<String> ORDER_ID;
        @NotPersisted public Property<String> LINKED_LABEL;
        @NotPersisted public Property<Object> LINKED_PRICE;
        @NotPersisted public Property<Object> LINKED_GROUP;
        @NotPersisted public Property<Object> LINKED_CATEGORY;
        @NotPersisted public Property<Object> LINKED_PROFILE;
    }

    public static final Props Properties = new Props();

    private SalesUnknownType type;
    private String source;
    private Date date;
    private Date time;
    private Price price;
    private Double quantity;
    private String extId;
    private Long posId;
    private Long masterId;
    private Account account;
    private String orderId;

    public SalesUnknownType getType() { return type; }
    public void setType(SalesUnknownType type) { this.type = type; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public Date getTime() { return time; }
    public void setTime(Date time) { this.time = time; }
    public Price getPrice() { return price; }
    public void setPrice(Price price) { this.price = price; }
    public Double getQuantity() { return quantity; }
    public void setQuantity(Double quantity) { this.quantity = quantity; }
    public String getExtId() { return extId; }
    public void setExtId(String extId) { this.extId = extId; }
    public Long getPosId() { return posId; }
    public void setPosId(Long posId) { this.posId = posId; }
    public Long getMasterId() { return masterId; }
    public void setMasterId(Long masterId) { this.masterId = masterId; }
    public Account getAccount() { return account; }
    public void setAccount(Account account) { this.account = account; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }

    /** The POS entity this is linked to, null when unlinked. */
    public Object getLinkedObject() {
        return posId == null || type == null ? null : PersistenceManager.getByID(posId, type.getPosClass());
    }

    /** The first of {@code names} on the linked entity, else on the item, then the section, it belongs to. */
    private Object linked(String... names) {
        Object o = getLinkedObject();
        while (o instanceof PropertiedObject) {
            PropertiedObject.Props props = ((PropertiedObject) o).getProperties();
            for (String name : names) {
                PropertiedObject.Property<?> p = props.getProperty(name);
                if (p != null) return p.resolveValue(o);
            }
            PropertiedObject.Property<?> up = props.getProperty("item") != null ? props.getProperty("item") : props.getProperty("menuGroup");
            o = up == null ? null : up.resolveValue(o);
        }
        return null;
    }

    public String getLinkedLabel() {
        Object o = getLinkedObject();
        return o == null ? null : o.toString();
    }

    public Object getLinkedPrice() {
        Object o = getLinkedObject();
        return o instanceof InventoryItemUnit ? ((InventoryItemUnit) o).getPrice() : linked("price");
    }
    public Object getLinkedGroup() { return linked("menuGroup", "group", "optionGroup", "addGroup"); }
    public Object getLinkedCategory() { return linked("category", "inventoryCategory"); }
    public Object getLinkedProfile() { return linked("profile", "inventoryProfile"); }
}
