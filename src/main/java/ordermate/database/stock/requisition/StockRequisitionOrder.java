package ordermate.database.stock.requisition;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.Date;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.Persist;
import ordermate.database.stock.StockArea;

@Table("stock_requisition_order")
public class StockRequisitionOrder extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("FK_stock_area")
        public Property<StockArea> STOCK_AREA;
        public Property<Date> CREATION_DATE;
        public Property<String> SYSTEM_STATE;
        @Children(type = StockRequisition.class, parent = "requisitionOrder")
        public Property<List<StockRequisition>> REQUISITIONS;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<StockArea> stockArea = new CachedFKReference<>(StockArea.class);
    private Date creationDate;
    private String systemState = SystemState.ACTIVE_STATE.getName();
    private List<StockRequisition> requisitions;

    public StockArea getStockArea() {
        return stockArea.resolve();
    }

    public void setStockArea(StockArea stockArea) {
        this.stockArea.set(stockArea);
        markChanged();
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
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

    public List<StockRequisition> getRequisitions() {
        if (requisitions == null) {
            requisitions = Persist.children(StockRequisition.class, StockRequisition.Properties.REQUISITION_ORDER, this);
        }
        return requisitions;
    }
}
