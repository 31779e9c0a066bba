package ordermate.database.hardware.physical;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.hardware.Terminal;

public class Camera extends Device {

    public static class Props extends Device.Props {
        @Column("fk_client") public Property<Terminal> TERMINAL;
        public Property<Boolean> CLIENT;
        public Property<String> IP_ADDRESS;
        public Property<Integer> TCP_PORT;
        public Property<Boolean> CONNECT_PER_LINE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<Terminal> terminal;
    private boolean client;
    private String ipAddress;
    private int tcpPort;
    private boolean connectPerLine;

    /** True when the camera connects to the POS, not the POS to the camera. */
    public boolean isClient() {
        return client;
    }

    public void setClient(boolean v) {
        client = v;
        markChanged();
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String v) {
        ipAddress = v;
        markChanged();
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public void setTcpPort(int v) {
        tcpPort = v;
        markChanged();
    }

    public boolean isConnectPerLine() {
        return connectPerLine;
    }

    public void setConnectPerLine(boolean v) {
        connectPerLine = v;
        markChanged();
    }
    /** The terminal showing this camera's picture. */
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

    public boolean isTcpIp() {
        return ipAddress != null && ipAddress.length() > 0;
    }
}
