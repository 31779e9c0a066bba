package ordermate.database.hardware.physical;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.hardware.physical.kts.KTSDocketPrinter;
import ordermate.database.io.PersistHelper;

public abstract class PhysicalPrintDevice extends Device {

    public static class Props extends Device.Props {
        @Column("fk_backup_printer") public Property<PhysicalPrintDevice> BACKUP_PRINTER;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<PhysicalPrintDevice> backupPrinter;

    public PhysicalPrintDevice getBackupPrinter() {
        return backupPrinter == null ? null : backupPrinter.resolve();
    }

    public void setBackupPrinter(PhysicalPrintDevice v) {
        if (backupPrinter == null) {
            backupPrinter = new CachedFKReference<PhysicalPrintDevice>(PhysicalPrintDevice.class);
        }
        backupPrinter.set(v);
        markChanged();
    }
    /** What kind of device this is. */
    public abstract PhysicalPrintDeviceType getPrintDeviceType();

    /** Rows are stored under their concrete class, so each kind of print device is read in turn. */
    public static List<PhysicalPrintDevice> getAllActivePrintDevices() {
        List<PhysicalPrintDevice> devices = new ArrayList<PhysicalPrintDevice>(PersistHelper.active(PhysicalPrinter.class, Properties.LABEL));
        devices.addAll(PersistHelper.active(KTSDocketPrinter.class, Properties.LABEL));
        return devices;
    }
}
