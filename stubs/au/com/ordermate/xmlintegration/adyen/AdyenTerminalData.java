// Stand-in data: a message of the Adyen payment terminal/management protocol (the remote side is not part of this project).
package au.com.ordermate.xmlintegration.adyen;

public class AdyenTerminalData {

    private String id;
    private String status;
    private String deviceModel;
    private boolean assigned;

    public String getID() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public boolean isAssigned() {
        return assigned;
    }
}
