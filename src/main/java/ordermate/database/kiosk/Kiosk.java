package ordermate.database.kiosk;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.Price;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.io.PersistHelper;

@Table("config_kiosk")
public class Kiosk extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> IP;
        public Property<KioskType> KIOSK_TYPE;
        @Column("fk_virtual_printer") public Property<VirtualPrinter> VIRTUAL_PRINTER;
        public Property<String> WELCOME_TITLE;
        public Property<String> WELCOME_TEXT;
        public Property<String> THEME;
        public Property<KioskIntegratedPaymentType> INTEGRATED_PAYMENT_TYPE;
        public Property<Price> MAX_INTEGRATED_PAYMENT_AMOUNT;
        @Column("fk_payment_cashdrawer") public Property<CashDrawer> PAYMENT_CASHDRAWER;
        @Children(type = KioskPath.class, parent = "kiosk") public Property<List<KioskPath>> PATHS;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String ip;
    private KioskType kioskType;
    private CachedFKReference<VirtualPrinter> virtualPrinter;
    private String welcomeTitle;
    private String welcomeText;
    private String theme;
    private KioskIntegratedPaymentType integratedPaymentType = KioskIntegratedPaymentType.None;
    private Price maxIntegratedPaymentAmount;
    private CachedFKReference<CashDrawer> paymentCashdrawer;
    private List<KioskPath> paths;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getIp() {
        return ip;
    }

    public void setIp(String v) {
        ip = v;
        markChanged();
    }

    public KioskType getKioskType() {
        return kioskType;
    }

    public void setKioskType(KioskType v) {
        kioskType = v;
        markChanged();
    }

    public VirtualPrinter getVirtualPrinter() {
        return virtualPrinter == null ? null : virtualPrinter.resolve();
    }

    public void setVirtualPrinter(VirtualPrinter v) {
        if (virtualPrinter == null) {
            virtualPrinter = new CachedFKReference<VirtualPrinter>(VirtualPrinter.class);
        }
        virtualPrinter.set(v);
        markChanged();
    }

    public String getWelcomeTitle() {
        return welcomeTitle;
    }

    public void setWelcomeTitle(String v) {
        welcomeTitle = v;
        markChanged();
    }

    public String getWelcomeText() {
        return welcomeText;
    }

    public void setWelcomeText(String v) {
        welcomeText = v;
        markChanged();
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String v) {
        theme = v;
        markChanged();
    }

    public KioskIntegratedPaymentType getIntegratedPaymentType() {
        return integratedPaymentType;
    }

    public void setIntegratedPaymentType(KioskIntegratedPaymentType v) {
        integratedPaymentType = v;
        markChanged();
    }

    public Price getMaxIntegratedPaymentAmount() {
        return maxIntegratedPaymentAmount;
    }

    public void setMaxIntegratedPaymentAmount(Price v) {
        maxIntegratedPaymentAmount = v;
        markChanged();
    }

    public CashDrawer getPaymentCashdrawer() {
        return paymentCashdrawer == null ? null : paymentCashdrawer.resolve();
    }

    public void setPaymentCashdrawer(CashDrawer v) {
        if (paymentCashdrawer == null) {
            paymentCashdrawer = new CachedFKReference<CashDrawer>(CashDrawer.class);
        }
        paymentCashdrawer.set(v);
        markChanged();
    }

    public List<KioskPath> getPaths() {
        if (paths == null) {
            paths = PersistHelper.children(this, KioskPath.class, KioskPath.Properties.KIOSK);
        }
        return paths;
    }

    public void setPaths(List<KioskPath> v) {
        paths = v == null ? null : new ArrayList<KioskPath>(v);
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
        PersistHelper.saveChildren(this, paths, KioskPath.class, KioskPath.Properties.KIOSK);
    }

    public static Kiosk createKiosk(KioskType type) {
        Kiosk k = new Kiosk();
        k.setKioskType(type);
        k.setLabel("New " + type);
        return k;
    }
}
