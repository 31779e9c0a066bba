package ordermate.database.failover;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.hardware.Terminal;

@Table("config_failover")
public class FailoverSetup extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_terminal") public Property<Terminal> TERMINAL;
        @Column("fk_slave") public Property<Terminal> SLAVE;
        public Property<String> MASTER_HOST;
        public Property<Integer> MASTER_PORT;
        public Property<Integer> SEQUENCE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<Terminal> terminal;
    private CachedFKReference<Terminal> slave;
    private String masterHost;
    private int masterPort = 3306;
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

    public Terminal getSlave() {
        return slave == null ? null : slave.resolve();
    }

    public void setSlave(Terminal v) {
        if (slave == null) {
            slave = new CachedFKReference<Terminal>(Terminal.class);
        }
        slave.set(v);
        markChanged();
    }

    public String getMasterHost() {
        return masterHost;
    }

    public void setMasterHost(String v) {
        masterHost = v;
        markChanged();
    }

    public int getMasterPort() {
        return masterPort;
    }

    public void setMasterPort(int v) {
        masterPort = v;
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int v) {
        sequence = v;
        markChanged();
    }

    public FailoverSetup() {
    }

    public FailoverSetup(Terminal terminal) {
        setTerminal(terminal);
    }
}
