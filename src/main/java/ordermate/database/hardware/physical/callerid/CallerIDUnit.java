package ordermate.database.hardware.physical.callerid;

import au.com.ordermate.persistence.PropertiedObject.Property;
import ordermate.database.hardware.physical.Device;

public class CallerIDUnit extends Device {

    public static class Props extends Device.Props {
        public Property<Integer> NUMBER_OF_LINES;
        public Property<Integer> LINE_NUMBERS_START_AT;
    }

    public static final Props Properties = new Props();

    private int numberOfLines = 1;
    private int lineNumbersStartAt = 1;

    public int getNumberOfLines() {
        return numberOfLines;
    }

    public void setNumberOfLines(int v) {
        numberOfLines = v;
        markChanged();
    }

    public int getLineNumbersStartAt() {
        return lineNumbersStartAt;
    }

    public void setLineNumbersStartAt(int v) {
        lineNumbersStartAt = v;
        markChanged();
    }
}
