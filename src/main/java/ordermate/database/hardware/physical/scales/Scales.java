package ordermate.database.hardware.physical.scales;

import au.com.ordermate.persistence.PropertiedObject.Property;
import ordermate.database.hardware.physical.Device;
import ordermate.database.hardware.physical.PortParity;

public class Scales extends Device {

    public static class Props extends Device.Props {
        public Property<PortParity> PARITY;
        public Property<Integer> DATA_BITS;
        public Property<Integer> STOP_BITS;
        public Property<Integer> START_BYTE;
        public Property<Integer> END_BYTE;
        public Property<Integer> QUERY_BYTE;
        public Property<Integer> STATUS_BYTE;
        public Property<Boolean> RETAIL_MODE;
    }

    public static final Props Properties = new Props();

    private PortParity parity;
    private int dataBits = 8;
    private int stopBits = 1;
    private int startByte;
    private int endByte;
    private int queryByte;
    private int statusByte;
    private boolean retailMode;

    public PortParity getParity() {
        return parity;
    }

    public void setParity(PortParity v) {
        parity = v;
        markChanged();
    }

    public int getDataBits() {
        return dataBits;
    }

    public void setDataBits(int v) {
        dataBits = v;
        markChanged();
    }

    public int getStopBits() {
        return stopBits;
    }

    public void setStopBits(int v) {
        stopBits = v;
        markChanged();
    }

    public int getStartByte() {
        return startByte;
    }

    public void setStartByte(int v) {
        startByte = v;
        markChanged();
    }

    public int getEndByte() {
        return endByte;
    }

    public void setEndByte(int v) {
        endByte = v;
        markChanged();
    }

    public int getQueryByte() {
        return queryByte;
    }

    public void setQueryByte(int v) {
        queryByte = v;
        markChanged();
    }

    public int getStatusByte() {
        return statusByte;
    }

    public void setStatusByte(int v) {
        statusByte = v;
        markChanged();
    }

    public boolean isRetailMode() {
        return retailMode;
    }

    public void setRetailMode(boolean v) {
        retailMode = v;
        markChanged();
    }
}
