package ordermate.database.hardware.physical.kts;

import au.com.ordermate.persistence.PropertiedObject.Property;
import java.util.Arrays;
import java.util.List;

public class KTSProperties {

    private KTSProperties() {
    }

    /** Property names a KTS screen understands. */
    public static List<String> getAllProperties() {
        return Arrays.asList("showSeatNumbers", "showCustomerName", "showTableName", "showServerName", "showAccountType",
                "showDueTime", "showCourseHeaders", "bumpOnComplete", "soundOnNewDocket", "itemColour", "headerColour");
    }
}
