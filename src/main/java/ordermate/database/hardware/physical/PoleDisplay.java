package ordermate.database.hardware.physical;

public class PoleDisplay extends Device {

    public static class Props extends Device.Props {
    }

    public static final Props Properties = new Props();
}
