package ordermate.database.integration.accounting.settings;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;

/**
 * Accounting settings kept as name/value rows of config_integration_acc_settings: each property
 * is one row named by the property's label (e.g. "Default Invoice GL Code"); GL accounts and
 * other stored objects are kept as their ID.
 */
public abstract class AbstractAccountingSettings extends PersistentObject implements Saveable {

    private static final String TABLE = "config_integration_acc_settings";

    private boolean loaded;

    /** Reads the stored values into this object's properties. */
    protected void load() {
        Map<String, String> values = new HashMap<String, String>();
        for (Object[] row : PersistenceManager.getPersistenceDelegate().executeQuery("SELECT name, value FROM " + TABLE, null)) {
            values.put(String.valueOf(row[0]), row[1] == null ? null : String.valueOf(row[1]));
        }
        for (Property<?> p : getProperties()) {
            if (isSetting(p) && values.containsKey(settingName(p))) {
                PropsHelper.setPropertyValue(this, p, fromText(p.getType(), values.get(settingName(p))));
            }
        }
        loaded = true;
    }

    private static boolean isSetting(Property<?> p) {
        return !"ID".equals(p.getName()) && !"modCount".equals(p.getName());
    }

    static String settingName(Property<?> p) {
        return p.getUserVisibleLabel();
    }

    @Override
    public boolean isPersistent() {
        return loaded;
    }

    /** Writes every property as its row (added when missing). */
    @Override
    public void save() {
        for (Property<?> p : getProperties()) {
            if (!isSetting(p)) continue;
            String value = toText(PropsHelper.getPropertyValue(this, p));
            int rows = PersistenceManager.getPersistenceDelegate().executeUpdate("UPDATE " + TABLE + " SET value = ? WHERE name = ?",
                    new Object[] {value, settingName(p)});
            if (rows == 0) {
                PersistenceManager.getPersistenceDelegate().executeUpdate("INSERT INTO " + TABLE + " (name, value, mod_count) VALUES (?, ?, 0)",
                        new Object[] {settingName(p), value});
            }
        }
        loaded = true;
    }

    @Override
    public void delete() {
        throw new UnsupportedOperationException("Accounting settings cannot be deleted");
    }

    static String toText(Object value) {
        if (value == null) return null;
        if (value instanceof PersistentObject) return String.valueOf(((PersistentObject) value).getID());
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Date) return String.valueOf(((Date) value).getTime());
        return value.toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object fromText(Class<?> type, String text) {
        if (text == null || text.isEmpty()) return type == Boolean.class || type == boolean.class ? Boolean.FALSE : null;
        try {
            if (type == Boolean.class || type == boolean.class) return Boolean.valueOf(text) || "1".equals(text);
            if (type == Integer.class) return Integer.valueOf(text);
            if (type == Long.class) return Long.valueOf(text);
            if (type == Double.class) return Double.valueOf(text);
            if (type == Date.class) return new Date(Long.parseLong(text));
            if (type.isEnum()) return Enum.valueOf((Class<Enum>) type, text);
            if (PersistentObject.class.isAssignableFrom(type)) return PersistenceManager.getByID(Long.parseLong(text), type);
        } catch (RuntimeException ex) {
            return null;
        }
        return text;
    }
}
