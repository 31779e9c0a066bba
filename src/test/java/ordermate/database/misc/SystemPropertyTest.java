package ordermate.database.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;

import java.util.Calendar;

import ordermate.database.TestDatabase;
import ordermate.database.misc.enums.DriverAssignmentSettlementType;

import org.junit.Test;

/**
 * The site settings row: values saved from the settings screens come back after the cache is
 * read again (as SystemPropertyRefreshExecutable does).
 */
public class SystemPropertyTest {

    @Test
    public void savedSettingsComeBackAfterRefresh() throws Exception {
        TestDatabase.load();
        SystemProperty props = SystemProperty.getInstance();
        SystemProperty before = PersistenceManager.reacquire(props);
        boolean training = !props.isTrainingModeEnabled();
        Calendar change = Calendar.getInstance();
        change.clear();
        change.set(1970, Calendar.JANUARY, 1, 4, 30);
        props.setTrainingModeEnabled(training);
        props.setMaxNumbFigures(7);
        props.setDeliveryFeePrice(new Price(2.5));
        props.setDriverAssignmentSettlement(DriverAssignmentSettlementType.PER_DELIVERY);
        props.setChangeDayTime(change.getTime());
        props.setEmailSender("office@example.com");
        props.save();
        props.setMaxNumbFigures(9); // not saved: the refresh reads the stored 7 back, as a screen's Cancel expects

        new SystemPropertyRefreshExecutable().execute();
        SystemProperty reread = SystemProperty.getInstance();
        try {
            assertSame(props, reread);
            assertEquals(training, reread.isTrainingModeEnabled());
            assertEquals(7, reread.getMaxNumbFigures());
            assertEquals(new Price(2.5), reread.getDeliveryFeePrice());
            assertEquals(DriverAssignmentSettlementType.PER_DELIVERY, reread.getDriverAssignmentSettlement());
            Calendar c = Calendar.getInstance();
            c.setTime(reread.getChangeDayTime());
            assertEquals(4, c.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, c.get(Calendar.MINUTE));
            assertEquals("office@example.com", reread.getEmailSender());
            assertTrue(reread.isPersistent());
        } finally {
            // other tests share the settings row
            before.setModCount(reread.getModCount());
            before.save();
            SystemProperty.refresh();
        }
    }
}
