package ordermate.database.hardware.physical;

import au.com.ordermate.persistence.PropertiedObject.Property;
import java.util.Arrays;
import java.util.List;
import ordermate.database.io.PersistHelper;

public class CashDrawer extends Device {

    public static class Props extends Device.Props {
        public Property<Integer> IP_PORT;
        public Property<String> KICKER_TYPE;
        public Property<Boolean> USER_PAYABLE;
    }

    public static final Props Properties = new Props();

    private int ipPort;
    private String kickerType;
    private boolean userPayable;

    public int getIpPort() {
        return ipPort;
    }

    public void setIpPort(int v) {
        ipPort = v;
        markChanged();
    }

    public String getKickerType() {
        return kickerType;
    }

    public void setKickerType(String v) {
        kickerType = v;
        markChanged();
    }

    public boolean isUserPayable() {
        return userPayable;
    }

    public void setUserPayable(boolean v) {
        userPayable = v;
        markChanged();
    }

    public static List<CashDrawer> getAllCashDrawers() {
        return PersistHelper.active(CashDrawer.class, Properties.LABEL);
    }

    public static CashDrawer getByName(String name) {
        for (CashDrawer c : getAllCashDrawers()) {
            if (c.getLabel().equals(name)) {
                return c;
            }
        }
        return null;
    }

    public static List<String> getKickerTypes() {
        return Arrays.asList("Printer", "Terminal", "Serial", "USB", "Network");
    }
}
