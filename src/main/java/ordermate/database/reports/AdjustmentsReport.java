package ordermate.database.reports;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;
import java.util.Date;
import ordermate.database.sales.AccountType;

/** One price adjustment (discount or surcharge) applied in a sale, or their total per name/user. */
public class AdjustmentsReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<Date> CREATION_DATE;
        public Property<String> USER_NAME;
        public Property<String> NAME;
        public Property<String> TYPE;
        public Property<String> TARGET;
        public Property<String> TARGET_UNIT;
        public Property<Long> INVENTORY_ITEM_UNIT_ID;
        public Property<String> SIZE;
        public Property<Double> QUANTITY;
        public Property<Price> SAVED_TOTAL;
        public Property<AccountType> ACCOUNT_TYPE;
    }

    public static final Props Properties = new Props();

    private Date creationDate;
    private String userName;
    private String name;
    private String type;
    private String target;
    private String targetUnit;
    private Long inventoryItemUnitId;
    private String size;
    private Double quantity;
    private Price savedTotal;
    private AccountType accountType;

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTargetUnit() {
        return targetUnit;
    }

    public void setTargetUnit(String targetUnit) {
        this.targetUnit = targetUnit;
    }

    public Long getInventoryItemUnitId() {
        return inventoryItemUnitId;
    }

    public void setInventoryItemUnitId(Long inventoryItemUnitId) {
        this.inventoryItemUnitId = inventoryItemUnitId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Price getSavedTotal() {
        return savedTotal;
    }

    public void setSavedTotal(Price savedTotal) {
        this.savedTotal = savedTotal;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }
}
