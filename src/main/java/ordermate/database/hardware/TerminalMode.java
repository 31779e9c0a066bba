package ordermate.database.hardware;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.Arrays;
import java.util.List;

@Table("config_terminal_mode")
public class TerminalMode extends PersistentDisplayableObject implements SaveableChild {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_terminal") public Property<Terminal> TERMINAL;
        public Property<String> MODE;
        public Property<Integer> SEQUENCE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<Terminal> terminal;
    private String mode;
    private int sequence;

    public Terminal getTerminal() {
        return terminal == null ? null : terminal.resolve();
    }

    public void setTerminal(Terminal v) {
        if (terminal == null) {
            terminal = new CachedFKReference<Terminal>(Terminal.class);
        }
        terminal.set(v);
        markChanged();
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String v) {
        mode = v;
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int v) {
        sequence = v;
        markChanged();
    }

    public TerminalMode() {
    }

    public TerminalMode(String mode) {
        this.mode = mode;
        setLabel(mode);
    }

    /** The modes a terminal can run in. */
    public static List<String> getAllModes() {
        return Arrays.asList("Table", "Takeaway", "Phone", "Quick Sale", "Bar Tab", "Delivery", "Online");
    }
}
