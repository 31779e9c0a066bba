package ordermate.database.stock.liquorfile;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.Displayable;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.Price;
import java.awt.Color;

@Table("stock_pricebook_product")
public class PriceBookProduct extends PersistentObject implements Displayable {

    public static class Props extends PersistentObject.Props {
        public Property<String> DESCRIPTION;
        public Property<String> BARCODE;
        public Property<String> SIZE;
        public Property<Integer> UNITS_PER_PACK;
        public Property<Price> COST;
        public Property<Price> RETAIL_PRICE;
        @Column("FK_stock_pricebook_group")
        public Property<PriceBookGroup> PRICEBOOK_GROUP;
        @Column("FK_stock_pricebook_department")
        public Property<PriceBookDepartment> PRICEBOOK_DEPARTMENT;
        @Column("FK_stock_pricebook_category")
        public Property<PriceBookCategory> PRICEBOOK_CATEGORY;
    }

    public static final Props Properties = new Props();

    private String description;
    private String barcode;
    private String size;
    private int unitsPerPack;
    private Price cost;
    private Price retailPrice;
    private final CachedFKReference<PriceBookGroup> pricebookGroup = new CachedFKReference<>(PriceBookGroup.class);
    private final CachedFKReference<PriceBookDepartment> pricebookDepartment = new CachedFKReference<>(PriceBookDepartment.class);
    private final CachedFKReference<PriceBookCategory> pricebookCategory = new CachedFKReference<>(PriceBookCategory.class);

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        markChanged();
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
        markChanged();
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
        markChanged();
    }

    public int getUnitsPerPack() {
        return unitsPerPack;
    }

    public void setUnitsPerPack(int unitsPerPack) {
        this.unitsPerPack = unitsPerPack;
        markChanged();
    }

    public Price getCost() {
        return cost;
    }

    public void setCost(Price cost) {
        this.cost = cost;
        markChanged();
    }

    public Price getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(Price retailPrice) {
        this.retailPrice = retailPrice;
        markChanged();
    }

    public PriceBookGroup getPricebookGroup() {
        return pricebookGroup.resolve();
    }

    public void setPricebookGroup(PriceBookGroup pricebookGroup) {
        this.pricebookGroup.set(pricebookGroup);
        markChanged();
    }

    public PriceBookDepartment getPricebookDepartment() {
        return pricebookDepartment.resolve();
    }

    public void setPricebookDepartment(PriceBookDepartment pricebookDepartment) {
        this.pricebookDepartment.set(pricebookDepartment);
        markChanged();
    }

    public PriceBookCategory getPricebookCategory() {
        return pricebookCategory.resolve();
    }

    public void setPricebookCategory(PriceBookCategory pricebookCategory) {
        this.pricebookCategory.set(pricebookCategory);
        markChanged();
    }

    public String getLabel() {
        return description;
    }

    public Color getBackgroundColor() {
        return null;
    }

    public Color getForegroundColor() {
        return null;
    }

    public String toString() {
        return description == null ? "" : description;
    }
}
