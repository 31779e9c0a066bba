package norvavex.screens.setup.configuration.systemproperty;

import static org.junit.Assert.assertEquals;

import au.com.ordermate.persistence.PersistenceManager;

import norvavex.screens.TestComplex;

import ordermate.database.GSchema;
import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.enums.LoyaltyType;
import ordermate.database.users.User;

import org.junit.Test;

public class SystemPropertyStateTest {

    /** After another screen saved the system properties, an edit on the screen is saved too. */
    @Test
    public void editsAreSavedAfterAnotherScreenSaved() throws Exception {
        GSchema.load();
        TestComplex.start(User.getSystemAdministrator());
        SystemProperty shown = (SystemProperty) new SystemPropertyState().acquireObject();
        // another screen clears the caches as it opens; Loyalty Integration (IGT) saves the properties
        PersistenceManager.getInstance().clearLocalCaches();
        SystemProperty.getInstance().setLoyaltyPointsType(LoyaltyType.POINTS);
        SystemProperty.getInstance().save();
        boolean takings = !shown.isTakingsExDiscounts();
        shown.setTakingsExDiscounts(takings);
        shown.save();
        SystemProperty stored = PersistenceManager.reacquire(shown);
        assertEquals(takings, stored.isTakingsExDiscounts());
        assertEquals(LoyaltyType.POINTS, stored.getLoyaltyPointsType());
    }
}
