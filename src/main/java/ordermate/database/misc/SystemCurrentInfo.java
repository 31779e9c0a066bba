package ordermate.database.misc;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.Date;
import ordermate.database.io.PersistHelper;

@Table("system_current_info")
public class SystemCurrentInfo extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<Long> REDBACK_ID;
        public Property<Long> UPDATEMATE_ID;
        public Property<Date> MENU_UPDATE;
        public Property<Date> TABLES_UPDATE;
        public Property<Date> LAST_UPDATE;
        public Property<Integer> MENU_REVISION;
        public Property<String> UPDATE_TYPE;
    }

    public static final Props Properties = new Props();

    private long redbackId;
    private Long updatemateId;
    private Date menuUpdate;
    private Date tablesUpdate;
    private Date lastUpdate;
    private int menuRevision;
    private String updateType;

    public long getRedbackId() {
        return redbackId;
    }

    public void setRedbackId(long v) {
        redbackId = v;
        markChanged();
    }

    public Long getUpdatemateId() {
        return updatemateId;
    }

    public void setUpdatemateId(Long v) {
        updatemateId = v;
        markChanged();
    }

    public Date getMenuUpdate() {
        return menuUpdate;
    }

    public void setMenuUpdate(Date v) {
        menuUpdate = v;
        markChanged();
    }

    public Date getTablesUpdate() {
        return tablesUpdate;
    }

    public void setTablesUpdate(Date v) {
        tablesUpdate = v;
        markChanged();
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date v) {
        lastUpdate = v;
        markChanged();
    }

    public int getMenuRevision() {
        return menuRevision;
    }

    public void setMenuRevision(int v) {
        menuRevision = v;
        markChanged();
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String v) {
        updateType = v;
        markChanged();
    }

    private static SystemCurrentInfo instance;
    private transient Date seenUpdate;

    public static synchronized SystemCurrentInfo getInstance() {
        if (instance == null) {
            instance = PersistHelper.single(SystemCurrentInfo.class);
            instance.seenUpdate = instance.lastUpdate;
        }
        return instance;
    }

    /** Records that menu data changed ({@code type} names what), so terminals reload their menus. */
    public static void setMenuUpdate(String type) {
        SystemCurrentInfo info = reload();
        Date now = new Date();
        info.setMenuUpdate(now);
        info.setMenuRevision(info.getMenuRevision() + 1);
        info.setLastUpdate(now);
        info.setUpdateType(type);
        saveStamps(info);
    }

    public static void setTablesUpdate(String type) {
        SystemCurrentInfo info = reload();
        Date now = new Date();
        info.setTablesUpdate(now);
        info.setLastUpdate(now);
        info.setUpdateType(type);
        saveStamps(info);
    }

    public static void setUpdate(String type) {
        SystemCurrentInfo info = reload();
        info.setLastUpdate(new Date());
        info.setUpdateType(type);
        saveStamps(info);
    }

    /** Writes the stamps set on info over the stored row, whose IDs stay as stored (their own screen saves them). */
    private static void saveStamps(SystemCurrentInfo info) {
        SystemCurrentInfo stored = PersistenceManager.reacquire(info);
        stored.menuUpdate = info.menuUpdate;
        stored.tablesUpdate = info.tablesUpdate;
        stored.lastUpdate = info.lastUpdate;
        stored.menuRevision = info.menuRevision;
        stored.updateType = info.updateType;
        stored.save();
        info.setModCount(stored.getModCount());
    }

    /** True when someone else recorded a change since this process last looked. */
    public boolean needsUpdate() {
        SystemCurrentInfo current = PersistenceManager.reacquire(this);
        Date last = current == null ? null : current.getLastUpdate();
        boolean changed = last != null && (seenUpdate == null || last.after(seenUpdate));
        seenUpdate = last;
        return changed;
    }

    /** The menu revision as stored now (re-read, so screens notice changes made elsewhere). */
    public static int getMenuRevisionCount() {
        return reload().getMenuRevision();
    }

    /**
     * The one instance (screens hold and save it too), with the update stamps and version as stored
     * now.
     */
    private static synchronized SystemCurrentInfo reload() {
        SystemCurrentInfo info = getInstance();
        SystemCurrentInfo stored = PersistenceManager.reacquire(info);
        if (stored == null) {
            instance = null;
            return getInstance();
        }
        info.menuUpdate = stored.menuUpdate;
        info.tablesUpdate = stored.tablesUpdate;
        info.lastUpdate = stored.lastUpdate;
        info.menuRevision = stored.menuRevision;
        info.updateType = stored.updateType;
        info.setModCount(stored.getModCount());
        return info;
    }
}
