package ordermate.database.hardware.physical.kts;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.awt.event.KeyEvent;

@Table("config_kts_key_map")
public class KTSKeyMap extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_printer") public Property<KTSDocketPrinter> PRINTER;
        public Property<KTSCommand> COMMAND;
        public Property<Integer> KEY_CODE;
        public Property<Integer> MODIFIER;
        @NotPersisted public Property<String> STROKE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<KTSDocketPrinter> printer;
    private KTSCommand command;
    private int keyCode;
    private int modifier;

    public KTSDocketPrinter getPrinter() {
        return printer == null ? null : printer.resolve();
    }

    public void setPrinter(KTSDocketPrinter v) {
        if (printer == null) {
            printer = new CachedFKReference<KTSDocketPrinter>(KTSDocketPrinter.class);
        }
        printer.set(v);
        markChanged();
    }

    public KTSCommand getCommand() {
        return command;
    }

    public void setCommand(KTSCommand v) {
        command = v;
        markChanged();
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int v) {
        keyCode = v;
        markChanged();
    }

    public int getModifier() {
        return modifier;
    }

    public void setModifier(int v) {
        modifier = v;
        markChanged();
    }
    /** Commands a KTS key can be mapped to. */
    public enum KTSCommand {
        BUMP, RECALL, UP, DOWN, LEFT, RIGHT, HOME, END, PAGE_UP, PAGE_DOWN, SUMMARY, RUSH, HOLD
    }

    /** The key combination as text, e.g. "Ctrl+B". */
    public String getStroke() {
        if (keyCode == KeyEvent.VK_UNDEFINED) {
            return "";
        }
        String mods = KeyEvent.getModifiersExText(modifier);
        return (mods.length() > 0 ? mods + "+" : "") + KeyEvent.getKeyText(keyCode);
    }
}
