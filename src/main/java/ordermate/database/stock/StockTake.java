package ordermate.database.stock;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.DateDMY_HM;
import au.com.ordermate.util.OperationFailedException;
import au.com.ordermate.util.Price;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.Persist;

@Table("stock_take")
public class StockTake extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<Date> DATE;
        public Property<Date> END_DATE;
        @Column("Live")
        public Property<Boolean> LIVE;
        public Property<String> SYSTEM_STATE;
        @Children(type = StockTakeEntry.class, parent = "stockTake")
        public Property<List<StockTakeEntry>> ENTRIES;
    }

    public static final Props Properties = new Props();

    private Date date;
    private Date endDate;
    private boolean live;
    private String systemState = SystemState.ACTIVE_STATE.getName();
    private List<StockTakeEntry> entries;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
        markChanged();
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
        markChanged();
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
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

    public List<StockTakeEntry> getEntries() {
        if (entries == null) {
            entries = Persist.children(StockTakeEntry.class, StockTakeEntry.Properties.STOCK_TAKE, this);
        }
        return entries;
    }

    public StockTake() {
        date = new Date();
    }

    public String getLiveStatus() {
        return live ? "Live" : "Saved";
    }

    /** Starts a live stocktake: one entry per active item and area where it may be stocked, expecting the stock on hand. */
    public static StockTake createStockTake() throws OperationFailedException {
        if (hasLiveStockTake()) {
            throw new OperationFailedException("A live stocktake already exists");
        }
        StockTake take = new StockTake();
        take.setLive(true);
        take.setLabel("Stocktake " + new DateDMY_HM(take.getDate()));
        take.save();
        List<StockArea> areas = StockArea.getStockAreas();
        for (StockItem item : Persist.active(StockItem.class, StockItem.Properties.LABEL)) {
            for (StockArea area : areas) {
                StockOnHand soh = StockOnHand.find(item, area);
                if (soh != null && !soh.isStockAllowed()) {
                    continue;
                }
                StockTakeEntry entry = new StockTakeEntry();
                entry.setStockTake(take);
                entry.setStockItem(item);
                entry.setStockArea(area);
                entry.setRawExpectedQty(soh == null ? 0d : soh.getQuantity());
                entry.setUnitCost(new Price(item.getUnitCost(true), 0));
                entry.setUnitCostEx(new Price(item.getUnitCost(false), 0));
                entry.saveChild();
            }
        }
        return take;
    }

    public static StockTake getLiveStockTake() {
        return Persist.first(StockTake.class, Query.select(StockTake.class).active(StockTake.class).equals(Properties.LIVE, Boolean.TRUE));
    }

    public static boolean hasLiveStockTake() {
        return getLiveStockTake() != null;
    }

    /** Finished stocktakes, latest first. */
    public static Vector<StockTake> getSavedStockTakes() {
        return new Vector<>(PersistenceManager.getObjectList(StockTake.class, Query.select(StockTake.class).active(StockTake.class)
                .equals(Properties.LIVE, Boolean.FALSE).orderByDesc(Properties.DATE).toString()));
    }

    public static StockTake getLastSavedStockTake() {
        return Persist.first(StockTake.class, Query.select(StockTake.class).active(StockTake.class)
                .equals(Properties.LIVE, Boolean.FALSE).orderByDesc(Properties.DATE));
    }

    public static List<StockTake> getStockTakes() {
        return PersistenceManager.getObjectList(StockTake.class, Query.select(StockTake.class).active(StockTake.class)
                .orderByDesc(Properties.DATE).toString());
    }

    /** Saves one counted entry of the live stocktake and returns it as stored. */
    public StockTakeEntry updateStockTakeEntry(StockTakeEntry entry) {
        entry.setStockTake(this);
        entry.saveChild();
        return entry;
    }

    public boolean hasUncounted() {
        for (StockTakeEntry entry : getEntries()) {
            if (entry.getRawActualQty() == null) {
                return true;
            }
        }
        return false;
    }

    /** Counts every uncounted entry of {@code area} (all areas when {@code null}) as zero. */
    public void setUncountedToZero(StockArea area) {
        for (StockTakeEntry entry : getEntries()) {
            if (entry.getRawActualQty() == null && (area == null || area.equals(entry.getStockArea()))) {
                entry.setUnitQty(0d);
                entry.saveChild();
            }
        }
    }

    /** Closes the stocktake: the counted quantities become the stock on hand. */
    public void updateStock() {
        for (StockTakeEntry entry : getEntries()) {
            if (entry.getRawActualQty() == null) {
                continue;
            }
            StockOnHand soh = StockOnHand.find(entry.getStockItem(), entry.getStockArea());
            if (soh == null) {
                soh = new StockOnHand();
                soh.setStockItem(entry.getStockItem());
                soh.setStockArea(entry.getStockArea());
            }
            soh.setQuantity(entry.getRawActualQty());
            soh.saveChild();
        }
        setLive(false);
        setEndDate(new Date());
        save();
    }
}
