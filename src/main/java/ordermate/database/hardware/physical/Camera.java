package ordermate.database.hardware.physical;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.hardware.Terminal;

public class Camera extends Device {

    public static class Props extends Device.Props {
        @Column("fk_client") public Property<Terminal> CLIENT;
        public Property<String> IP_ADDRESS;
        public Property<Integer> TCP_PORT;
        public Property<Boolean> CONNECT_PER_LINE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<Terminal> client;
    private String ipAddress;
    private int tcpPort;
    private boolean connectPerLine;

    public Terminal getClient() {
        return client == null ? null : client.resolve();
    }

    public void setClient(Terminal v) {
        if (client == null) {
            client = new CachedFKReference<Terminal>(Terminal.class);
        }
        client.set(v);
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
        return getClient();
    }

    public boolean isTcpIp() {
        return ipAddress != null && ipAddress.length() > 0;
    }
}
