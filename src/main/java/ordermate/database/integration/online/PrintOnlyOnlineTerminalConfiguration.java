package ordermate.database.integration.online;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.VirtualPrinter;

/** A terminal that only prints online orders, from a watched folder. */
@Table("config_integration_print_only_online")
public class PrintOnlyOnlineTerminalConfiguration extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_terminal") public Property<Terminal> TERMINAL;
        @Column("fk_virtual_printer") public Property<VirtualPrinter> VIRTUAL_PRINTER;
        public Property<String> FILE_PATH;
        public Property<Integer> MENULOG_HEIGHT;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private Terminal terminal;
    private VirtualPrinter virtualPrinter;
    private String filePath;
    private Integer menulogHeight = 0;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public Terminal getTerminal() { return terminal; }
    public void setTerminal(Terminal terminal) { this.terminal = terminal; }
    public VirtualPrinter getVirtualPrinter() { return virtualPrinter; }
    public void setVirtualPrinter(VirtualPrinter virtualPrinter) { this.virtualPrinter = virtualPrinter; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public Integer getMenulogHeight() { return menulogHeight; }
    public void setMenulogHeight(Integer menulogHeight) { this.menulogHeight = menulogHeight; }
    public String getSystemState() { return systemState; }
    public void setSystemState(String s) { this.systemState = s; }
    public void setSystemState(SystemState s) { this.systemState = s == null ? null : s.getName(); }
}
