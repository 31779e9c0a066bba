package ordermate.database.message;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

@Table("message_mail_server")
public class MailServer extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> TYPE;
        public Property<String> HOST;
        public Property<Integer> PORT;
        public Property<String> USERNAME;
        @Column("password") public Property<String> PASSWORD_RAW;
        public Property<Boolean> SSL_CONNECTION;
        public Property<Boolean> TLS_CONNECTION;
    }

    public static final Props Properties = new Props();

    private String type;
    private String host;
    private int port = 25;
    private String username;
    private String passwordRaw;
    private boolean sslConnection;
    private boolean tlsConnection;

    public String getType() {
        return type;
    }

    public void setType(String v) {
        type = v;
        markChanged();
    }

    public String getHost() {
        return host;
    }

    public void setHost(String v) {
        host = v;
        markChanged();
    }

    public int getPort() {
        return port;
    }

    public void setPort(int v) {
        port = v;
        markChanged();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String v) {
        username = v;
        markChanged();
    }

    public String getPasswordRaw() {
        return passwordRaw;
    }

    public void setPasswordRaw(String v) {
        passwordRaw = v;
        markChanged();
    }

    public boolean isSslConnection() {
        return sslConnection;
    }

    public void setSslConnection(boolean v) {
        sslConnection = v;
        markChanged();
    }

    public boolean isTlsConnection() {
        return tlsConnection;
    }

    public void setTlsConnection(boolean v) {
        tlsConnection = v;
        markChanged();
    }
}
