package ordermate.database.reports.debtor;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;
import java.util.Date;

/** One item sold on a debtor account. */
public class DebtorSalesItemReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> DEBTOR_GROUP;
        public Property<String> DEBTOR;
        public Property<Date> PURCHASE_DATE;
        public Property<Long> UNIT_ID;
        public Property<String> SALES_ITEM;
        public Property<Double> QUANTITY;
        public Property<Price> PRICE_EX;
        public Property<Price> TAX;
        public Property<Price> PRICE_INC;
        public Property<Price> TOTAL_EX;
        public Property<Price> TOTAL_TAX;
        public Property<Price> TOTAL_INC;
        public Property<Price> COGS;
        public Property<Double> COGS_PERC;
    }

    public static final Props Properties = new Props();

    private String debtorGroup;
    private String debtor;
    private Date purchaseDate;
    private Long unitId;
    private String salesItem;
    private Double quantity;
    private Price priceEx;
    private Price tax;
    private Price priceInc;
    private Price totalEx;
    private Price totalTax;
    private Price totalInc;
    private Price cogs;
    private Double cogsPerc;

    public String getDebtorGroup() {
        return debtorGroup;
    }

    public void setDebtorGroup(String debtorGroup) {
        this.debtorGroup = debtorGroup;
    }

    public String getDebtor() {
        return debtor;
    }

    public void setDebtor(String debtor) {
        this.debtor = debtor;
    }

    public Date getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(Date purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public String getSalesItem() {
        return salesItem;
    }

    public void setSalesItem(String salesItem) {
        this.salesItem = salesItem;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Price getPriceEx() {
        return priceEx;
    }

    public void setPriceEx(Price priceEx) {
        this.priceEx = priceEx;
    }

    public Price getTax() {
        return tax;
    }

    public void setTax(Price tax) {
        this.tax = tax;
    }

    public Price getPriceInc() {
        return priceInc;
    }

    public void setPriceInc(Price priceInc) {
        this.priceInc = priceInc;
    }

    public Price getTotalEx() {
        return totalEx;
    }

    public void setTotalEx(Price totalEx) {
        this.totalEx = totalEx;
    }

    public Price getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(Price totalTax) {
        this.totalTax = totalTax;
    }

    public Price getTotalInc() {
        return totalInc;
    }

    public void setTotalInc(Price totalInc) {
        this.totalInc = totalInc;
    }

    public Price getCogs() {
        return cogs;
    }

    public void setCogs(Price cogs) {
        this.cogs = cogs;
    }

    public Double getCogsPerc() {
        return cogsPerc;
    }

    public void setCogsPerc(Double cogsPerc) {
        this.cogsPerc = cogsPerc;
    }
}
