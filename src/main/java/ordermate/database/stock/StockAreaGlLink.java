package ordermate.database.stock;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.integration.accounting.settings.GLAccount;

@Table("stock_area_gl_link")
public class StockAreaGlLink extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("FK_stock_area")
        public Property<StockArea> STOCK_AREA;
        @Column("FK_config_integration_acc_gl_account")
        public Property<GLAccount> GL_ACCOUNT;
        public Property<String> GL_TYPE;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<StockArea> stockArea = new CachedFKReference<>(StockArea.class);
    private final CachedFKReference<GLAccount> glAccount = new CachedFKReference<>(GLAccount.class);
    private String glType;

    public StockArea getStockArea() {
        return stockArea.resolve();
    }

    public void setStockArea(StockArea stockArea) {
        this.stockArea.set(stockArea);
        markChanged();
    }

    public GLAccount getGlAccount() {
        return glAccount.resolve();
    }

    public void setGlAccount(GLAccount glAccount) {
        this.glAccount.set(glAccount);
        markChanged();
    }

    public String getGlType() {
        return glType;
    }

    public void setGlType(String glType) {
        this.glType = glType;
        markChanged();
    }
}
