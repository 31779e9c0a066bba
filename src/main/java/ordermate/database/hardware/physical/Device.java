package ordermate.database.hardware.physical;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.hardware.Terminal;
import ordermate.database.io.PersistHelper;

@Table("config_device")
public class Device extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_host") public Property<Terminal> HOST;
        public Property<String> PORT;
        public Property<String> PORT_TYPE;
        public Property<Integer> PORT_SPEED;
        public Property<String> FLOW_CONTROL;
        @NotPersisted public Property<List<Terminal>> TERMINALS;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<Terminal> host;
    private String port;
    private String portType = "Serial";
    private int portSpeed = 9600;
    private String flowControl = "None";
    private List<Terminal> terminals;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public Terminal getHost() {
        return host == null ? null : host.resolve();
    }

    public void setHost(Terminal v) {
        if (host == null) {
            host = new CachedFKReference<Terminal>(Terminal.class);
        }
        host.set(v);
        markChanged();
    }

    public String getPort() {
        return port;
    }

    public void setPort(String v) {
        port = v;
        markChanged();
    }

    public String getPortType() {
        return portType;
    }

    public void setPortType(String v) {
        portType = v;
        markChanged();
    }

    public int getPortSpeed() {
        return portSpeed;
    }

    public void setPortSpeed(int v) {
        portSpeed = v;
        markChanged();
    }

    public String getFlowControl() {
        return flowControl;
    }

    public void setFlowControl(String v) {
        flowControl = v;
        markChanged();
    }

    public List<Terminal> getTerminals() {
        if (terminals == null) {
            terminals = PersistHelper.links(this, "config_device_terminal_link", Terminal.class);
        }
        return terminals;
    }

    public void setTerminals(List<Terminal> v) {
        terminals = v == null ? null : new ArrayList<Terminal>(v);
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String v) {
        systemState = v;
        markChanged();
    }

    public void setSystemState(SystemState v) {
        setSystemState(v == null ? null : v.getName());
    }

    @Override
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveLinks(this, "config_device_terminal_link", terminals);
    }

    public static Integer[] getDefaultSpeeds() {
        return new Integer[] {9600, 19200, 38400, 57600, 115200, 4800, 2400};
    }

    public static List<String> getFlowControlTypes() {
        return Arrays.asList("None", "DtrDsr", "RTS/CTS", "XON/XOFF");
    }

    public static List<String> getPortTypes() {
        return Arrays.asList("Serial", "Parallel", "IP", "None");
    }
}
